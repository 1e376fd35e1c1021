// Stand-in for the Tencent location SDK interface TencentLocationListener (the SDK is a native
// engine that cannot run on the JVM), written from the calls this project makes.
package com.tencent.map.geolocation;

/** Receives the updates asked for with TencentLocationManager.requestLocationUpdates. */
public interface TencentLocationListener {
    /** error is 0 and reason empty for a good fix. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
