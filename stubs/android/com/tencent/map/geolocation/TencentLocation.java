// Stand-in for the Tencent location SDK interface TencentLocation (the SDK is a native engine
// that cannot run on the JVM), written from the calls this project makes.
package com.tencent.map.geolocation;

/** One location fix. */
public interface TencentLocation {
    String getProvider();

    /** Accuracy radius in metres. */
    float getAccuracy();

    double getLatitude();

    double getLongitude();

    /** Bearing in degrees. */
    float getBearing();

    /** Altitude in metres. */
    double getAltitude();

    /** UTC time of the fix in milliseconds. */
    long getTime();

    /** Time of the fix since boot, in milliseconds. */
    long getElapsedRealtime();
}
