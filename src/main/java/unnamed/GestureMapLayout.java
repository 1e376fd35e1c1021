/*
 * Layout that sends each touch first to the respondToAction hook and then, when
 * gestureDetectionEnabled is true, to a GestureEvaluator whose code picks one of the gesture
 * hooks. For double tap, pinch start and multi-pointer move, the event is shifted before it
 * reaches the child views so that the pointers' centroid lands on the point from
 * setCenterCoordinates. In this class every hook returns false and detection is off, so subclasses
 * override them. An event goes to the children only when neither the action hook nor the gesture
 * hook reports it handled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class GestureMapLayout extends RelativeLayout {

    public static final Companion Companion = new Companion(null);
    private GestureEvaluator gestureDetector;
    /**
     * Stays null until setCenterCoordinates is called; while null, events are not moved.
     */
    private Point centerPoint;

    public final void setCenterCoordinates(Point coordinates) {
        Intrinsics.checkParameterIsNotNull(coordinates, "coordinates");
        this.centerPoint = coordinates;
    }

    public boolean onPinchZoomStart() {
        return false;
    }

    public boolean onDoubleTap() {
        return false;
    }

    public boolean onTwoFingerTap() {
        return false;
    }

    public boolean onPinchZoomEnd() {
        return false;
    }

    public boolean onGestureCanceled() {
        return false;
    }

    public boolean gestureDetectionEnabled() {
        return false;
    }

    public boolean respondToAction(MotionEvent action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Runs before detection for every event, whether or not gesture detection is enabled.
        boolean handled = this.respondToAction(event);
        if(this.gestureDetectionEnabled()) {
            GestureEvaluator gestureDetector = this.gestureDetector;
            // The constructor creates the detector, so this only throws if that step was skipped.
            if(gestureDetector == null) {
                Intrinsics.throwNpe();
            }

            // Evaluation sees the original coordinates, before any shift below.
            int gesture = gestureDetector.evaluate(event);
            if(Companion.shouldCenterGesture(gesture)) {
                event = Companion.translateMotionEventToCenter(event, this.centerPoint);
            }

            // handleGesture is called first so its hook runs even when respondToAction already
            // returned true.
            handled = this.handleGesture(gesture) || handled;
        }

        // Short-circuit: the (possibly shifted) event reaches super only when nothing handled it.
        return handled || super.dispatchTouchEvent(event);
    }

    /**
     * Maps an evaluator code to its hook, and unknown codes to false.
     */
    private final boolean handleGesture(int gestureCode) {
        boolean handled;
        switch(gestureCode) {
            case 1:
                handled = this.onGestureCanceled();
                break;
            case 2:
                handled = this.onDoubleTap();
                break;
            case 3:
                handled = this.onTwoFingerTap();
                break;
            case 4:
                handled = this.onPinchZoomStart();
                break;
            case 5:
                // Multi-pointer move has no public hook and is never handled here, though the
                // event is still moved.
                handled = this.defaultGesture();
                break;
            case 6:
                handled = this.onPinchZoomEnd();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private final void initDetector() {
        this.gestureDetector = new GestureEvaluator();
    }

    private final boolean defaultGesture() {
        return false;
    }

    public GestureMapLayout(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initDetector();
    }

    public static final class Companion {
        /**
         * True for double tap, pinch start and multi-pointer move, the codes whose events get
         * moved.
         */
        public final boolean shouldCenterGesture(int gestureCode) {
            return gestureCode == 2 || gestureCode == 4 || gestureCode == 5;
        }

        // Moves the event so that the centroid of all pointers lands on the given point.
        public final MotionEvent translateMotionEventToCenter(MotionEvent motionEvent, Point centerPoint) {
            Intrinsics.checkParameterIsNotNull(motionEvent, "motionEvent");
            int pointerCount = motionEvent.getPointerCount();
            float sumX = 0.0F;
            float sumY = 0.0F;

            for(int pointerIndex = 0; pointerIndex < pointerCount; ++pointerIndex) {
                sumX += motionEvent.getX(pointerIndex);
                sumY += motionEvent.getY(pointerIndex);
            }

            // Example: pointers at (100,200) and (300,400) give the centroid (200,300); with
            // center (540,960) the event is offset by (340,660).
            float centerX = sumX / pointerCount;
            float centerY = sumY / pointerCount;
            if(centerPoint != null) {
                float deltaX = centerPoint.x - centerX;
                float deltaY = centerPoint.y - centerY;
                // Shifts the given event in place and returns that same object, so the caller's
                // event is changed too.
                motionEvent.offsetLocation(deltaX, deltaY);
            }

            return motionEvent;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
