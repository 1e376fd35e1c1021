// Stand-in for the Tencent map SDK class Polyline (the SDK is a native engine that cannot run on
// the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map, fixed at the options it was added with. */
public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Called by the map when the polyline is added. */
    public Polyline(PolylineOptions options) {
        this.points = options.getPoints();
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    /** A copy of the points in order. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
