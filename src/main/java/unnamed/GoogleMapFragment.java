/*
 * Wraps the map fragment's view in a GestureOverlay and turns touch and zoom gestures into
 * callbacks on a QUpMap.MapListener, chiefly onEnableClick around each touch and onRequest once
 * the map comes to rest somewhere new. Touch up starts a polling interval that compares the
 * coordinate under the focus point, or the camera target, with lastCenter. A change schedules a
 * 600 ms timer that calls onRequest and stops polling, while touch down, touch move and each poll
 * tick cancel pending work. Zoom gestures and double taps set suppressRequest so moves are
 * recorded without a request. Most MapOperations methods throw a NullPointerException until
 * onMapReady has stored the map.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mivitra.mapprovider.map.QUpMap;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleMapFragment extends SupportMapFragment implements TouchEventListener, GestureOverlay.ZoomListener, MapOperations {
    /**
     * Polling started by startInterval on touch up; disposed on touch down, when onRequest has
     * fired, before each new interval, and in onDestroyView.
     */
    private Disposable intervalSubscription;
    /**
     * The pending 600 ms delay before onRequest; touch move and every poll tick cancel it if it
     * has not yet fired.
     */
    private Disposable timerSubscription;
    /**
     * Null until the onMapReady callback runs; most methods below throw a NullPointerException
     * while it is null.
     */
    private GoogleMap googleMap;
    private QUpMap.MapListener listener;
    private GestureOverlay gestureOverlay;
    /**
     * Screen point whose map coordinate stands for the map position; when null, checkCameraMoved
     * uses the camera target instead.
     */
    private Point focus;
    /**
     * Coordinate seen by the last checkCameraMoved or set by setFocus; a poll that finds the same
     * coordinate makes no request.
     */
    private LatLng lastCenter;
    /**
     * Set by zoom start and double tap, cleared by touch down and zoom end; while true,
     * checkCameraMoved records moves but schedules no onRequest.
     */
    private boolean suppressRequest;

    /**
     * Can be set at any time; every callback that uses the listener checks it for null first.
     */
    @Override
    public void setListener(@NotNull QUpMap.MapListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    /**
     * Requires the map to be ready, otherwise throws. Resets lastCenter to the coordinate now
     * under the point, so the next poll only reports movement from here, then passes the point to
     * the overlay.
     */
    @Override
    public void setFocus(@NotNull Point focus) {
        Intrinsics.checkParameterIsNotNull(focus, "focus");
        this.focus = focus;

        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            lastCenter =  map.getProjection().fromScreenLocation(focus);
        }

        GestureOverlay overlay = gestureOverlay;
        if (overlay == null) {
            throw new NullPointerException();
        } else {
            overlay.setCenterCoordinates(focus);
        }
    }

    /**
     * Toggles scroll and zoom gestures together and leaves tilt and rotate untouched; before the
     * map is ready it does nothing instead of throwing.
     */
    @Override
    public void setGestureEnable(boolean enable) {
        if (googleMap != null) {
            GoogleMap map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                UiSettings scrollSettings = map.getUiSettings();
                Intrinsics.checkExpressionValueIsNotNull(scrollSettings, "mGoogleMap!!.uiSettings");
                scrollSettings.setScrollGesturesEnabled(enable);
                map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                } else {
                    UiSettings zoomSettings = map.getUiSettings();
                    Intrinsics.checkExpressionValueIsNotNull(zoomSettings, "mGoogleMap!!.uiSettings");
                    zoomSettings.setZoomGesturesEnabled(enable);
                }
            }
        }
    }

    /**
     * The view built by the map fragment is placed inside a new GestureOverlay that becomes the
     * fragment's root, so touches reach this class through the overlay's listeners. Throws if the
     * fragment is not attached to an activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewGroup mapView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        } else {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            gestureOverlay = new GestureOverlay(activity);

            // If the parent returns no view, the overlay starts empty.
            if (mapView != null) {
                gestureOverlay.addView(mapView);
            }

            gestureOverlay.addTouchEventListener(this);
            gestureOverlay.addZoomListener(this);
            // Once ready, the map is stored, configured and moved to the stored last known
            // location. setMyLocationEnabled(false) runs after configureMap, which had turned the
            // layer on, so with permission held the layer ends up disabled.
            this.getMapAsync(new OnMapReadyCallback() {
                @Override
                public final void onMapReady(GoogleMap map) {
                    googleMap = map;
                    configureMap();
                    moveToLastKnownLocation();
                    setMyLocationEnabled(false);
                    // The load callback reaches the listener only if one has been set by the time
                    // the map finishes loading.
                    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public final void onMapLoaded() {
                            QUpMap.MapListener mapListener = listener;
                            if (mapListener != null) {
                                mapListener.onMapLoaded();
                            }

                        }
                    });

                }
            });

            return gestureOverlay;
        }
    }

    /**
     * Both subscriptions deliver on the main thread, so disposing them first keeps a poll or a
     * delayed onRequest from running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        Disposable subscription = intervalSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }

        super.onDestroyView();
    }

    /**
     * Jumps without animation to the location kept by LocationDbHelper at zoom 15 through
     * newLatLngZoom; with no stored location the camera stays where it is.
     */
    private void moveToLastKnownLocation() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        } else {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            Location location = LocationDbHelper.Companion.getInstance(activity).getLastKnowLocation();

            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                newLatLngZoom(latLng, false);
            }

        }
    }

    /**
     * Called on touch down, at the start of startInterval, and by the timer once onRequest has
     * fired.
     */
    private void disposeInterval() {
        Disposable subscription = intervalSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        // It is cleared after disposal so a later disposeInterval call does nothing.
        intervalSubscription = null;
    }

    /**
     * Replaces any running poll. The first tick comes after 100 ms, then one every 5000 ms,
     * observed on the main thread where the map is read. Example: a touch up at 0 ms checks at
     * 100, 5100, 10100 ms and so on, until onRequest or a touch down disposes it.
     */
    private void startInterval() {
        disposeInterval();

        intervalSubscription =  Observable.interval(100,5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long ignore) {
                        // Each tick first cancels a delay still pending from an earlier check;
                        // checkCameraMoved schedules a new one only if the position has moved
                        // again.
                        if (timerSubscription != null) {
                            Disposable timer = timerSubscription;
                            if (timer == null) {
                                throw new NullPointerException();
                            }

                            if (!timer.isDisposed()) {
                                timer = timerSubscription;
                                if (timer == null) {
                                    throw new NullPointerException();
                                }

                                timer.dispose();
                            }
                        }

                        checkCameraMoved();
                    }
                }, IntervalErrorHandler.INSTANCE);
    }

    /**
     * Enables zoom and scroll gestures, disables tilt, rotate and the zoom buttons, then turns the
     * my-location layer on if location permission is held.
     */
    private void configureMap() {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            UiSettings zoomSettings = map.getUiSettings();
            Intrinsics.checkExpressionValueIsNotNull(zoomSettings, "mGoogleMap!!.uiSettings");
            zoomSettings.setZoomGesturesEnabled(true);
            map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                UiSettings scrollSettings = map.getUiSettings();
                Intrinsics.checkExpressionValueIsNotNull(scrollSettings, "mGoogleMap!!.uiSettings");
                scrollSettings.setScrollGesturesEnabled(true);
                map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                } else {
                    UiSettings tiltSettings = map.getUiSettings();
                    Intrinsics.checkExpressionValueIsNotNull(tiltSettings, "mGoogleMap!!.uiSettings");
                    tiltSettings.setTiltGesturesEnabled(false);
                    map = googleMap;
                    if (map == null) {
                        throw new NullPointerException();
                    } else {
                        UiSettings controlSettings = map.getUiSettings();
                        Intrinsics.checkExpressionValueIsNotNull(controlSettings, "mGoogleMap!!.uiSettings");
                        controlSettings.setZoomControlsEnabled(false);
                        map = googleMap;
                        if (map == null) {
                            throw new NullPointerException();
                        } else {
                            UiSettings rotateSettings = map.getUiSettings();
                            Intrinsics.checkExpressionValueIsNotNull(rotateSettings, "mGoogleMap!!.uiSettings");
                            rotateSettings.setRotateGesturesEnabled(false);
                            setMyLocationEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the coordinate under focus, or the camera target when focus is null, and compares it
     * with lastCenter. On a change with suppressRequest false it schedules onRequest after 600 ms.
     * lastCenter is updated whether or not a request was scheduled, so a move made while
     * suppressed is not reported by a later poll. Any exception, including one from a null map, is
     * printed and the check ends there.
     */
    private void checkCameraMoved() {
        try {
            LatLng currentTarget;
            if (focus != null) {
                GoogleMap map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                }
                currentTarget = map.getProjection().fromScreenLocation(focus);
                Intrinsics.checkExpressionValueIsNotNull(currentTarget, "mGoogleMap!!.projection.fromScreenLocation(focus)");
            } else {
                GoogleMap map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                }
                currentTarget = map.getCameraPosition().target;
                Intrinsics.checkExpressionValueIsNotNull(currentTarget, "mGoogleMap!!.cameraPosition.target");
            }

            // With no lastCenter yet, the first check always counts as a move.
            if (lastCenter != null) {
                LatLng previous = lastCenter;
                if (previous == null) {
                    throw new NullPointerException();
                }
                // Only an unchanged latitude and longitude together count as no move.
                if (currentTarget.latitude == previous.latitude && currentTarget.longitude == previous.longitude)
                    return;
            }

            if (!suppressRequest) {
                // After 600 ms on the main thread the listener gets onRequest and polling stops,
                // so each touch up yields at most one request. Example: the tick at 100 ms finds a
                // move and onRequest fires at about 700 ms.
                timerSubscription = Observable.timer(600, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public final void accept(Long ignore) {
                                if (listener != null) {
                                    QUpMap.MapListener mapListener = listener;
                                    if (mapListener == null) {
                                        throw new NullPointerException();
                                    }

                                    mapListener.onRequest();
                                }

                                disposeInterval();
                            }
                        }, TimerErrorHandler.INSTANCE);
            }

            lastCenter = currentTarget;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera's target, not the coordinate under focus; throws before the map is ready.
     */
    @Override
    public LatLng target() {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            LatLng target = map.getCameraPosition().target;
            Intrinsics.checkExpressionValueIsNotNull(target, "mGoogleMap!!.cameraPosition.target");
            return target;
        }
    }

    /**
     * Uses the projection of the current camera, so the result no longer holds once the camera
     * moves.
     */
    @Override
    public Point toScreenLocation(@NotNull LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            Point point = map.getProjection().toScreenLocation(latLng);
            Intrinsics.checkExpressionValueIsNotNull(point, "mGoogleMap!!.projection.toScreenLocation(latLng)");
            return point;
        }
    }

    /**
     * Same projection as setFocus and checkCameraMoved use to turn the focus point into a
     * coordinate.
     */
    @Override
    public LatLng fromScreenLocation(@NotNull Point point) {
        Intrinsics.checkParameterIsNotNull(point, "point");
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            LatLng latLng = map.getProjection().fromScreenLocation(point);
            Intrinsics.checkExpressionValueIsNotNull(latLng, "mGoogleMap!!.projection.fromScreenLocation(point)");
            return latLng;
        }
    }

    /**
     * Offsets in pixels, applied at once without animation.
     */
    @Override
    public void scrollBy(float x, float y)
    {
        GoogleMap map = googleMap;
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.scrollBy(x, y));
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Absolute zoom level applied without animation; the camera target stays the same.
     */
    @Override
    public void zoomTo(float zoom) {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    /**
     * The zoom is always 15 regardless of the current zoom; animated chooses animateCamera over
     * moveCamera.
     */
    @Override
    public void newLatLngZoom(@NotNull LatLng latLng, boolean animated) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
        if (animated) {
            GoogleMap map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                map.animateCamera(update);
            }
        } else {
            GoogleMap map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                map.moveCamera(update);
            }
        }
    }

    /**
     * Removes everything added to the map, including markers and polylines from addMarker and
     * addPolyline.
     */
    @Override
    public void clear() {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            map.clear();
        }
    }

    /**
     * Alpha must be non-null or a NullPointerException is thrown. A resource id above 0 takes
     * precedence over a bitmap icon; with neither, the default marker icon is kept. Anchor and
     * info-window anchor are set only when both u and v are above 0: u 0.5 and v 1.0 puts the
     * bottom center at the position, while a 0 on either axis keeps the default anchor. The added
     * Marker is returned as an Object.
     */
    @Override
    @NotNull
    public Object addMarker(@NotNull MapMarker<?> marker) {
        Intrinsics.checkParameterIsNotNull(marker, "marker");
        MarkerOptions options = new MarkerOptions();
        Float alpha = marker.getAlpha();
        if (alpha == null) {
            throw new NullPointerException();
        } else {
            MarkerOptions positioned = options.alpha(alpha).position(new LatLng(marker.getLat(), marker.getLon()));
            if (marker.getResId$qup_android_mapprovider_release() > 0) {
                positioned.icon(BitmapDescriptorFactory.fromResource(marker.getResId$qup_android_mapprovider_release()));
            } else if (marker.getIcon() != null) {
                positioned.icon(BitmapDescriptorFactory.fromBitmap(marker.getIcon()));
            }

            if (marker.getV() > 0 && marker.getU() > 0) {
                positioned.anchor(marker.getU(), marker.getV())
                        .infoWindowAnchor(marker.getU(), marker.getV());
            }

            GoogleMap map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                Marker added = map.addMarker(positioned);
                Intrinsics.checkExpressionValueIsNotNull(added, "mGoogleMap!!.addMarker(options)");
                return added;
            }
        }
    }

    /**
     * The map holds one marker click listener, so this replaces a handler set by setOnMarkerClick
     * and vice versa.
     */
    @Override
    public void setOnMarkerClickListener() {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            map.setOnMarkerClickListener(InfoWindowMarkerListener.INSTANCE);
        }
    }

    /**
     * Marker clicks go to the given function and are reported as handled.
     */
    @Override
    public void setOnMarkerClick(@NotNull Function1<Object, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            map.setOnMarkerClickListener(new MarkerClickCallback(listener));
        }
    }

    /**
     * Can turn back on the rotation that configureMap disables.
     */
    @Override
    public void setRotateGesturesEnabled(boolean enable) {
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            UiSettings uiSettings = map.getUiSettings();
            Intrinsics.checkExpressionValueIsNotNull(uiSettings, "mGoogleMap!!.uiSettings");
            uiSettings.setRotateGesturesEnabled(enable);
        }
    }

    /**
     * Padding is a quarter of the screen width on each side, e.g. 1080 px wide gives 270 px.
     * Applied with moveCamera, without animation; this form of newLatLngBounds needs the map view
     * to have been laid out.
     */
    @Override
    public void newLatLngBounds(LatLngBounds latLngBounds) {
        Intrinsics.checkParameterIsNotNull(latLngBounds, "latLngBounds");
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        int padding = resources.getDisplayMetrics().widthPixels / 4;
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
        }
    }

    /**
     * Color and a 5 px width are written into the caller's options object itself, overriding any
     * already set, before the line is added; the Polyline is returned as an Object.
     */
    @Override
    @NotNull
    public Object addPolyline(@NotNull PolylineOptions rectOptions) {
        Intrinsics.checkParameterIsNotNull(rectOptions, "rectOptions");
        rectOptions.color(Color.parseColor("#ff3a34"));
        rectOptions.width(5.0F);
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            Polyline polyline = map.addPolyline(rectOptions);
            Intrinsics.checkExpressionValueIsNotNull(polyline, "mGoogleMap!!.addPolyline(rectOptions)");
            return polyline;
        }
    }

    /**
     * Does nothing when detached from an activity or when neither fine nor coarse location
     * permission is granted; otherwise the map must be ready.
     */
    @Override
    public void setMyLocationEnabled(boolean enabled) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            GoogleMap map = googleMap;
            if (map == null) {
                throw new NullPointerException();
            } else {
                map.setMyLocationEnabled(enabled);
            }
        }
    }

    /**
     * A new touch clears suppression left by a zoom or double tap, stops polling so no check runs
     * during the gesture, and tells the listener to disable clicks.
     */
    @Override
    public void onMapTouchDown() {
        suppressRequest = false;
        disposeInterval();
        if (listener != null) {
            QUpMap.MapListener mapListener = listener;
            if (mapListener == null) {
                throw new NullPointerException();
            }

            mapListener.onEnableClick(false);
        }

    }

    /**
     * A drag started before a pending 600 ms delay has run out cancels that onRequest.
     */
    @Override
    public void onMapTouchMove(@NotNull MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "motionEvent");
        if (timerSubscription != null) {
            Disposable timer = timerSubscription;
            if (timer == null) {
                throw new NullPointerException();
            }

            if (!timer.isDisposed()) {
                timer = timerSubscription;
                if (timer == null) {
                    throw new NullPointerException();
                }

                timer.dispose();
            }
        }

    }

    /**
     * Clicks are enabled again and polling restarts, with the first check 100 ms later.
     */
    @Override
    public void onMapTouchUp() {
        if (listener != null) {
            QUpMap.MapListener mapListener = listener;
            if (mapListener == null) {
                throw new NullPointerException();
            }

            mapListener.onEnableClick(true);
        }

        startInterval();
    }

    @Override
    public void onTwoFingerTap() {
    }

    /**
     * Sets suppressRequest so later polls record moves without a request, until a touch down or
     * zoom end clears it, then notifies the listener.
     */
    @Override
    public boolean onDoubleTap() {
        suppressRequest = true;
        QUpMap.MapListener mapListener = listener;
        if (mapListener != null) {
            mapListener.zoom();
        }

        return false;
    }

    /**
     * Does nothing before the map is ready. Suppression is lifted and scrolling restored only when
     * zoom gestures are enabled; the listener's zoom callback runs either way.
     */
    @Override
    public void onZoomEnd() {
        if (googleMap == null) {
            return;
        }
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            UiSettings uiSettings = map.getUiSettings();
            Intrinsics.checkExpressionValueIsNotNull(uiSettings, "mGoogleMap!!.uiSettings");
            if (uiSettings.isZoomGesturesEnabled()) {
                suppressRequest = false;
                map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                }

                UiSettings scrollSettings = map.getUiSettings();
                Intrinsics.checkExpressionValueIsNotNull(scrollSettings, "mGoogleMap!!.uiSettings");
                scrollSettings.setScrollGesturesEnabled(true);
            }

            QUpMap.MapListener mapListener = listener;
            if (mapListener != null) {
                mapListener.zoom();
            }

        }
    }

    /**
     * While a zoom gesture runs, scrolling is disabled and requests are suppressed so only the
     * zoom moves the camera; skipped when zoom gestures are off, e.g. after
     * setGestureEnable(false).
     */
    @Override
    public void onZoomStart() {
        if (googleMap == null) {
            return;
        }
        GoogleMap map = googleMap;
        if (map == null) {
            throw new NullPointerException();
        } else {
            UiSettings uiSettings = map.getUiSettings();
            Intrinsics.checkExpressionValueIsNotNull(uiSettings, "mGoogleMap!!.uiSettings");
            if (uiSettings.isZoomGesturesEnabled()) {
                suppressRequest = true;
                map = googleMap;
                if (map == null) {
                    throw new NullPointerException();
                } else {
                    UiSettings scrollSettings = map.getUiSettings();
                    Intrinsics.checkExpressionValueIsNotNull(scrollSettings, "mGoogleMap!!.uiSettings");
                    scrollSettings.setScrollGesturesEnabled(false);
                }
            }
        }
    }
}
