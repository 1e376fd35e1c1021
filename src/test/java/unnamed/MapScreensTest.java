/*
 * Drives QUpMap screens through MapHost gestures and checks the listener calls, scroll-gesture
 * switching during pinches, and the camera. The Google test starts at Paris; the Tencent test
 * starts at Shanghai with the same flag and expects a MapProviderFragment. A shared helper checks
 * that a drag leads to a "request" only when the camera target moved. calls is cleared between
 * phases, so each assertion sees only the latest gesture's callbacks.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * Passed to setFocus; the Tencent test checks that zooming keeps the LatLng under this point
     * within 1e-4 degrees.
     */
    private static final Point FOCUS = new Point(160, 200);

    /**
     * Touch-up starts polling; a moved camera gives one request 100 ms + 600 ms later, an unmoved
     * one none. A two-finger tap before leaves panning on.
     */
    private static void dragGivesRequestOnlyWhenTheCameraMoved(MapHost host) throws Exception {
        // With dx of 0 the fingers go down and lift without spreading.
        host.pinch(160, 200, 60, 0, () -> {});
        host.calls.clear();
        LatLng before = host.map.target();
        host.drag(100, 100, 150, 160);
        // A drag gives exactly one click-off and click-on pair, with no zoom.
        assertEquals(asList("click false", "click true"), host.calls);
        long up = System.currentTimeMillis();
        assertNotEquals(before, host.map.target());
        assertTrue(MapHost.waitFor(3000, () -> host.calls.contains("request")));
        // The lower bound sits 10 ms below the 700 ms given in the method comment.
        assertTrue(System.currentTimeMillis() - up >= 690);
        host.calls.clear();
        host.drag(100, 100, 100, 100);
        // The 1200 ms window is longer than the 700 ms delay, so the missing request means no
        // request was made.
        assertFalse("camera did not move", MapHost.waitFor(1200, () -> host.calls.contains("request")));
        // A purely horizontal drag.
        host.drag(100, 100, 160, 100);
        assertTrue("a pan along a parallel moves the centre", MapHost.waitFor(3000, () -> host.calls.contains("request")));
        host.calls.clear();
    }

    @Test
    public void googleScreen() throws Exception {
        MapHost host = MapHost.start(new LatLng(48.8566, 2.3522), true);
        assertTrue(host.overlay() instanceof GestureOverlay);
        GoogleMap g = host.googleMap();
        host.map.setFocus(FOCUS);
        dragGivesRequestOnlyWhenTheCameraMoved(host);

        host.doubleTap(60, 300);
        // Each tap gives its own click pair, and the double tap then adds one zoom.
        assertEquals(asList("click false", "click true", "click false", "click true", "zoom"), host.calls);
        host.map.scrollBy(30f, 30f);
        // The camera moves after the double tap, yet no request may follow.
        assertFalse("no request after a double tap", MapHost.waitFor(1200, () -> host.calls.contains("request")));

        host.calls.clear();
        // Scrolling is off while both fingers are down and comes back on after they lift.
        host.pinch(160, 200, 60, 20, () -> assertFalse(g.getUiSettings().isScrollGesturesEnabled()));
        assertTrue(g.getUiSettings().isScrollGesturesEnabled());
        assertEquals(asList("click false", "click true", "zoom"), host.calls);
    }

    @Test
    public void tencentScreenZoomsAroundTheFocus() throws Exception {
        MapHost host = MapHost.start(new LatLng(31.2304, 121.4737), true);
        assertTrue(host.getSupportFragmentManager().findFragmentById(host.map.getId()) instanceof MapProviderFragment);
        TencentMap t = host.tencentMap();
        host.map.setFocus(FOCUS);
        dragGivesRequestOnlyWhenTheCameraMoved(host);

        LatLng atFocus = host.map.fromScreenLocation(FOCUS);
        float zoom = t.getCameraPosition().zoom;
        // Fingers start at x 60 and 260 and spread 40 on each side to 20 and 300; the zoom must
        // grow by more than 0.1.
        host.pinch(160, 300, 100, 40, () -> assertFalse(t.getUiSettings().isScrollGesturesEnabled()));
        assertTrue(t.getUiSettings().isScrollGesturesEnabled());
        assertEquals(asList("click false", "click true", "zoom"), host.calls);
        assertTrue(t.getCameraPosition().zoom > zoom + 0.1f);
        assertEquals(atFocus.latitude, host.map.fromScreenLocation(FOCUS).latitude, 1e-4);
        assertEquals(atFocus.longitude, host.map.fromScreenLocation(FOCUS).longitude, 1e-4);
        // The condition is never true, so this just idles the looper for 1 s and lets delayed work
        // from the pinch run before calls is cleared.
        MapHost.waitFor(1000, () -> false);

        host.calls.clear();
        zoom = t.getCameraPosition().zoom;
        atFocus = host.map.fromScreenLocation(FOCUS);
        host.doubleTap(60, 300);
        // The double tap at (60, 300) adds exactly one zoom level, but the point kept fixed is the
        // focus, not the tap point.
        assertEquals(zoom + 1f, t.getCameraPosition().zoom, 1e-4f);
        assertEquals(atFocus.latitude, host.map.fromScreenLocation(FOCUS).latitude, 1e-4);
        assertEquals(atFocus.longitude, host.map.fromScreenLocation(FOCUS).longitude, 1e-4);
        assertEquals(asList("click false", "click true", "click false", "click true", "zoom"), host.calls);
        host.map.scrollBy(30f, 30f);
        assertFalse("no request after a double tap", MapHost.waitFor(1200, () -> host.calls.contains("request")));

        host.map.setRotateGesturesEnabled(false);
        // Reads the SDK settings' private field by reflection to confirm that the call reached the
        // Tencent map.
        Field rotate = t.getUiSettings().getClass().getDeclaredField("rotateGesturesEnabled");
        rotate.setAccessible(true);
        assertFalse(rotate.getBoolean(t.getUiSettings()));
    }
}
