// Stand-in for the Tencent map SDK class CameraPosition (the SDK is a native engine that cannot
// run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

/** The map camera: the coordinate at the view centre and the zoom level. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
