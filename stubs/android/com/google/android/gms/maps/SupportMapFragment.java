// Stand-in for the Google Maps SDK class SupportMapFragment (the support-library build of Play
// services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose view is an (empty) map view holding one GoogleMap. The map is handed out
 * through getMapAsync once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private MapFrame mapView;

    public SupportMapFragment() {
    }

    /** Returns the map view, a FrameLayout. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mapView = new MapFrame(inflater.getContext(), map);
        map.attachView(mapView);
        if (!pendingCallbacks.isEmpty()) {
            postPendingCallbacks();
        }
        return mapView;
    }

    @Override
    public void onDestroyView() {
        map.detachView();
        mapView = null;
        super.onDestroyView();
    }

    /**
     * Hands the map to the callback on the main thread: posted now if the view exists, otherwise
     * posted once onCreateView has made it. It never runs inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback");
        }
        // No main-thread check is made here; the real getMapAsync throws IllegalStateException
        // when called off the main thread.
        pendingCallbacks.add(callback);
        if (mapView != null) {
            postPendingCallbacks();
        }
    }

    private void postPendingCallbacks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the view went away meanwhile, the callbacks wait for the next one.
                if (mapView == null) {
                    return;
                }
                List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /** The map view: tells the map its first layout and turns a tap into a marker click. */
    private static final class MapFrame extends FrameLayout {
        private final GoogleMap map;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean tapPossible;

        MapFrame(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /** Like a map's surface, it takes all the room it is offered, even as wrap_content. */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            map.onViewLaidOut();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    lastX = downX;
                    lastY = downY;
                    tapPossible = true;
                    return true;
                // Only a one-finger pan is handled; the real map also zooms on pinch and double
                // tap, rotates and tilts.
                case MotionEvent.ACTION_MOVE:
                    if (movedTooFar(event)) {
                        tapPossible = false;
                    }
                    // A one-finger drag pans the map while scroll gestures are on.
                    if (event.getPointerCount() == 1 && map.getUiSettings().isScrollGesturesEnabled()) {
                        map.moveCamera(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()));
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    boolean quick = event.getEventTime() - event.getDownTime()
                            <= ViewConfiguration.getLongPressTimeout();
                    if (tapPossible && quick && !movedTooFar(event)) {
                        map.onTap(event.getX(), event.getY());
                    }
                    tapPossible = false;
                    return true;
                default:
                    // A second finger or a cancel ends the tap.
                    tapPossible = false;
                    return true;
            }
        }

        private boolean movedTooFar(MotionEvent event) {
            return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
        }
    }
}
