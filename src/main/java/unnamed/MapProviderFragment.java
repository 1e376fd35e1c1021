/*
 * Shows a map view inside a touch overlay and turns touch and zoom gestures into debounced
 * requests to the registered listener. Touch down stops pending work and disables clicks. Touch up
 * re-enables clicks and starts a periodic check that compares the centre with the last one seen.
 * When the centre has moved and no zoom is in progress, a 600 ms timer fires listener.onRequest
 * and stops the periodic check. All map operations need onCreateView to have created the map
 * first.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mivitra.mapprovider.map.QUpMap;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hosts a Tencent map inside a GestureOverlay and exposes it through MapOperations, converting
 * between Google and Tencent LatLng types at every call.
 */
public final class MapProviderFragment extends Fragment implements TouchEventListener, GestureOverlay.ZoomListener, MapOperations {
    private GestureOverlay touchLayout;
    /**
     * Periodic centre check started by scheduleRefresh; disposed on touch down, after a request
     * fires, and in onDestroyView.
     */
    private Disposable refreshSubscription;
    /**
     * Pending 600 ms request timer; disposed by touch moves, by each periodic tick before it
     * rechecks, and in onDestroyView.
     */
    private Disposable requestSubscription;
    private ZoomableMapView mapView;
    private QUpMap.MapListener listener;
    private TencentMap tencentMap;
    /**
     * Screen point whose geo position counts as the map centre; while null the camera target is
     * used instead.
     */
    private Point focus;
    /**
     * Set by zoom start or a double tap and cleared by zoom end or the next touch down; while set,
     * a moved centre is recorded but no request is sent.
     */
    private boolean zooming;
    private LatLng lastCenter;

    @Override
    public void setRotateGesturesEnabled(boolean enable) {
        tencentMap.getUiSettings().setRotateGesturesEnabled(enable);
    }

    @Override
    public void setListener(QUpMap.MapListener listener) {

        this.listener = listener;
    }

    @Override
    public void setFocus(Point focus) {
        this.focus = focus;
        mapView.setFocus(focus);
        touchLayout.setCenterCoordinates(focus);
        // Recording the geo point now under focus makes the next check skip the request unless the
        // map moves after this call; mapView, touchLayout and tencentMap must already exist.
        this.lastCenter = tencentMap.getProjection().fromScreenLocation(this.focus);
    }

    @Override
    public void setGestureEnable(boolean enable) {
        if (mapView != null) {
            tencentMap.getUiSettings().setScrollGesturesEnabled(enable);
            tencentMap.getUiSettings().setZoomGesturesEnabled(enable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The map view is wrapped in the overlay, which becomes the fragment's root, so touch and
        // zoom events on the map are reported to this fragment.
        mapView = new ZoomableMapView(activity);
        touchLayout = new GestureOverlay(activity);
        touchLayout.addView(mapView);
        touchLayout.addTouchEventListener(this);
        touchLayout.addZoomListener(this);
        tencentMap = mapView.getMap();
        if (tencentMap != null) {
            // configureUiSettings turns my-location on and the call below turns it off again, so
            // the map starts with it disabled; if getMap returns null none of this setup runs.
            configureUiSettings();
            centerOnLastLocation();
            setMyLocationEnabled(false);
            if (tencentMap != null) {
                // The listener is read when loading finishes, so a listener set after onCreateView
                // still receives onMapLoaded.
                tencentMap.setOnMapLoadedCallback(() -> {
                    if (listener != null) {
                        listener.onMapLoaded();
                    }
                });
            }
        }

        return touchLayout;
    }

    private void centerOnLastLocation() {
        // Without a stored location the camera is left as is; with one it jumps there at zoom 15
        // without animation.
        Location location = LocationDbHelper.Companion.getInstance(getActivity()).getLastKnowLocation();
        if (location != null) {
            newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Disposing both timers first means no tick or request callback runs after the view is
        // gone.
        if (refreshSubscription != null)
            refreshSubscription.dispose();
        if (requestSubscription != null)
            requestSubscription.dispose();

        if (mapView != null)
            mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public com.google.android.gms.maps.model.LatLng target() {
        LatLng target = tencentMap.getCameraPosition().target;
        return new com.google.android.gms.maps.model.LatLng(target.latitude, target.longitude);
    }

    @Override
    public Point toScreenLocation(com.google.android.gms.maps.model.LatLng latLng) {
        LatLng tencentLatLng = new LatLng(latLng.latitude, latLng.longitude);
        return tencentMap.getProjection().toScreenLocation(tencentLatLng);
    }

    @Override
    public com.google.android.gms.maps.model.LatLng fromScreenLocation(Point point) {
        LatLng tencentLatLng = tencentMap.getProjection().fromScreenLocation(point);
        return new com.google.android.gms.maps.model.LatLng(tencentLatLng.latitude, tencentLatLng.longitude);
    }

    @Override
    public void scrollBy(float xPixel, float yPixel) {
        tencentMap.moveCamera(CameraUpdateFactory.scrollBy(xPixel, yPixel));
    }

    @Override
    public void zoomTo(float zoom) {
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    @Override
    public void newLatLngZoom(com.google.android.gms.maps.model.LatLng latLng, boolean animate) {
        // The zoom is always 15, whatever the current zoom; animate chooses animateCamera over an
        // instant moveCamera.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 15.0F);
        if (animate)
            tencentMap.animateCamera(cameraUpdate);
        else
            tencentMap.moveCamera(cameraUpdate);
    }

    @Override
    public void newLatLngBounds(LatLngBounds latLngBounds) {
        LatLng southWest = new LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        LatLng northEast = new LatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude);
        com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds bounds = new com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds(southWest, northEast);

        // Padding is added to the map's own: a quarter of the screen width on each side, a twelfth
        // of the width on top, a third of the height at the bottom. On a 1080x1920 screen with
        // zero map padding: 270 left and right, 90 top, 640 bottom.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        Rect padding = tencentMap.getMapPadding();
        padding.left += (metrics.widthPixels / 4);
        padding.right += (metrics.widthPixels / 4);
        padding.top += (metrics.widthPixels / 12);
        padding.bottom += (metrics.heightPixels / 3);

        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding.left, padding.right, padding.top, padding.bottom));
    }

    @Override
    public Object addPolyline(PolylineOptions rectOptions) {
        // Only the points are taken from rectOptions; colour and width are always the fixed values
        // set below.
        com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions options = new com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions();
        ArrayList<LatLng> points = new ArrayList<>();
        for (com.google.android.gms.maps.model.LatLng point : rectOptions.getPoints()) {
            points.add(new LatLng(point.latitude, point.longitude));
        }

        options.color(Color.parseColor("#ff3a34"));
        options.width(5f);
        options.addAll(points);

        return tencentMap.addPolyline(options);
    }

    @Override
    public void clear() {
        tencentMap.clear();
    }

    @Override
    public Object addMarker(MapMarker<?> marker) {
        MarkerOptions options = new MarkerOptions(new LatLng(marker.getLat(), marker.getLon()))
                .alpha(marker.getAlpha());
        // A positive resource id wins over a bitmap icon; with neither, the SDK's default marker
        // icon is used.
        if (marker.getResId$qup_android_mapprovider_release() > 0) {
            options.icon(BitmapDescriptorFactory.fromResource(marker.getResId$qup_android_mapprovider_release()));
        } else if (marker.getIcon() != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(marker.getIcon()));
        }

        // The anchor is set only when both u and v are positive, so a zero in either keeps the
        // default anchor.
        if (marker.getV() > 0 && marker.getU() > 0) {
            options.anchor(marker.getU(), marker.getV());
        }

        return tencentMap.addMarker(options);
    }

    @Override
    public void setMyLocationEnabled(boolean enable) {
        tencentMap.setMyLocationEnabled(enable);
    }

    @Override
    public void setOnMarkerClickListener() {
        // Returning true consumes the click; an info window opens only for markers with a
        // non-empty title.
        tencentMap.setOnMarkerClickListener(marker -> {
            if (!TextUtils.isEmpty(marker.getTitle()))
                marker.showInfoWindow();
            return true;
        });
    }

    @Override
    public void setOnMarkerClick(Function1<Object, Unit> listener) {
        tencentMap.setOnMarkerClickListener(marker -> {
            listener.invoke(marker);
            return true;
        });
    }

    @Override
    public void onDestroy() {
        // onDestroyView has already destroyed the view's map and cleared mapView, so this runs
        // only for a view that was never torn down.
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    private void cancelRefresh() {
        if (refreshSubscription != null)
            refreshSubscription.dispose();

        refreshSubscription = null;
    }

    private void scheduleRefresh() {
        cancelRefresh();

        // First tick after 100 ms, then every 5 s until cancelled. Each tick drops any pending
        // request timer and rechecks, so a map that settles late still gets a request on a later
        // tick.
        refreshSubscription = Observable.interval(100L, 5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (requestSubscription != null && !requestSubscription.isDisposed())
                        requestSubscription.dispose();

                    requestCameraUpdate();
                }, throwable -> throwable.printStackTrace());
    }

    private void configureUiSettings() {
        tencentMap.getUiSettings().setZoomGesturesEnabled(true);
        tencentMap.getUiSettings().setScrollGesturesEnabled(true);
        tencentMap.getUiSettings().setTiltGesturesEnabled(false);
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        tencentMap.getUiSettings().setScaleViewEnabled(false);
        setMyLocationEnabled(true);
    }

    private void requestCameraUpdate() {
        try {
            LatLng position;
            // Comparison below uses exact doubles, so even a tiny move of the centre counts as a
            // change.
            if (focus != null)
                position = tencentMap.getProjection().fromScreenLocation(focus);
            else
                position = tencentMap.getCameraPosition().target;

            // No request while the centre is unchanged from the last one
            if (lastCenter != null) {
                if (position.latitude == lastCenter.latitude && position.longitude == lastCenter.longitude)
                    return;
            }
            if (!zooming) {
                // After 600 ms the listener gets onRequest and the periodic check stops, so one
                // settled move yields one request unless a touch move or the next tick cancels it
                // first.
                requestSubscription = Observable.timer(600L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            if (listener != null)
                                listener.onRequest();
                            cancelRefresh();
                        }, throwable -> throwable.printStackTrace());
            }
            // Updated even while zooming, so after the zoom an unchanged centre sends no request
            // on later ticks.
            this.lastCenter = position;
        } catch (Exception e) {
            // A failure is printed and only this check is skipped; because it is caught here, the
            // periodic ticks go on.
            e.printStackTrace();
        }

    }

    @Override
    public void onMapTouchDown() {
        // Clears a zoom flag left by onDoubleTap, so the checks started after this touch can send
        // requests again.
        zooming = false;
        cancelRefresh();

        if (listener != null)
            listener.onEnableClick(false);
    }

    @Override
    public void onMapTouchMove(MotionEvent motionEvent) {
        // Dragging cancels a request scheduled by the last check, since the centre is still
        // changing.
        if (requestSubscription != null && !requestSubscription.isDisposed())
            requestSubscription.dispose();
    }

    @Override
    public void onMapTouchUp() {
        if (listener != null)
            listener.onEnableClick(true);
        // The first centre comparison after the finger lifts runs about 100 ms later.
        scheduleRefresh();
    }

    @Override
    public boolean onDoubleTap() {
        // Blocks requests from checks until the next touch down or zoom end; the listener hears of
        // the zoom directly.
        zooming = true;
        if (listener != null)
            listener.zoom();

        return true;
    }

    @Override
    public void onTwoFingerTap() {

    }

    @Override
    public void onZoomEnd() {
        // zooming and scrolling change only when zoom gestures are enabled: scrolling is off
        // during a pinch and back on here, while listener.zoom is called either way.
        if (tencentMap.getUiSettings().isZoomGesturesEnabled()) {
            zooming = false;
            tencentMap.getUiSettings().setScrollGesturesEnabled(true);
        }

        if (listener != null)
            listener.zoom();
    }

    @Override
    public void onZoomStart() {
        if (tencentMap.getUiSettings().isZoomGesturesEnabled()) {
            zooming = true;
            tencentMap.getUiSettings().setScrollGesturesEnabled(false);
        }
    }
}
