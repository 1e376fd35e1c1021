/*
 * Checks that MapMarker passes its changes to the SDK marker it wraps, for both map engines. The
 * first test adds a marker at Paris and then at Beijing, both with the engine flag true, and
 * follows the icon, bitmap, title, info window, position, tap handling and removal. The second
 * checks the anchor, icon and alpha that addMarker gives a Google marker. state reads either SDK
 * marker into the same five-item list, so both engines share one set of assertions.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MapMarkerTest {
    /**
     * Framework drawables, used only as two different resource ids.
     */
    private static final int PIN = android.R.drawable.ic_menu_mylocation;
    private static final int CAR = android.R.drawable.ic_menu_directions;

    /** The SDK marker's icon id, bitmap, title, info window and position, read alike for both engines. */
    private static List<Object> state(Object m) {
        // Anything that is not a Google Marker is cast to the Tencent marker, so any other type
        // throws ClassCastException.
        if (m instanceof Marker) {
            Marker g = (Marker) m;
            return asList(g.getIcon().getResourceId(), g.getIcon().getBitmap(), g.getTitle(), g.isInfoWindowShown(), g.getPosition().latitude);
        }
        com.tencent.tencentmap.mapsdk.maps.model.Marker t = (com.tencent.tencentmap.mapsdk.maps.model.Marker) m;
        return asList(t.getIcon().getResourceId(), t.getIcon().getBitmap(), t.getTitle(), t.isInfoWindowShown(), t.getPosition().latitude);
    }

    @Test
    public void markerActsOnTheAttachedGoogleAndTencentMarker() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (LatLng place : new LatLng[]{new LatLng(48.8566, 2.3522), new LatLng(39.9042, 116.4074)}) {
            MapHost host = MapHost.start(place, true);
            host.map.newLatLngZoom(place, false);
            MapMarker<Object> marker = new MapMarker.Builder<Object>().lat(place.latitude).lon(place.longitude).resId(PIN).build();
            marker.setMarker(host.map.addMarker(marker));
            // The test expects a Google marker only for Paris; Beijing, with the same flag, gets a
            // Tencent marker.
            assertEquals(place.latitude == 48.8566, marker.getMarker() instanceof Marker);
            List<Object> clicked = new ArrayList<>();
            host.map.setOnMarkerClick(m -> { clicked.add(m); return Unit.INSTANCE; });

            marker.setIcon(CAR);
            // Index 0 of the state list is the icon's resource id.
            assertEquals(CAR, state(marker.getMarker()).get(0));
            marker.setIcon(bitmap);
            marker.showInfoWindow();
            // After a bitmap is set, the resource id reads 0. Showing the info window with no
            // title leaves it hidden.
            assertEquals("no title, no info window", asList(0, bitmap, null, false, place.latitude), state(marker.getMarker()));
            marker.setTitle("Pickup");
            marker.showInfoWindow();
            assertEquals(asList(0, bitmap, "Pickup", true, place.latitude), state(marker.getMarker()));
            marker.setTitle("");
            // Only the latitude goes into state, so the check sees the 0.001 change.
            marker.setPosition(place.latitude + 0.001, place.longitude + 0.002);
            assertEquals("an empty title hides it", asList(0, bitmap, "", false, place.latitude + 0.001), state(marker.getMarker()));
            // The marker's own coordinates are turned into a screen point, so the tap lands on the
            // marker and the click listener counts it.
            Point at = host.map.toScreenLocation(new LatLng(marker.getLat(), marker.getLon()));
            host.tap(at.x, at.y);
            assertEquals(1, clicked.size());
            marker.remove();
            // A second tap on the same point after removal must not raise the count.
            host.tap(at.x, at.y);
            assertEquals("removed from the map", 1, clicked.size());
        }
    }

    @Test
    public void anchorAndIconRules() {
        MapHost host = MapHost.start(new LatLng(48.8566, 2.3522), true);
        // The cast holds because the Paris screen uses Google markers.
        Marker anchored = (Marker) host.map.addMarker(new MapMarker.Builder<Marker>().lat(1).lon(2).resId(PIN).v(0.3f).u(0.7f).build());
        assertEquals(0.7f, anchored.getAnchorU(), 0f);
        assertEquals(0.3f, anchored.getAnchorV(), 0f);
        assertEquals(PIN, anchored.getIcon().getResourceId());
        assertEquals(1f, anchored.getAlpha(), 0f);
        // With only one anchor value set and no resource id, the test expects no icon and the
        // default anchor of 0.5, 1.
        Marker plain = (Marker) host.map.addMarker(new MapMarker.Builder<Marker>().lat(1).lon(2).v(0.3f).build());
        assertNull("default icon without a resource", plain.getIcon());
        assertEquals("default anchor unless both are set", 0.5f, plain.getAnchorU(), 0f);
        assertEquals(1f, plain.getAnchorV(), 0f);
    }
}
