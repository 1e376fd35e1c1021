// Stand-in for the Google Maps SDK class GoogleMap (the support-library build of Play services
// maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a SupportMapFragment: camera, markers, polylines and listeners. Nothing is drawn;
 * the map view only supplies its size and reports layout and taps. Use it on the main thread.
 */
public final class GoogleMap {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    /** How far from a marker's anchor point, in pixels, a tap still selects it. */
    static final double MARKER_TAP_RADIUS = 48.0;

    public interface OnMarkerClickListener {
        /**
         * Returns true when the click is handled; false lets the map open the marker's info
         * window and centre on it.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private View mapView;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Applies the update at once. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera, viewWidth(), viewHeight());
        setCamera(next.target, next.zoom);
    }

    /** There is no animation: the update is applied at once, like moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** A projection for the current camera and map view size. */
    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * No main-thread check is made in this stub, while the real GoogleMap throws
     * IllegalStateException when called from another thread.
     */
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
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        markers.clear();
        polylines.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The callback runs once, on the main thread, after the map view has been laid out; if that
     * already happened it is posted right away. A later call replaces a callback not yet run.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            postLoadedCallback();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored here; the real map draws the location layer and throws SecurityException
        // without location permission.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // Called by SupportMapFragment and its map view.

    void attachView(View view) {
        mapView = view;
        loaded = false;
    }

    void detachView() {
        mapView = null;
        loaded = false;
    }

    void onViewLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            postLoadedCallback();
        }
    }

    /**
     * A tap at view pixel (x, y): the nearest marker within MARKER_TAP_RADIUS goes to the click
     * listener. Tapping away from every marker closes the open info window.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        Marker tapped = null;
        // A fixed radius around the position stands in for the real map's hit test on the drawn
        // icon.
        double nearest = MARKER_TAP_RADIUS;
        // Later markers are drawn on top, so they win a tie.
        for (Marker marker : markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(point.x - x, point.y - y);
            if (distance <= nearest) {
                nearest = distance;
                tapped = marker;
            }
        }
        if (tapped == null) {
            for (Marker marker : markers) {
                marker.hideInfoWindow();
            }
            return;
        }
        OnMarkerClickListener listener = markerClickListener;
        if (listener != null && listener.onMarkerClick(tapped)) {
            return;
        }
        if (!TextUtils.isEmpty(tapped.getTitle())) {
            tapped.showInfoWindow();
        }
        // Moves at once, where the real map animates the camera to the marker.
        setCamera(tapped.getPosition(), camera.zoom);
    }

    private void setCamera(LatLng target, float zoom) {
        double latitude = Math.max(-WebMercator.MAX_LATITUDE,
                Math.min(WebMercator.MAX_LATITUDE, target.latitude));
        float clampedZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        LatLng clampedTarget = latitude == target.latitude
                ? target : new LatLng(latitude, target.longitude);
        camera = new CameraPosition(clampedTarget, clampedZoom);
    }

    private void postLoadedCallback() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback callback = loadedCallback;
                loadedCallback = null;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    private boolean hasLaidOutView() {
        return mapView != null && mapView.getWidth() > 0 && mapView.getHeight() > 0;
    }

    private DisplayMetrics displayMetrics() {
        Resources resources = mapView != null ? mapView.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /** The map view width, or the display width while the view is not laid out. */
    private int viewWidth() {
        return hasLaidOutView() ? mapView.getWidth() : displayMetrics().widthPixels;
    }

    /** The map view height, or the display height while the view is not laid out. */
    private int viewHeight() {
        return hasLaidOutView() ? mapView.getHeight() : displayMetrics().heightPixels;
    }
}
