/*
 * Launches MainActivity the way the launcher does. It runs on top of a stored last location in
 * Shanghai and a saved fleet setting with the map switch on, against a MockWebServer for the map
 * service. The test checks that the map starts at the stored point, with a MapProviderFragment
 * inside the home fragment. It then checks that a drag from the map's centre moves the target, and
 * that the address field fills with the expected text. AppStart reuses these static helpers.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mivitra.mapprovider.map.QUpMap;
import com.mivitra.taxi.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mapservice.MapStandIn;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round flushes the main looper, then sleeps 20 ms so work on other threads can post
        // results; the final assert turns a timeout into a failure, not a silent pass.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so location checks made during its creation pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The package's launch intent gives the activity the same action and category a launcher
        // tap would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** What an earlier run leaves: a last location in Shanghai, and the fleet's map switch on. */
    static void storeShanghaiWithTheMapSwitchOn(Application app) {
        Location shanghai = new Location("gps");
        shanghai.setLatitude(31.2397);
        shanghai.setLongitude(121.4998);
        LocationDbHelper.getInstance(app).addLastKnowLocation(shanghai);
        DatabaseHelper helper = new DatabaseHelper(app);
        // Gson builds CompanySettings from minimal JSON with an empty currency and
        // switchMapProvider set; the helper is closed once the row is written.
        FleetDataAccess.saveFleetInfo(helper.getWritableDatabase(), new com.google.gson.Gson().fromJson(
                "{\"currency\":{},\"generalSetting\":{\"switchMapProvider\":true}}", CompanySettings.class));
        helper.close();
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // All events of one gesture share downTime; each is recycled after dispatch, since
        // MotionEvent.obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void launchesInChinaAtTheStoredLocationAndShowsTheAddressOfTheCentreAfterADrag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = MapStandIn.start(app.getString(R.string.map_server));
        try {
            // No live fix here: the stored location in Shanghai, with the fleet's map switch on.
            storeShanghaiWithTheMapSwitchOn(app);
            MainActivity activity = launch();
            QUpMap map = activity.findViewById(R.id.map);
            TextView address = activity.findViewById(R.id.address);
            waitFor(() -> map.target() != null);
            assertEquals(new LatLng(31.2397, 121.4998), map.target());
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(home.getChildFragmentManager().findFragmentById(R.id.map) instanceof MapProviderFragment);

            View window = activity.getWindow().getDecorView();
            int[] origin = new int[2];
            map.getLocationInWindow(origin);
            // The touches go to the decor view at the map's centre in window coordinates, so they
            // reach the map through the normal view hierarchy.
            float x = origin[0] + map.getWidth() / 2f, y = origin[1] + map.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            touch(window, MotionEvent.ACTION_DOWN, x, y, down);
            touch(window, MotionEvent.ACTION_MOVE, x + 20, y + 20, down);
            touch(window, MotionEvent.ACTION_MOVE, x + 40, y + 40, down);
            touch(window, MotionEvent.ACTION_UP, x + 40, y + 40, down);
            // A drag of 40 px each way in two moves must shift the camera off the stored point
            // before the address is awaited.
            assertNotEquals(new LatLng(31.2397, 121.4998), map.target());

            waitFor(() -> address.getText().length() > 0);
            assertEquals("1 Century Ave, Lujiazui, Pudong, Shanghai, 200120", address.getText().toString());
        } finally {
            server.shutdown();
        }
    }
}
