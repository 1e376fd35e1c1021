package unnamed;

import android.view.MotionEvent;

/**
 * Touch callbacks for a map; only move passes the event itself.
 */
public interface TouchEventListener {
    void onMapTouchDown();

    void onMapTouchMove(MotionEvent event);

    void onMapTouchUp();
}
