// Stand-in for the Tencent map SDK class MarkerOptions (the SDK is a native engine that cannot
// run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

/** Describes a marker before it is added to a map. */
public final class MarkerOptions {
    private final LatLng position;
    private float alpha = 1f;
    private BitmapDescriptor icon;
    // By default the bottom centre of the icon sits on the position.
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** A null icon means the default marker image. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAlpha() {
        return alpha;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
