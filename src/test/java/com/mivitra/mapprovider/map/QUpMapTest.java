/*
 * Drives QUpMap on both map engines under Robolectric and compares each call with the SDK map that
 * MapHost exposes. Outside China, a Google fragment is attached, and camera, projection, gesture,
 * my-location, polyline, marker and clear calls are checked against GoogleMap. In China, the
 * Tencent fragment is attached only on resume, and the same calls are checked against TencentMap.
 * Both tests also check that LocationDbHelper records the same in-China flag as the map.
 */
package com.mivitra.mapprovider.map;

import static org.junit.Assert.*;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.GoogleMapFragment;
import unnamed.LocationDbHelper;
import unnamed.MapHost;
import unnamed.MapMarker;
import unnamed.MapProviderFragment;

@RunWith(RobolectricTestRunner.class)
public class QUpMapTest {
    private static final LatLng PARIS = new LatLng(48.8566, 2.3522);
    private static final LatLng BEIJING = new LatLng(39.9042, 116.4074);

    @Test
    public void googleOutsideChinaGetsEveryCall() {
        MapHost host = MapHost.start(PARIS, true);
        QUpMap map = host.map;
        assertTrue(host.getSupportFragmentManager().findFragmentById(map.getId()) instanceof GoogleMapFragment);
        assertFalse(map.isInChina());
        assertFalse(LocationDbHelper.getInstance(host).isInChina());
        GoogleMap g = host.googleMap();

        map.newLatLngZoom(PARIS, false);
        assertEquals(PARIS, map.target());
        assertEquals(15f, g.getCameraPosition().zoom, 0f);
        map.zoomTo(12f);
        assertEquals(12f, g.getCameraPosition().zoom, 0f);
        Point p = map.toScreenLocation(new LatLng(48.87, 2.37));
        assertEquals(g.getProjection().toScreenLocation(new LatLng(48.87, 2.37)), p);
        assertEquals(g.getProjection().fromScreenLocation(p), map.fromScreenLocation(p));
        map.scrollBy(40f, -30f);
        // Scrolling the camera 40 px right and 30 px up moves a fixed point 40 px left and 30 px
        // down on screen, hence (p.x - 40, p.y + 30).
        assertEquals(new Point(p.x - 40, p.y + 30), map.toScreenLocation(new LatLng(48.87, 2.37)));
        map.newLatLngBounds(new LatLngBounds(new LatLng(48.80, 2.30), new LatLng(48.90, 2.40)));
        // The fitted camera centres on the bounds' midpoint: (2.30 + 2.40) / 2 = 2.35 in
        // longitude.
        assertEquals(2.35, map.target().longitude, 1e-6);

        map.setGestureEnable(false);
        assertFalse(g.getUiSettings().isScrollGesturesEnabled() || g.getUiSettings().isZoomGesturesEnabled());
        map.setRotateGesturesEnabled(true);
        assertTrue(g.getUiSettings().isRotateGesturesEnabled());
        map.setMyLocationEnabled(true);
        // Without ACCESS_FINE_LOCATION the layer stays off; after the grant, the same call turns
        // it on.
        assertFalse("no location permission", g.isMyLocationEnabled());
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.setMyLocationEnabled(true);
        assertTrue(g.isMyLocationEnabled());

        Object line = map.addPolyline(new PolylineOptions().add(PARIS, BEIJING).color(Color.BLUE));
        // The polyline asked for in blue comes back #ff3a34, because addPolyline sets its own
        // colour; the SDK's Polyline is returned as an Object.
        assertEquals(Color.parseColor("#ff3a34"), ((com.google.android.gms.maps.model.Polyline) line).getColor());
        Object marker = map.addMarker(new MapMarker.Builder<Object>().lat(48.87).lon(2.37).build());
        ((com.google.android.gms.maps.model.Marker) marker).setTitle("Stop");
        map.setOnMarkerClickListener();
        // Once setOnMarkerClickListener has run, the tap opens the titled marker's info window,
        // and clear removes the marker along with its window.
        host.tap(p.x - 40, p.y + 30);
        assertTrue(((com.google.android.gms.maps.model.Marker) marker).isInfoWindowShown());
        map.clear();
        assertFalse(((com.google.android.gms.maps.model.Marker) marker).isInfoWindowShown());
    }

    @Test
    public void tencentInChinaAttachedOnResumeGetsEveryCall() {
        // Built with setup and visible instead of MapHost.start, so the map can be paused before
        // initialize runs.
        MapHost host = Robolectric.buildActivity(MapHost.class).setup().visible().get();
        QUpMap map = host.map;
        map.onPause();
        map.initialize(host.getSupportFragmentManager(), true, BEIJING, host.listener);
        MapHost.idle();
        // Initialised while paused, the map has no fragment attached yet; onResume attaches the
        // MapProviderFragment.
        assertNull(host.getSupportFragmentManager().findFragmentById(map.getId()));
        map.onResume();
        MapHost.idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(map.getId()) instanceof MapProviderFragment);
        assertTrue(map.isInChina());
        assertTrue(LocationDbHelper.getInstance(host).isInChina());

        TencentMap t = host.tencentMap();
        map.newLatLngZoom(BEIJING, false);
        assertEquals(BEIJING.latitude, t.getCameraPosition().target.latitude, 1e-9);
        assertEquals(BEIJING.longitude, map.target().longitude, 1e-9);
        map.zoomTo(13f);
        assertEquals(13f, t.getCameraPosition().zoom, 0f);
        map.setGestureEnable(false);
        assertFalse(t.getUiSettings().isScrollGesturesEnabled() || t.getUiSettings().isZoomGesturesEnabled());
        map.setMyLocationEnabled(true);
        assertTrue(t.isMyLocationEnabled());
        // Fitted into the screen less a quarter of its width each side, a twelfth at the top, a third at the bottom.
        map.newLatLngBounds(new LatLngBounds(new LatLng(39.85, 116.35), new LatLng(39.95, 116.45)));
        Point centre = map.toScreenLocation(new LatLng(39.90, 116.40));
        // Tracing the paddings: x is the middle, 160. Vertically, the fitted box runs from 26 px
        // to 470 - 156 = 314 px, so its centre is 26 + 288 / 2 = 170, within 2 px.
        assertEquals(160, centre.x, 1);
        assertEquals(26 + (470 - 26 - 156) / 2, centre.y, 2);
        Polyline line = (Polyline) map.addPolyline(new PolylineOptions().add(BEIJING, PARIS));
        // The Tencent polyline keeps the given points, with PARIS second, and gets the same forced
        // colour.
        assertEquals(PARIS.longitude, line.getPoints().get(1).longitude, 0);
        assertEquals(Color.parseColor("#ff3a34"), line.getColor());
        Marker marker = (Marker) map.addMarker(new MapMarker.Builder<Object>().lat(39.90).lon(116.40).build());
        marker.setTitle("Stop");
        map.setOnMarkerClickListener();
        host.tap(centre.x, centre.y);
        assertTrue(marker.isInfoWindowShown());
        // The window is hidden by hand first, so the later false shows that the second tap found
        // no marker after clear, not a window left open.
        marker.hideInfoWindow();
        map.clear();
        host.tap(centre.x, centre.y);
        assertFalse("no marker after clear", marker.isInfoWindowShown());

        MapHost other = MapHost.start(BEIJING, false);
        // With false as the second argument, a start in Beijing still gets a Google fragment,
        // while isInChina reports true.
        assertTrue("Google unless Google is the fleet's map",
                other.getSupportFragmentManager().findFragmentById(other.map.getId()) instanceof GoogleMapFragment);
        assertTrue(other.map.isInChina());
    }
}
