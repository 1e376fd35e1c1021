/*
 * Drives the location layer through the shadow location manager. It covers the choice between Play
 * services, the platform's GPS and network providers, and the other provider selected by the
 * constructor's second flag. It also covers the permission gate, the last-location answer, and the
 * SQLite store of the last fix and the in-China flag. Updates reach the test as local broadcasts
 * collected into a list, and asynchronous work is awaited by polling while the main looper idles.
 */
package unnamed;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Built with API_UNAVAILABLE and no resolution intent; the tests use it wherever Play services
     * must count as unusable with nothing the user can fix.
     */
    private static final ConnectionResult NOT_RESOLVABLE = new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
    private Application app;
    private ShadowLocationManager device;
    private final List<Location> broadcasts = new ArrayList<>();
    private final BroadcastReceiver collector = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra still adds a null, so the list size counts broadcasts,
            // not fixes.
            broadcasts.add(intent.getParcelableExtra("com.qup.apps.location"));
        }
    };

    // The helper is a process-wide singleton; each test has a new application and data directory.
    @Before
    @After
    public void reset() throws Exception {
        Field instance = LocationDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The old helper is closed before it is dropped, so its open database does not carry over
        // into the next test's data directory.
        if (instance.get(null) != null) {
            ((LocationDbHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Requests and fixes are inspected and simulated through the shadow of the current
        // application's LocationManager.
        device = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private void grant() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Location location(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 150 times at 20 ms, about three seconds, and idles the main looper each
        // round so that posted callbacks run. The assert after the loop turns a timeout into a
        // failure.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void updatesFallBackFromPlayServicesAndReachTheApp() throws Exception {
        grant();
        LocalBroadcastManager.getInstance(app).registerReceiver(collector, new IntentFilter("com.qup.apps.broadcast"));
        // With true, an unresolvable Play services failure switches to the other provider instead
        // of the platform.
        MapProviders providers = new MapProviders(app, true);
        providers.startLocationUpdates();
        // Play services' client fails here (SERVICE_INVALID, resolvable: nothing started); the
        // fused request fails and the platform's GPS takes the same PendingIntent.
        waitFor(() -> device.getLocationUpdatePendingIntents(GPS_PROVIDER).size() == 1);
        // The platform's GPS was requested through a PendingIntent only, with no listener.
        assertTrue(device.getLocationUpdateListeners().isEmpty());
        // The platform's fix, delivered through that PendingIntent.
        device.simulateLocation(location(GPS_PROVIDER, 3, 4));
        waitFor(() -> broadcasts.size() == 1);
        assertEquals(3, broadcasts.get(0).getLatitude(), 0);

        // Play services unusable and Tencent enabled: Tencent's updates are stored and broadcast.
        providers.stop();
        // An unresolvable failure with the flag on switches to the other provider, and its fix
        // arrives through the simulated GPS.
        providers.onConnectionFailed(NOT_RESOLVABLE);
        device.simulateLocation(location(GPS_PROVIDER, 31.2, 121.5));
        waitFor(() -> broadcasts.size() == 2);
        assertEquals(121.5, broadcasts.get(1).getLongitude(), 0);
        // That fix is also written to the location store and is read back through the singleton.
        assertEquals(31.2, LocationDbHelper.getInstance(app).getLastKnowLocation().getLatitude(), 0);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(collector);
    }

    @Test
    public void fallbackOrderAndPermissionGate() throws Exception {
        MapProviders providers = new MapProviders(app, false);
        providers.startLocationUpdates();
        providers.onConnectionFailed(NOT_RESOLVABLE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Without location permission, neither the start nor the failure requests anything.
        assertTrue("no permission, nothing starts", device.getLocationUpdatePendingIntents().isEmpty());

        grant();
        providers.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        assertTrue("a resolvable error starts nothing", device.getLocationUpdatePendingIntents().isEmpty());
        providers.onConnectionFailed(NOT_RESOLVABLE);
        // With the flag off, one GPS PendingIntent is registered with the platform.
        assertEquals("Tencent off: the platform", 1, device.getLocationUpdatePendingIntents(GPS_PROVIDER).size());
        providers.stop();
        assertTrue(device.getLocationUpdatePendingIntents().isEmpty());
        Field client = MapProviders.class.getDeclaredField("googleApiClient");
        client.setAccessible(true);
        // Reflection reaches the private client field to check that it is no longer connecting.
        assertFalse("stopped, Play services' client is let go", ((GoogleApiClient) client.get(providers)).isConnecting());

        // With GPS disabled, the platform path uses the network provider instead.
        device.setProviderEnabled(GPS_PROVIDER, false);
        providers.startLocationUpdates();
        waitFor(() -> device.getLocationUpdatePendingIntents(NETWORK_PROVIDER).size() == 1);
        assertTrue(device.getLocationUpdatePendingIntents(GPS_PROVIDER).isEmpty());

        MapProviders tencent = new MapProviders(app, true);
        tencent.onConnectionFailed(NOT_RESOLVABLE);
        // With the flag on, the same failure registers a listener on the network provider rather
        // than a PendingIntent.
        assertEquals("Tencent on", 1, device.getLocationUpdateListeners(NETWORK_PROVIDER).size());
    }

    @Test
    public void lastLocationComesFromTheActiveSource() throws Exception {
        List<Location> answers = new ArrayList<>();
        Function1<Location, Unit> answer = location -> {
            answers.add(location);
            return Unit.INSTANCE;
        };
        MapProviders providers = new MapProviders(app, true);
        providers.getLastLocation(answer);
        // Without permission the callback is never called, not even with null.
        assertTrue("no permission, no answer", answers.isEmpty());

        grant();
        providers.getLastLocation(answer);
        waitFor(() -> answers.size() == 1);
        assertNull("the fused task fails", answers.get(0));
        MapProviders inChina = new MapProviders(app, true);
        inChina.onConnectionFailed(NOT_RESOLVABLE);
        inChina.getLastLocation(answer);
        // This answer is present without any waiting; removing it makes the next answer index 1.
        assertNull("Tencent without a fix", answers.remove(1));
        inChina.stop();

        device.setProviderEnabled(GPS_PROVIDER, false);
        providers.startLocationUpdates();
        waitFor(() -> device.getLocationUpdatePendingIntents(NETWORK_PROVIDER).size() == 1);
        device.setLastKnownLocation(NETWORK_PROVIDER, location(NETWORK_PROVIDER, 5, 6));
        // Only a network fix exists at this point, so it answers; once a GPS fix is set, the GPS
        // fix is returned instead.
        providers.getLastLocation(answer);
        device.setLastKnownLocation(GPS_PROVIDER, location(GPS_PROVIDER, 7, 8));
        providers.getLastLocation(answer);
        assertEquals(NETWORK_PROVIDER, answers.get(1).getProvider());
        assertEquals("GPS first", 7, answers.get(2).getLatitude(), 0);
        providers.stop();
        assertTrue(device.getLocationUpdatePendingIntents().isEmpty());

        providers.onConnectionFailed(NOT_RESOLVABLE);
        // The simulated fix reaches the other provider's listener and becomes the last location
        // returned.
        device.simulateLocation(location(NETWORK_PROVIDER, 9, 10));
        providers.getLastLocation(answer);
        assertEquals(9, answers.get(3).getLatitude(), 0);
        providers.stop();
        // Stopping also removes that listener.
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void storedLocationAndInChinaFlag() {
        LocationDbHelper helper = LocationDbHelper.getInstance(app);
        assertNull(helper.getLastKnowLocation());
        assertFalse(helper.isInChina());
        helper.setInChina(true);
        // The flag alone creates a row, and a row with no coordinates still reads as no location.
        assertNull("a row with only the flag", helper.getLastKnowLocation());
        helper.addLastKnowLocation(location("", 0, 0));
        // A fix at latitude 0, longitude 0 reads as none, while 0, 121.5 is accepted.
        assertNull("0,0 counts as none", helper.getLastKnowLocation());
        helper.addLastKnowLocation(location("", 0, 121.5));
        assertEquals(121.5, helper.getLastKnowLocation().getLongitude(), 0);
        helper.setInChina(false);
        assertFalse(helper.isInChina());
        assertEquals(121.5, helper.getLastKnowLocation().getLongitude(), 0);
        // Every write goes to the same single row.
        assertEquals(1, count(helper.getReadableDatabase(), "select * from location"));
    }

    @Test
    public void upgradeKeepsTheColumnsThatStillExist() {
        // A version-1 database, built by a plain helper under the same file name with an extra
        // city column and one row, gives LocationDbHelper an old schema to upgrade.
        SQLiteDatabase old = new SQLiteOpenHelper(app, "location.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE location(isInChina TEXT, lat DOUBLE, lng DOUBLE, city TEXT)");
                db.execSQL("INSERT INTO location VALUES (1, 31.2, 121.5, 'Shanghai')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closed so that the singleton can open the file and upgrade it.
        old.close();

        LocationDbHelper helper = LocationDbHelper.getInstance(app);
        Location kept = helper.getLastKnowLocation();
        assertEquals(31.2, kept.getLatitude(), 0);
        assertEquals(121.5, kept.getLongitude(), 0);
        // The stored 1 reads back as true.
        assertTrue(helper.isInChina());
        assertEquals(0, count(helper.getReadableDatabase(), "select * from pragma_table_info('location') where name = 'city'"));
    }

    private static int count(SQLiteDatabase db, String sql) {
        // try-with-resources closes the cursor once the count is taken.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }
}
