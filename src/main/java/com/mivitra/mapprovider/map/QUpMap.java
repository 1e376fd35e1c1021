/*
 * A FrameLayout that inflates its own layout and hosts one map fragment, chosen in initialize,
 * then forwards every map call to it. The host must call initialize before any map call is
 * effective; until then each forwarding method does nothing or returns null. The host is also
 * expected to relay onPause and onResume. While paused, attachMap stores the fragment but defers
 * the fragment transaction, and onResume retries it. The China check result is computed only from
 * the location passed to initialize. It is stored on the view and in LocationDbHelper.
 */
package com.mivitra.mapprovider.map;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import unnamed.ChinaCheck;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import unnamed.LocationDbHelper;
import unnamed.MapOperations;
import unnamed.MapMarker;
import unnamed.MapProviderFragment;
import unnamed.GoogleMapFragment;

public final class QUpMap extends FrameLayout {

    /**
     * Has only a private constructor and no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set only by attachMap; null until initialize runs, which is why every forwarding method
     * checks it.
     */
    private MapOperations mapFragment;
    /**
     * Kept so onResume can repeat a deferred attach with the same manager.
     */
    private FragmentManager fragmentManager;
    private MapListener listener;
    /**
     * Null before initialize, then false. It is replaced by ChinaCheck's answer only when a user
     * location is given.
     */
    private Boolean inChina;
    /**
     * True from the moment a fragment is stored until its replace transaction succeeds.
     */
    private boolean pendingAttach;
    // 1 = paused, 2 = resumed
    private int lifecycleState = 2;

    public QUpMap(Context context) {
        super(context);
        initView();
    }

    public QUpMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QUpMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void onPause() {
        lifecycleState = 1;
    }

    /**
     * Because attachMap stores both fields before setting pendingAttach, the retry reuses the last
     * fragment and manager. Any exception is printed and swallowed.
     */
    public final void onResume() {
        lifecycleState = 2;
        if (pendingAttach) {
            try {
                attachMap(fragmentManager, mapFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.Layout.qup_map_view, this);
    }

    /**
     * Traces: with mapGoogle false, a GoogleMapFragment is always used. With mapGoogle true and no
     * location, inChina stays false, so a GoogleMapFragment is used. With mapGoogle true and a
     * location inside China, a MapProviderFragment is used. Calling it again builds a new fragment
     * and replaces the old one.
     */
    public final void initialize(FragmentManager fragmentManager, boolean mapGoogle, LatLng userLocation, MapListener listener) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        inChina = false;
        this.listener = listener;
        if (userLocation != null) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            inChina = ChinaCheck.contains(context, userLocation);
            LocationDbHelper instance = LocationDbHelper.Companion.getInstance(context);
            Boolean inChinaValue = inChina;
            if (inChinaValue == null) {
                Intrinsics.throwNpe();
            }
            instance.setInChina(inChinaValue);
        }
        MapOperations map;
        // MapProviderFragment is used only when mapGoogle is true and the location is in China.
        // Every other case uses GoogleMapFragment.
        if (mapGoogle) {
            Boolean inChinaValue = inChina;
            if (inChinaValue == null) {
                Intrinsics.throwNpe();
            }
            if (inChinaValue) {
                map = new MapProviderFragment();
                attachMap(fragmentManager, map);
                return;
            }
        }

        map = new GoogleMapFragment();
        attachMap(fragmentManager, map);
    }

    /**
     * Throws IllegalArgumentException if either argument is null. Otherwise the listener is handed
     * to the fragment before the transaction, so the fragment has it from the moment it is
     * attached.
     */
    private final void attachMap(FragmentManager fragmentManager, MapOperations map) {
        if (map == null || fragmentManager == null)
            throw new IllegalArgumentException("Either mapInterface or fragmentManager is null");
        this.mapFragment = map;
        this.fragmentManager = fragmentManager;
        if (listener != null) {
            MapOperations current = mapFragment;
            if (current != null) {
                MapListener mapListener = listener;
                if (mapListener == null) {
                    Intrinsics.throwNpe();
                }
                current.setListener(mapListener);
            }
        }
        // Set before trying, so that both a paused view and a failed transaction leave the attach
        // pending for the next onResume.
        pendingAttach = true;
        if (lifecycleState != 1) {
            try {
                // The fragment goes into the container whose id is this view's own id, so the view
                // needs an id. commitAllowingStateLoss lets the commit run after the host's state
                // is saved. Any throwable, including a failed cast to Fragment, is swallowed and
                // leaves pendingAttach true.
                fragmentManager.beginTransaction().replace(getId(), (Fragment) mapFragment).commitAllowingStateLoss();
                pendingAttach = false;
            } catch (Throwable throwable) {
            }
        }
    }

    public final void setFocus(Point focus) {
        Intrinsics.checkParameterIsNotNull(focus, "focus");
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setFocus(focus);
        }
    }

    public final void setGestureEnable(boolean gesture) {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setGestureEnable(gesture);
        }
    }

    /**
     * Returns the fragment's camera target, or null before initialize.
     */
    public final LatLng target() {
        MapOperations mapFragment = this.mapFragment;
        return mapFragment != null ? mapFragment.target() : null;
    }

    /**
     * Both coordinate conversions return null when no fragment is attached yet.
     */
    public final Point toScreenLocation(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        MapOperations mapFragment = this.mapFragment;
        return mapFragment != null ? mapFragment.toScreenLocation(latLng) : null;
    }

    public final LatLng fromScreenLocation(Point point) {
        Intrinsics.checkParameterIsNotNull(point, "point");
        MapOperations mapFragment = this.mapFragment;
        return mapFragment != null ? mapFragment.fromScreenLocation(point) : null;
    }

    public final void scrollBy(float dx, float dy) {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.scrollBy(dx, dy);
        }
    }

    public final void zoomTo(float zoom) {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.zoomTo(zoom);
        }
    }

    public final void newLatLngZoom(LatLng latLng, boolean animate) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.newLatLngZoom(latLng, animate);
        }
    }

    public final void newLatLngBounds(LatLngBounds latLngBounds) {
        Intrinsics.checkParameterIsNotNull(latLngBounds, "latLngBounds");
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.newLatLngBounds(latLngBounds);
        }
    }

    public final void clear() {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.clear();
        }
    }

    /**
     * The returned marker object comes from the fragment and its type depends on which fragment
     * was chosen. It is null before initialize.
     */
    public final Object addMarker(MapMarker<?> marker) {
        Intrinsics.checkParameterIsNotNull(marker, "marker");
        MapOperations mapFragment = this.mapFragment;
        return mapFragment != null ? mapFragment.addMarker(marker) : null;
    }

    public final void setMyLocationEnabled(boolean enable) {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setMyLocationEnabled(enable);
        }
    }

    public final void setOnMarkerClickListener() {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setOnMarkerClickListener();
        }
    }

    /**
     * The callback receives the clicked marker object; it is dropped silently if no fragment is
     * set yet.
     */
    public final void setOnMarkerClick(Function1<Object, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setOnMarkerClick(listener);
        }
    }

    public final void setRotateGesturesEnabled(boolean enable) {
        MapOperations mapFragment = this.mapFragment;
        if (mapFragment != null) {
            mapFragment.setRotateGesturesEnabled(enable);
        }
    }

    /**
     * Returns whatever the fragment returns for the polyline, or null before initialize.
     */
    public final Object addPolyline(PolylineOptions rectOptions) {
        Intrinsics.checkParameterIsNotNull(rectOptions, "rectOptions");
        MapOperations mapFragment = this.mapFragment;
        return mapFragment != null ? mapFragment.addPolyline(rectOptions) : null;
    }

    /**
     * Both a null value (before initialize) and false give false.
     */
    public final boolean isInChina() {
        Boolean inChinaValue = this.inChina;
        return inChinaValue != null && inChinaValue;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public abstract static class AbstractMapListener {
    }

    /**
     * Every callback has an empty body, so a host only overrides the ones it needs.
     */
    public static class MapListener extends AbstractMapListener {
        public void zoom() {
        }

        public void onMapLoaded() {
        }

        public void onRequest() {
        }

        public void onEnableClick(boolean value) {
        }
    }
}
