package unnamed;

import android.util.SparseArray;
import android.view.MotionEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Classifies a touch stream using the latest time seen for each masked action. State carries
 * across events, so one instance must see the whole stream in order.
 */
public final class GestureEvaluator {

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private Long lastTapTime;
    private final SparseArray<Long> eventTimes = new SparseArray<>();
    private float startDistance;
    private float endDistance;

    // Returns 2 for a double tap, 3 for a two-finger tap, 4 on pinch start,
    // 5 for a multi-pointer move, 6 on pinch end and 0 otherwise.
    public final int evaluate(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        // Only the newest time per action is kept; a second pointer-down overwrites the first.
        this.eventTimes.put(action, System.currentTimeMillis());
        switch(action) {
            case 1: {
                int gesture = 0;
                long lastTapTime = this.lastTapTime != null ? this.lastTapTime : 0L;
                int maxTapDuration = 150;
                int zoomThreshold = 10;
                // A pointer went down and up during this touch: two-finger tap if the span between
                // the first two pointers changed by under 10 pixels, otherwise pinch end.
                if(this.eventTimes.get(5) != null && this.eventTimes.get(6) != null) {
                    gesture = Math.abs(this.endDistance - this.startDistance) < (float)zoomThreshold ? 3 : 6;
                } else {
                    long downTime = this.eventTimes.get(0).longValue();
                    // Double tap when this down comes within 150 ms of the previous up. The first
                    // tap compares against 0, so it never qualifies.
                    if(downTime - lastTapTime <= (long)maxTapDuration) {
                        gesture = 2;
                    }
                }

                this.reset();
                return gesture;
            }
            case 2:
                return pointerCount > 1?5:0;
            case 3:
                this.reset();
                return 0;
            case 5:
                // Span between pointers 0 and 1 when the second pointer lands; compared with
                // endDistance on the final up.
                this.startDistance = ChinaCheck.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                return 4;
            case 6:
                this.endDistance = ChinaCheck.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                return 0;
            default:
                return 0;
        }
    }

    private final void reset() {
        // Must read the up time before clearing, so the next touch can measure a double tap. After
        // a cancel there is no up time, so the next tap compares against 0.
        this.lastTapTime = this.eventTimes.get(1);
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
