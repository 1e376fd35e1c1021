// Stand-in for the Google Maps SDK class CameraUpdate (the support-library build of Play services
// maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera change made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public final class CameraUpdate {
    /** Computes the new camera from the current one and the map view size in pixels. */
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current, int width, int height) {
        return change.apply(current, width, height);
    }
}
