/*
 * Picks a location source and keeps receiving position updates from it. Creating the object
 * connects a Google API client; once it is connected, fused updates are requested through a
 * broadcast PendingIntent. A failed request falls back to the platform LocationManager. A Play
 * services error the user cannot resolve switches to the Tencent SDK when tencentEnabled is set,
 * or to the platform manager otherwise. The provider field records the active source, so that stop
 * and getLastLocation address the same one.
 */
package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.LocalBroadcastManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.mivitra.mapprovider.map.LocationUpdatesBroadcastReceiver
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

class MapProviders(private val context: Context, private val tencentEnabled: Boolean) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, TencentLocationListener {

    companion object {
        /**
         * Interval in milliseconds; the fused fastest interval is half of it, 700 shr 1 = 350 ms.
         * The fused and platform requests also need a move of at least SMALLEST_DISPLACEMENT
         * metres.
         */
        private const val UPDATE_INTERVAL = 700
        private const val SMALLEST_DISPLACEMENT = 3f
    }

    enum class Provider {
        GOOGLE, TENCENT, LOCAL
    }

    private val googleRequest: LocationRequest = LocationRequest
            .create()
            .setInterval(UPDATE_INTERVAL.toLong())
            .setFastestInterval(UPDATE_INTERVAL.toLong() shr 1)
            .setSmallestDisplacement(SMALLEST_DISPLACEMENT)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    private val tencentRequest: TencentLocationRequest = TencentLocationRequest
            .create()
            .setInterval(UPDATE_INTERVAL.toLong())
            .setRequestLevel(0)

    private val fusedClient: FusedLocationProviderClient

    /**
     * Built during construction with this object as its callbacks; the result of connect arrives
     * later through onConnected or onConnectionFailed.
     */
    private val googleApiClient: GoogleApiClient = GoogleApiClient
            .Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var provider: Provider

    init {
        provider = Provider.GOOGLE
        // fusedClient is assigned before connect, so it is ready when onConnected starts updates.
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
        googleApiClient.connect()
    }

    /**
     * Every call builds an intent with the same receiver, action and request code 0, so Android
     * returns the PendingIntent already registered; this is how stop can remove updates with a
     * freshly created one.
     */
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = "location.update.action.PROCESS_UPDATES"
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun startLocationUpdates() {
        // Returns without requesting anything unless fine or coarse location permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Set before the asynchronous request; if that request fails, startLocalUpdates replaces
        // it with LOCAL.
        provider = Provider.GOOGLE
        fusedClient.requestLocationUpdates(googleRequest, createPendingIntent())
                .addOnCompleteListener(NoOpCompleteListener)
                .addOnFailureListener(OnFailureListener { startLocalUpdates() })
    }

    private fun startLocalUpdates() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // GPS is used when enabled, the network provider otherwise; updates reach the same
        // receiver as the fused ones.
        var bestProvider = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        provider = Provider.LOCAL
        locationManager.requestLocationUpdates(bestProvider, UPDATE_INTERVAL.toLong(), SMALLEST_DISPLACEMENT, createPendingIntent())
    }

    fun stop() {
        when (provider) {
            Provider.LOCAL -> locationManager.removeUpdates(createPendingIntent())
            Provider.TENCENT -> TencentLocationManager.getInstance(context).removeUpdates(this)
            Provider.GOOGLE -> fusedClient.removeLocationUpdates(createPendingIntent())
                    .addOnSuccessListener(NoOpSuccessListener)
                    .addOnFailureListener(NoOpFailureListener)
        }
        // Disconnected, the client no longer reconnects on a suspension and restarts updates.
        googleApiClient.disconnect()
    }

    /**
     * When neither permission is granted the listener is never called; otherwise it is called
     * once, with null when no position is known.
     */
    fun getLastLocation(listener: (Location?) -> Unit) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        when (provider) {
            Provider.LOCAL -> {
                // The last GPS fix is preferred, and the network fix is used only when GPS has
                // none.
                var location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location === null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
                listener(location)
            }
            Provider.TENCENT -> {
                // Without a fix yet the listener gets null, as the other sources give it.
                val tencentLocation: TencentLocation? = TencentLocationManager.getInstance(context).lastKnownLocation
                listener(tencentLocation?.toAndroidLocation())
            }
            Provider.GOOGLE -> fusedClient.lastLocation
                    .addOnSuccessListener(LastLocationSuccessListener(listener))
                    .addOnFailureListener(LastLocationFailureListener(listener))
        }
    }

    /**
     * Here provider resolves to the Tencent location's own provider string, because the extension
     * receiver is searched before this class's provider field. elapsedRealtime in milliseconds is
     * scaled to nanoseconds, e.g. 1500 becomes 1,500,000,000.
     */
    private fun TencentLocation.toAndroidLocation(): Location {
        val location = Location(provider)
        location.accuracy = accuracy
        location.latitude = latitude
        location.longitude = longitude
        location.bearing = bearing
        location.altitude = altitude
        location.time = time
        location.elapsedRealtimeNanos = elapsedRealtime * 1000000L
        return location
    }

    /**
     * Runs after the first connect and after each reconnect from onConnectionSuspended, so updates
     * are requested again each time.
     */
    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {
        googleApiClient.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // An error the user can resolve leaves provider as GOOGLE and starts no fallback.
        val isNotAvailable = !GoogleApiAvailability.getInstance().isUserResolvableError(connectionResult.errorCode)
        // Play services error the user cannot resolve
        if (tencentEnabled && isNotAvailable) {
            provider = Provider.TENCENT
            val instance = TencentLocationManager.getInstance(context)
            // WGS84 keeps Tencent coordinates in the same datum that GPS and Android Location
            // values use.
            instance.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_WGS84)
            instance.requestLocationUpdates(tencentRequest, this)
        } else if (isNotAvailable) {
            // Fall back to the platform location provider
            startLocalUpdates()
        }
    }

    /**
     * Only the Tencent callback calls this; fused and platform updates go to the broadcast
     * receiver through the PendingIntent instead.
     */
    private fun saveAndBroadcast(location: Location) {
        // Store as last known location
        LocationDbHelper.getInstance(context).addLastKnowLocation(location)
        // Broadcast so that others may receive the last location
        val intent = Intent("com.qup.apps.broadcast")
        intent.putExtra("com.qup.apps.location", location)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
        // Each Tencent update becomes an Android Location first, so storage and broadcast
        // receivers see one type whatever the source.
        saveAndBroadcast(location.toAndroidLocation())
    }

    override fun onStatusUpdate(name: String, status: Int, desc: String) {
        // no-op
    }

    /**
     * Shared singleton listeners for tasks whose outcome is not used.
     */
    private object NoOpSuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            // no-op
        }
    }

    private object NoOpFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // no-op
        }
    }

    private object NoOpCompleteListener : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            // no-op
        }
    }

    /**
     * Turns a failed last-location task into a null result, so the caller's listener is still
     * called once.
     */
    private class LastLocationFailureListener(private val listener: (Location?) -> Unit) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            listener(null)
        }
    }

    /**
     * Passes the task's result on as is; it may be null when no location is cached.
     */
    private class LastLocationSuccessListener(private val listener: (Location?) -> Unit) : OnSuccessListener<Location> {
        override fun onSuccess(location: Location?) {
            listener(location)
        }
    }
}
