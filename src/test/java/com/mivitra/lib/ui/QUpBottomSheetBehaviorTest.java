/*
 * Robolectric tests for QUpBottomSheetBehavior in a CoordinatorLayout. A 400 px sheet with a 100
 * px peek and a 100 px NestedScrollView at its bottom is dragged up 120 px by synthetic touches.
 * The main looper then runs until the sheet settles, and the final state shows whether the release
 * reached the base BottomSheetBehavior. Direct calls to the nested pre-fling and fling callbacks
 * check which scroll targets the behaviour claims.
 */
package com.mivitra.lib.ui;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.MapHost;

@RunWith(RobolectricTestRunner.class)
public class QUpBottomSheetBehaviorTest {
    private CoordinatorLayout parent;
    private FrameLayout sheet;
    private NestedScrollView list;
    private QUpBottomSheetBehavior<FrameLayout> behavior;
    /**
     * Event time in ms for the synthetic touches; each event adds 20, so gaps stay 20 ms whatever
     * holdMs is, and only the real sleep in drag separates a quick release from a slow one.
     */
    private long t = 1000;

    private void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        parent = new CoordinatorLayout(activity);
        sheet = new FrameLayout(activity);
        list = new NestedScrollView(activity);
        sheet.addView(list, new FrameLayout.LayoutParams(-1, 100, Gravity.BOTTOM));
        behavior = new QUpBottomSheetBehavior<>(activity, Robolectric.buildAttributeSet().build());
        behavior.setPeekHeight(100);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, 400);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        activity.setContentView(parent);
        MapHost.idle();
    }

    /** Presses near the sheet's top, drags it 120 px up and, after holdMs, lets go. */
    private void drag(long holdMs) throws InterruptedException {
        float y = sheet.getTop() + 20;
        parent.dispatchTouchEvent(MapHost.event(t += 20, ACTION_DOWN, 100, y));
        parent.dispatchTouchEvent(MapHost.event(t += 20, ACTION_MOVE, 100, y - 60));
        parent.dispatchTouchEvent(MapHost.event(t += 20, ACTION_MOVE, 100, y - 120));
        Thread.sleep(holdMs);
        parent.dispatchTouchEvent(MapHost.event(t += 20, ACTION_UP, 100, y - 120));
    }

    /** Runs the settling animation to its end. */
    private int settledState() {
        // Two seconds of looper time let the settle animation finish, so getState returns a
        // resting state, not settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return behavior.getState();
    }

    @Test
    public void quickReleaseIsWithheldLongOneIsPassedOn() throws Exception {
        setUp();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        drag(0);
        // The coordinator's closing cancel still releases the sheet, but without the fling's speed.
        assertEquals("release within 300 ms withheld", BottomSheetBehavior.STATE_COLLAPSED, settledState());
        setUp();
        drag(350);
        assertEquals("the fling up reached the base behaviour", BottomSheetBehavior.STATE_EXPANDED, settledState());
    }

    @Test
    public void interceptionAndFlingsReachTheBaseBehaviour() throws Exception {
        setUp();
        assertTrue(behavior.onNestedPreFling(parent, sheet, list, 0, -3000));
        // A fling whose target is the sheet itself is not claimed, and neither is the fling that
        // follows a claimed pre-fling from the list.
        assertFalse(behavior.onNestedPreFling(parent, sheet, sheet, 0, -3000));
        assertFalse(behavior.onNestedFling(parent, sheet, list, 0, -3000, false));
        // A clickable sheet consumes the press itself; the same quick drag that stayed collapsed
        // in the first test now ends expanded.
        sheet.setClickable(true);
        drag(0);
        assertEquals("intercepted from the sheet; a release with no recorded press is passed on",
                BottomSheetBehavior.STATE_EXPANDED, settledState());
    }
}
