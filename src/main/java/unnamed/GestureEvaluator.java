/*
 * Classifies a stream of touch events into gesture codes by timing and pointer distance. Each call
 * to evaluate stamps the event's action with the current time, so one set of stamps is shared
 * across calls until a final ACTION_UP or ACTION_CANCEL clears it. The time of the last
 * single-finger up is kept across resets so the next tap can be matched against it as a double
 * tap.
 */
package unnamed;

import android.util.SparseArray;
import android.view.MotionEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GestureEvaluator {

    public static final Companion Companion = new Companion(null);
    private Long lastTapTime;
    /**
     * Latest wall-clock time seen for each masked action; a repeat of an action overwrites the
     * earlier time.
     */
    private final SparseArray<Long> eventTimes = new SparseArray<>();
    private float startDistance;
    private float endDistance;

    // Returns 2 for a double tap, 3 for a two-finger tap, 4 on pinch start,
    // 5 for a multi-pointer move, 6 on pinch end and 0 otherwise.
    public final int evaluate(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        this.eventTimes.put(action, System.currentTimeMillis());
        switch(action) {
            case MotionEvent.ACTION_UP: {
                int gesture = 0;
                // No earlier up gives 0, so the gap is the whole clock value and no double tap is
                // reported.
                long previousUpTime = this.lastTapTime != null ? this.lastTapTime : 0L;
                int doubleTapTimeout = 150;
                int zoomThreshold = 10;
                // Both pointer stamps mean a second finger went down and up since the last reset.
                // A spread change of 200 to 205 is under 10, giving 3; 200 to 260 gives 6.
                if(this.eventTimes.get(MotionEvent.ACTION_POINTER_DOWN) != null && this.eventTimes.get(MotionEvent.ACTION_POINTER_UP) != null) {
                    gesture = Math.abs(this.endDistance - this.startDistance) < zoomThreshold ? 3 : 6;
                } else {
                    long downTime = this.eventTimes.get(MotionEvent.ACTION_DOWN).longValue();
                    // Example: the previous up at 1000 ms and this down at 1120 ms differ by 120,
                    // within 150, so this is a double tap.
                    if(downTime - previousUpTime <= doubleTapTimeout) {
                        gesture = 2;
                    }
                }

                // Because the up was stamped before the switch, reset carries this up's time
                // forward as the previous tap.
                this.reset();
                return gesture;
            }
            case MotionEvent.ACTION_MOVE:
                return pointerCount > 1?5:0;
            case MotionEvent.ACTION_CANCEL:
                // Cancel runs after an up has already cleared the stamps, so lastTapTime normally
                // becomes null and no double tap can follow.
                this.reset();
                return 0;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spread is measured between pointers 0 and 1 only; a third finger going down
                // overwrites it.
                this.startDistance = ChinaCheck.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                return 4;
            case MotionEvent.ACTION_POINTER_UP:
                this.endDistance = ChinaCheck.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                return 0;
            default:
                return 0;
        }
    }

    private final void reset() {
        this.lastTapTime = this.eventTimes.get(MotionEvent.ACTION_UP);
        this.eventTimes.clear();
        this.startDistance = 0.0F;
        this.endDistance = 0.0F;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
