package com.mivitra.mapprovider.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationResult;

/**
 * Turns location-update broadcasts into a local broadcast that carries only the last location.
 */
public final class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string must match the one used when the updates were requested. Other intents
        // are ignored.
        if (intent != null && "location.update.action.PROCESS_UPDATES".equals(intent.getAction())) {
            LocationResult result = LocationResult.extractResult(intent);
            // extractResult gives null when the intent carries no fused result: the platform's
            // LocationManager sends its fix under KEY_LOCATION_CHANGED instead. Nothing is sent
            // when neither is there.
            Location location = result != null ? result.getLastLocation()
                    : (Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            if (location != null) {
                Intent broadcastIntent = new Intent("com.qup.apps.broadcast");
                broadcastIntent.putExtra("com.qup.apps.location", location);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
        }
    }
}
