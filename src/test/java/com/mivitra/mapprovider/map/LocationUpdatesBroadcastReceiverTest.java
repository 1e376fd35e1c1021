/*
 * Checks which intents LocationUpdatesBroadcastReceiver forwards. A collector registered with
 * LocalBroadcastManager for the app's broadcast action gathers the Location that each rebroadcast
 * carries. A null intent, a foreign action, and the update action with no location extra send
 * nothing. A fused LocationResult and a platform KEY_LOCATION_CHANGED fix each send one.
 */
package com.mivitra.mapprovider.map;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesBroadcastReceiverTest {
    private static final String ACTION = "location.update.action.PROCESS_UPDATES";

    private static Location location(double lat) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        return location;
    }

    private static Intent withResult(String action) {
        // Fixes at latitudes 1 then 2 under the extra name Play services uses for a
        // LocationResult; the forwarded latitude of 2 shows that the result's last location is the
        // one sent.
        return new Intent(action).putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Arrays.asList(location(1), location(2))));
    }

    @Test
    public void onlyUpdateActionsWithAFusedResultOrAPlatformFixAreRebroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        List<Location> sent = new ArrayList<>();
        BroadcastReceiver collector = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getParcelableExtra("com.qup.apps.location"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(collector, new IntentFilter("com.qup.apps.broadcast"));
        LocationUpdatesBroadcastReceiver receiver = new LocationUpdatesBroadcastReceiver();

        receiver.onReceive(app, null);
        receiver.onReceive(app, withResult("other.action"));
        receiver.onReceive(app, new Intent(ACTION));
        // LocalBroadcastManager delivers asynchronous broadcasts from the main looper, so idling
        // it flushes anything queued; without this step, an empty list would prove nothing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());

        receiver.onReceive(app, withResult(ACTION));
        // A platform update carries a plain Location, not a LocationResult.
        receiver.onReceive(app, new Intent(ACTION).putExtra(LocationManager.KEY_LOCATION_CHANGED, location(3)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertEquals("the last location", 2, sent.get(0).getLatitude(), 0);
        assertEquals("the platform's fix", 3, sent.get(1).getLatitude(), 0);
        // Unregistered so the collector does not outlive the test in the shared
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(collector);
    }
}
