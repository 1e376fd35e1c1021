// Stand-in for the Tencent location SDK class TencentLocationManager (the SDK is a native engine
// that cannot run on the JVM), written from the calls this project makes.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Gives locations from the platform LocationManager, wrapped as TencentLocation. Coordinates are
 * the platform's WGS84 ones whatever coordinate type is set.
 */
@SuppressLint("MissingPermission")
public final class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Registration> registrations = new HashMap<>();
    private LocationManager platform;
    private int coordinateType = COORDINATE_TYPE_WGS84;

    private TencentLocationManager() {
    }

    /**
     * The one instance in the process. It uses the location service of the given context's
     * application, taken again on each call.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.platform = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        return instance;
    }

    /**
     * The type is only stored here, and fixes stay in the platform's WGS84 coordinates; the SDK
     * converts its fixes to GCJ-02 when that type is set.
     */
    public synchronized void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public synchronized int getCoordinateType() {
        return coordinateType;
    }

    /**
     * Sends the listener platform updates from GPS when it is enabled, else from the network
     * provider, at the request's interval on the main looper. A listener already registered is
     * registered again. Returns 0 when registered, 1 when the device has no such provider.
     */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationManager manager = platform;
        if (manager == null) {
            return 1;
        }
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Registration registration = new Registration(manager, listener);
        try {
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, Looper.getMainLooper());
        } catch (IllegalArgumentException unknownProvider) {
            return 1;
        }
        registrations.put(listener, registration);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.manager.removeUpdates(registration);
        }
    }

    /** The newer of the platform's last GPS and network fixes, or null when it has neither. */
    public synchronized TencentLocation getLastKnownLocation() {
        LocationManager manager = platform;
        if (manager == null) {
            return null;
        }
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location newest;
        if (gps == null) {
            newest = network;
        } else if (network == null) {
            newest = gps;
        } else {
            newest = network.getTime() > gps.getTime() ? network : gps;
        }
        return newest == null ? null : new PlatformLocation(newest);
    }

    /** Forwards one listener's platform updates; kept so they can be removed from the same manager. */
    private static final class Registration implements LocationListener {
        final LocationManager manager;
        private final TencentLocationListener listener;

        Registration(LocationManager manager, TencentLocationListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        /**
         * Every fix is passed on with error 0, and onStatusUpdate is never called here, while the
         * SDK reports failed fixes and provider status changes through these.
         */
        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(new PlatformLocation(location), 0, "");
        }
    }

    /** A TencentLocation holding the values of a platform Location. */
    private static final class PlatformLocation implements TencentLocation {
        private final String provider;
        private final float accuracy;
        private final double latitude;
        private final double longitude;
        private final float bearing;
        private final double altitude;
        private final long time;
        private final long elapsedRealtime;

        PlatformLocation(Location location) {
            provider = location.getProvider();
            accuracy = location.getAccuracy();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            bearing = location.getBearing();
            altitude = location.getAltitude();
            time = location.getTime();
            elapsedRealtime = TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
        }

        @Override
        public String getProvider() {
            return provider;
        }

        @Override
        public float getAccuracy() {
            return accuracy;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getBearing() {
            return bearing;
        }

        @Override
        public double getAltitude() {
            return altitude;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public long getElapsedRealtime() {
            return elapsedRealtime;
        }
    }
}
