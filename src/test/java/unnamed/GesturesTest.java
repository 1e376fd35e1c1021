/*
 * Feeds synthetic touch streams to a gesture overlay and checks two things side by side: the
 * listener callbacks it fires, in order, and the events its full-size child view receives, with
 * coordinates. A second test feeds a bare gesture evaluator and checks the code it returns for
 * each event. The overlay phases share the hooks and child lists and the clock t, so each phase
 * clears the lists and relies only on t growing.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
    /**
     * Puts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN | POINTER_1
     * reports the second finger going down or up.
     */
    private static final int POINTER_1 = 1 << ACTION_POINTER_INDEX_SHIFT;
    private final List<String> hooks = new ArrayList<>();
    private final List<String> child = new ArrayList<>();
    private long t = 1000;

    private GestureOverlay overlay;

    private void send(int action, float... xy) {
        // Each event is stamped 20 ms after the previous one, so two taps in a row read as a
        // double tap; xy holds one x,y pair per pointer.
        overlay.dispatchTouchEvent(MapHost.event(t += 20, action, xy));
    }

    @Test
    public void overlayTurnsGesturesIntoCallbacksAndCentresThem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        overlay = new GestureOverlay(activity);
        overlay.addView(new View(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                StringBuilder s = new StringBuilder().append(e.getActionMasked());
                // Logs the masked action and then each pointer's truncated x,y, so a second finger
                // going down at 80,120 and 120,120 appears as 5 80,120 120,120.
                for (int i = 0; i < e.getPointerCount(); i++) s.append(' ').append((int) e.getX(i)).append(',').append((int) e.getY(i));
                child.add(s.toString());
                return true;
            }
        }, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(overlay);
        MapHost.idle();
        overlay.addTouchEventListener(new TouchEventListener() {
            public void onMapTouchDown() { hooks.add("down"); }
            public void onMapTouchMove(MotionEvent event) { hooks.add("move"); }
            public void onMapTouchUp() { hooks.add("up"); }
            public boolean onDoubleTap() { hooks.add("double"); return false; }
            public void onTwoFingerTap() { hooks.add("two-finger"); }
        });
        overlay.addZoomListener(new GestureOverlay.ZoomListener() {
            public void onZoomStart() { hooks.add("zoom start"); }
            public void onZoomEnd() { hooks.add("zoom end"); }
        });

        send(ACTION_DOWN, 50, 60);
        send(ACTION_UP, 50, 60);
        assertEquals(asList("down", "up"), hooks);
        overlay.setCenterCoordinates(new Point(100, 120));
        send(ACTION_DOWN, 50, 60);
        send(ACTION_UP, 50, 60);
        // The second tap follows within 20 ms, so the double-tap hook fires after its up. That up
        // reaches the child at the focus, while the down keeps its real position.
        assertEquals(asList("down", "up", "down", "up", "double"), hooks);
        assertEquals("double tap moved onto the focus", asList("0 50,60", "1 50,60", "0 50,60", "1 100,120"), child);

        hooks.clear();
        child.clear();
        send(ACTION_DOWN, 40, 50);
        send(ACTION_POINTER_DOWN | POINTER_1, 40, 50, 80, 50);
        send(ACTION_MOVE, 30, 50, 90, 50);
        send(ACTION_POINTER_UP | POINTER_1, 30, 50, 90, 50);
        send(ACTION_UP, 30, 50);
        assertEquals(asList("down", "zoom start", "move", "up", "zoom end"), hooks);
        // During the pinch the child sees the pointers shifted so that their midpoint lands on the
        // focus. The down at 40,50 and 80,50 has midpoint 60,50, so the shift is +40,+70, giving
        // 80,120 and 120,120. The move to 30,50 and 90,50 becomes 70,120 and 130,120. Once the
        // second finger lifts, events pass through unshifted.
        assertEquals(asList("0 40,50", "5 80,120 120,120", "2 70,120 130,120", "6 30,50 90,50", "1 30,50"), child);

        hooks.clear();
        send(ACTION_DOWN, 40, 50);
        send(ACTION_POINTER_DOWN | POINTER_1, 40, 50, 80, 50);
        send(ACTION_POINTER_UP | POINTER_1, 42, 50, 83, 50);
        send(ACTION_UP, 42, 50);
        // Here the fingers drift only two or three pixels and no move is sent, so the pair counts
        // as a tap, and its hook fires after the zoom end.
        assertEquals("the tap ends the zoom its second finger started",
                asList("down", "zoom start", "up", "zoom end", "two-finger"), hooks);
    }

    @Test
    public void evaluatorCodes() throws Exception {
        GestureEvaluator evaluator = new GestureEvaluator();
        int[] codes = new int[8];
        codes[0] = evaluator.evaluate(MapHost.event(t, ACTION_DOWN, 10, 10));
        codes[1] = evaluator.evaluate(MapHost.event(t, ACTION_MOVE, 20, 10));
        codes[2] = evaluator.evaluate(MapHost.event(t, ACTION_UP, 20, 10));
        evaluator.evaluate(MapHost.event(t, ACTION_DOWN, 10, 10));
        codes[3] = evaluator.evaluate(MapHost.event(t, ACTION_POINTER_DOWN | POINTER_1, 10, 10, 100, 10));
        codes[4] = evaluator.evaluate(MapHost.event(t, ACTION_MOVE, 10, 10, 120, 10));
        codes[5] = evaluator.evaluate(MapHost.event(t, ACTION_CANCEL, 10, 10, 120, 10));
        evaluator.evaluate(MapHost.event(t, ACTION_DOWN, 10, 10));
        codes[6] = evaluator.evaluate(MapHost.event(t, ACTION_UP, 10, 10));
        // Every event here carries the same time t, so the gap between the two later taps exists
        // only in real time; both taps still yield 0.
        Thread.sleep(200);
        evaluator.evaluate(MapHost.event(t, ACTION_DOWN, 10, 10));
        codes[7] = evaluator.evaluate(MapHost.event(t, ACTION_UP, 10, 10));
        // One finger moving and a first tap are nothing; a cancel ends a pinch, and no tap before it counts.
        assertArrayEquals(new int[]{0, 0, 0, 4, 5, 0, 0, 0}, codes);
    }
}
