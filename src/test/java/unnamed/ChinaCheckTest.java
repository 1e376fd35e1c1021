/*
 * Checks ChinaCheck's point-in-polygon test against cities inside and just outside China, a point
 * with negated longitude, and null; then checks its angle helpers and planar distance.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChinaCheckTest {
    @Test
    public void pointInTheChinaPolygon() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue("Beijing", ChinaCheck.contains(context, new LatLng(39.9042, 116.4074)));
        assertTrue("Shanghai", ChinaCheck.contains(context, new LatLng(31.2304, 121.4737)));
        assertFalse("Hanoi", ChinaCheck.contains(context, new LatLng(21.0278, 105.8342)));
        assertFalse("Seoul", ChinaCheck.contains(context, new LatLng(37.5665, 126.9780)));
        assertFalse("Tokyo", ChinaCheck.contains(context, new LatLng(35.6762, 139.6503)));
        assertFalse("west of the date line", ChinaCheck.contains(context, new LatLng(39.9, -116.4)));
        // A null point counts as outside rather than raising an error.
        assertFalse(ChinaCheck.contains(context, null));
    }

    @Test
    public void angleAndDistanceHelpers() {
        assertEquals((float) Math.PI, ChinaCheck.degreesToRadians(180f), 1e-6f);
        assertEquals(90f, ChinaCheck.radiansToDegrees((float) (Math.PI / 2)), 1e-4f);
        assertEquals(1f, ChinaCheck.normalizeRadians(1f), 0f);
        // normalizeRadians wraps into the range 0 to 2π: -1 gains one turn, 7 and 10 lose one, and
        // -7 needs two turns, -7 + 4π ≈ 5.57.
        assertEquals((float) (2 * Math.PI - 1), ChinaCheck.normalizeRadians(-1f), 1e-6f);
        assertEquals((float) (7 - 2 * Math.PI), ChinaCheck.normalizeRadians(7f), 1e-6f);
        assertEquals((float) (10 - 2 * Math.PI), ChinaCheck.normalizeRadians(10f), 1e-6f);
        assertEquals((float) (4 * Math.PI - 7), ChinaCheck.normalizeRadians(-7f), 1e-6f);
        // A 3-4-5 triangle: from (1, 1) to (4, 5) the legs are 3 and 4, so the distance is exactly
        // 5.
        assertEquals(5f, ChinaCheck.distance(1f, 1f, 4f, 5f), 0f);
    }
}
