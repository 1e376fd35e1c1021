package unnamed;

import android.view.MotionEvent;

/**
 * Touch callbacks for a map; only move passes the event itself. A double tap answers whether it
 * consumed the event.
 */
public interface TouchEventListener {
    void onMapTouchDown();

    void onMapTouchMove(MotionEvent event);

    void onMapTouchUp();

    boolean onDoubleTap();

    void onTwoFingerTap();
}
