// Stand-in for the Google Maps SDK class Polyline (the support-library build of Play services
// maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A line drawn on a map, made by GoogleMap.addPolyline from a copy of the options. */
public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Called by GoogleMap.addPolyline. Later changes to the options do not affect the line. */
    public Polyline(PolylineOptions options) {
        // Unlike the real Polyline, its points and style never change after this.
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
