// Stand-in for the Google Maps SDK class Marker (the support-library build of Play services maps
// is not served here). Written from the calls this project makes.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker on a map, made by GoogleMap.addMarker. It stays in its map's marker list until
 * remove() or GoogleMap.clear(). At most one marker of a map shows its info window at a time.
 */
public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    /**
     * Starts null because the options carry no title here; the real marker takes it from
     * MarkerOptions.title.
     */
    private String title;
    private BitmapDescriptor icon;
    private final float alpha;
    private final float anchorU;
    private final float anchorV;
    private boolean infoWindowShown;

    /** Called by GoogleMap.addMarker; owner is the map's marker list this marker belongs to. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.alpha = options.getAlpha();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** A null icon means the default marker image. */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Opens this marker's info window and closes the one of any other marker on the same map. */
    public void showInfoWindow() {
        for (Marker other : owner) {
            if (other != this) {
                other.infoWindowShown = false;
            }
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map. Calling it again does nothing. */
    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
