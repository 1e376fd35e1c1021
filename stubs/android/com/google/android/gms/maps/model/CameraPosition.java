// Stand-in for the Google Maps SDK class CameraPosition (the support-library build of Play
// services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps.model;

/** Where the camera looks (the point at the view centre) and at which zoom level. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
