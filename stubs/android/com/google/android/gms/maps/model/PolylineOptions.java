// Stand-in for the Google Maps SDK class PolylineOptions (the support-library build of Play
// services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Points and style of a line about to be added with GoogleMap.addPolyline. Setters return this. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10.0f;

    public PolylineOptions add(LatLng... newPoints) {
        for (LatLng point : newPoints) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> newPoints) {
        for (LatLng point : newPoints) {
            points.add(point);
        }
        return this;
    }

    /** An ARGB colour. */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** The stroke width in screen pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** The points in the order they were added (the list itself, not a copy). */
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
