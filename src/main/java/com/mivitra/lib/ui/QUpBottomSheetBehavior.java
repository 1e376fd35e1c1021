/*
 * A bottom-sheet behavior that filters the touches it passes to BottomSheetBehavior. onTouchEvent
 * records when a finger goes down and drops an up or cancel that comes within 300 ms of it, so a
 * quick tap is not handled as a drag release. Interception and nested flings are each gated by a
 * flag. Both flags are set to true in both constructors, so by default those two calls go straight
 * through to the superclass.
 */
package com.mivitra.lib.ui;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.Logger;

public final class QUpBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * When false, onInterceptTouchEvent returns false and the superclass is never asked.
     */
    private boolean interceptEnabled;
    /**
     * Wall-clock millis of the last ACTION_DOWN, or 0 after a release has been measured.
     */
    private long lastTouchTime;
    private boolean flingEnabled;

    public QUpBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        interceptEnabled = true;
        flingEnabled = true;
    }

    public QUpBottomSheetBehavior() {
        interceptEnabled = true;
        flingEnabled = true;
    }


    /**
     * For example, a down at 1000 and an up at 1200 give 200, which is not over 300, so false is
     * returned and the up never reaches super. Moves always pass. An up with no recorded down is
     * measured from 0, so it always passes.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        boolean allowChange = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only pass the release on when the touch lasted longer than 300 ms
                allowChange = System.currentTimeMillis() - lastTouchTime > 300;
                // Reset so that a second release without a new down is measured from 0 and is
                // passed on.
                lastTouchTime = 0;
                break;
        }

        Logger.INSTANCE.i("QUpBottomSheetBehavior", String.valueOf(event.getActionMasked()));
        return allowChange && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return interceptEnabled && super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Both fling overrides short-circuit, so when flingEnabled is false the superclass never sees
     * the fling.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return flingEnabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        return flingEnabled && super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
