// Stand-in for the Tencent map SDK class MapView (the SDK is a native engine that cannot run on
// the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The view holding one TencentMap. Nothing is rendered; the view gives the map its size, tells it
 * when it has been laid out, and turns taps into marker clicks.
 */
public class MapView extends FrameLayout {
    private final TencentMap map;
    private final int touchSlop;
    private boolean tapPending;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private long downTime;

    public MapView(Context context) {
        super(context);
        map = new TencentMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TencentMap getMap() {
        return map;
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {
    }

    /** Stops the map's callbacks; safe to call more than once. */
    public void onDestroy() {
        map.destroy();
    }

    /** Like the SDK's map view, whose drawing surface fills it: takes all the room offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onViewLaidOut();
    }

    /**
     * A down followed by an up within the touch slop and before a long press is a tap, which is
     * passed to the map at the up position.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = true;
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                lastX = downX;
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tapPending && !withinSlop(event)) {
                    tapPending = false;
                }
                // A one-finger drag pans the map while scroll gestures are on.
                if (event.getPointerCount() == 1 && map.getUiSettings().isScrollGesturesEnabled()) {
                    map.moveCamera(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = tapPending && withinSlop(event)
                        && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                tapPending = false;
                if (tap) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            // A second finger only cancels the tap; pinch zoom and rotation, which the SDK's view
            // performs, are not handled here, whatever UiSettings holds.
            case MotionEvent.ACTION_POINTER_DOWN:
                tapPending = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean withinSlop(MotionEvent event) {
        return Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop;
    }
}
