/*
 * Forwards the hooks it overrides from GestureMapLayout to registered listeners. Down, move and up
 * touches, double taps and two-finger taps go to the touch listeners, and pinch start and end go
 * to the zoom listeners. Listeners are called in the order they were added. This class offers no
 * way to remove them, and a listener added twice is called twice.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay both map fragments put over their map: it turns GestureMapLayout's hooks into touch
 * and zoom callbacks.
 */
public final class GestureOverlay extends GestureMapLayout {

    /**
     * Plain lists, so adding a listener from inside a callback during dispatch throws
     * ConcurrentModificationException.
     */
    private final List<TouchEventListener> touchListeners = new ArrayList<>();
    private final List<ZoomListener> zoomListeners = new ArrayList<>();

    public GestureOverlay(Context context) {
        super(context);
    }

    public void addTouchEventListener(TouchEventListener listener) {
        touchListeners.add(listener);
    }

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.add(listener);
    }

    @Override
    public boolean gestureDetectionEnabled() {
        return true;
    }

    @Override
    public boolean respondToAction(MotionEvent action) {
        // With no touch listeners nothing is dispatched, and the result is still false.
        for (TouchEventListener listener : touchListeners) {
            // Only down, move and up are forwarded; cancel and pointer events fall to default and
            // are dropped.
            switch (action.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onMapTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onMapTouchMove(action);
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onMapTouchUp();
                    break;
                default:
                    break;
            }
        }
        // Plain touches always go on to the map.
        return false;
    }

    @Override
    public boolean onDoubleTap() {
        boolean handled = false;
        for (TouchEventListener listener : touchListeners) {
            // The listener call comes before ||, so every listener runs even after one has handled
            // the tap: results true then false give true, with both called.
            handled = listener.onDoubleTap() || handled;
        }
        return handled;
    }

    @Override
    public boolean onTwoFingerTap() {
        // The tap's second finger was reported as a pinch start; the tap ends that zoom.
        onPinchZoomEnd();
        for (TouchEventListener listener : touchListeners) {
            listener.onTwoFingerTap();
        }
        // Returns false whatever the listeners did, unlike onDoubleTap.
        return false;
    }

    @Override
    public boolean onPinchZoomStart() {
        for (ZoomListener listener : zoomListeners) {
            listener.onZoomStart();
        }
        return false;
    }

    @Override
    public boolean onPinchZoomEnd() {
        for (ZoomListener listener : zoomListeners) {
            listener.onZoomEnd();
        }
        return false;
    }

    /**
     * Implementations are told only when a pinch starts and ends, not its scale.
     */
    public interface ZoomListener {
        void onZoomStart();

        void onZoomEnd();
    }
}
