// Stand-in for the Tencent map SDK class Marker (the SDK is a native engine that cannot run on
// the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** A marker on a map. It stays in its map's marker list until removed or the map is cleared. */
public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float alpha;
    private String title;
    private boolean infoWindowShown;

    /** Called by the map, which passes the list that holds its markers. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        // The options' anchor is not kept here, unlike the SDK, which places the marker's icon by
        // it.
        this.alpha = options.getAlpha();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Takes the marker off its map; calling it again does nothing. */
    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
