/*
 * A map view that handles pinch and double-tap zoom with its own detectors. Every touch event
 * feeds a ScaleGestureDetector and a GestureDetectorCompat; while a pinch is active, or when the
 * gesture detector consumes the event, the event is not passed on to the map view. A pinch changes
 * the zoom step by step from how the horizontal finger span grows or shrinks. Both gestures zoom
 * about the point given to setFocus, or about the view center when none was set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomableMapView extends MapView {
    public static final Companion Companion = new Companion(null);
    /**
     * True between onScaleBegin and onScaleEnd; while set, dispatchTouchEvent keeps events from
     * the map view.
     */
    private boolean scaling;
    /**
     * Screen point to zoom about; null means zoom about the view center.
     */
    private Point focus;
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * A double tap animates one zoom level in, e.g. from 14 to 15; returning true makes
     * dispatchTouchEvent consume the event, so the map view does not also handle it.
     */
    private final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            Point focusPoint = ZoomableMapView.this.focus;
            if (focusPoint != null) {
                TencentMap map = ZoomableMapView.this.getMap();
                if (map == null) {
                    throw new NullPointerException();
                }
                map.animateCamera(CameraUpdateFactory.zoomBy(1.0F, focusPoint));
            } else {
                TencentMap map = ZoomableMapView.this.getMap();
                if (map == null) {
                    throw new NullPointerException();
                }
                map.animateCamera(CameraUpdateFactory.zoomBy(1.0F));
            }

            return true;
        }
    };
    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Horizontal span at the previous scale step; each step zooms by the change relative to
        // it, so the steps add up over the whole pinch.
        private float lastSpan;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            Intrinsics.checkParameterIsNotNull(scaleGestureDetector, "scaleGestureDetector");
            ZoomableMapView.this.scaling = true;
            this.lastSpan = ZoomableMapView.Companion.getCurrentSpanX(scaleGestureDetector);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            Intrinsics.checkParameterIsNotNull(scaleGestureDetector, "scaleGestureDetector");
            float span = ZoomableMapView.Companion.getCurrentSpanX(scaleGestureDetector);
            // A previous span of 0 gives ratio 1 and a zoom change of 0, avoiding a division by
            // zero.
            float spanRatio = this.lastSpan > 0 ? span / this.lastSpan : 1.0F;
            // The span ratio is turned into a zoom level delta
            Point focusPoint = ZoomableMapView.this.focus;
            TencentMap map;
            if (focusPoint != null) {
                map = ZoomableMapView.this.getMap();
                if (map == null) {
                    throw new NullPointerException();
                }
                // Example: lastSpan 200 px and span 220 px give ratio 1.1 and zoomBy(0.2);
                // shrinking to 180 px gives ratio 0.9 and zoomBy(-0.2). moveCamera applies it at
                // once, so the zoom follows the fingers.
                map.moveCamera(CameraUpdateFactory.zoomBy(2 * (spanRatio - 1), focusPoint));
            } else {
                map = ZoomableMapView.this.getMap();
                if (map == null) {
                    throw new NullPointerException();
                }
                map.moveCamera(CameraUpdateFactory.zoomBy(2 * (spanRatio - 1)));
            }

            this.lastSpan = span;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Intrinsics.checkParameterIsNotNull(detector, "detector");
            // Clearing the flag lets later events reach the map view again.
            ZoomableMapView.this.scaling = false;
            super.onScaleEnd(detector);
        }
    };

    public final void setFocus(Point focus) {
        Intrinsics.checkParameterIsNotNull(focus, "focus");
        this.focus = focus;
    }

    /**
     * The scale detector sees every event. The gesture detector's result is checked first, so a
     * consumed double tap, or any event during a pinch, returns true without reaching the map
     * view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.scaleDetector.onTouchEvent(event);
        return this.gestureDetector.onTouchEvent(event) || scaling || super.dispatchTouchEvent(event);
    }

    /**
     * The listener fields are set by their initializers before the constructor body calls this.
     */
    private void initDetectors(Context context) {
        this.gestureDetector = new GestureDetectorCompat(context, this.tapListener);
        this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
    }

    public ZoomableMapView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initDetectors(context);
    }

    /**
     * Only the horizontal span is read, so a mostly vertical pinch changes the zoom little.
     */
    public static final class Companion {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public final float getCurrentSpanX(ScaleGestureDetector scaleGestureDetector) {
            Intrinsics.checkParameterIsNotNull(scaleGestureDetector, "scaleGestureDetector");
            return scaleGestureDetector.getCurrentSpanX();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
