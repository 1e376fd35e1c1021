// Stand-in for the Tencent map SDK class LatLngBounds (the SDK is a native engine that cannot
// run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

/** A rectangle of coordinates given by its south-west and north-east corners. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
