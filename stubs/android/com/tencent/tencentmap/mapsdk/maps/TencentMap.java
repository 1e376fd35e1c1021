// Stand-in for the Tencent map SDK class TencentMap (the SDK is a native engine that cannot run
// on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by one MapView: its camera, overlays, settings and listeners. Nothing is drawn;
 * screen positions come from Projection over the view's current size.
 */
public final class TencentMap {
    /** Called once the map's view has been laid out. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Called when a marker is tapped; returning false lets the map show its info window. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** How far in pixels a tap may be from a marker's position and still hit it. */
    private static final double MARKER_HIT_RADIUS = 48;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Rect padding = new Rect();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 11f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;
    private boolean destroyed;

    TencentMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera, viewWidth(), viewHeight());
    }

    /** Applied at once, like moveCamera; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight());
    }

    /** A copy, so changing it does not change the map. */
    public Rect getMapPadding() {
        return new Rect(padding);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The callback runs, posted on the view, once the view has been laid out; if that has already
     * happened it is posted now.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            postLoaded(callback);
        }
    }

    /** Called by MapView after its first layout. */
    void onViewLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            postLoaded(mapLoadedCallback);
        }
    }

    /** Called by MapView when tapped at (x, y); the nearest marker within reach gets the click. */
    void onTap(float x, float y) {
        if (destroyed) {
            return;
        }
        Projection projection = getProjection();
        Marker hit = null;
        double hitDistance = MARKER_HIT_RADIUS;
        // Later markers are drawn on top, so they win a tie.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(point.x - x, point.y - y);
            if (distance <= hitDistance && (hit == null || distance < hitDistance)) {
                hit = marker;
                hitDistance = distance;
            }
        }
        if (hit == null) {
            return;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
        if (!consumed && !TextUtils.isEmpty(hit.getTitle())) {
            hit.showInfoWindow();
        }
    }

    /** Called by MapView.onDestroy: pending and later callbacks no longer run. */
    void destroy() {
        destroyed = true;
        mapLoadedCallback = null;
        markerClickListener = null;
    }

    private void postLoaded(final OnMapLoadedCallback callback) {
        view.post(() -> {
            if (!destroyed) {
                callback.onMapLoaded();
            }
        });
    }

    private int viewWidth() {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }
}
