// Helper for the Google Maps SDK stand-ins in this package (the support-library build of Play
// services maps is not served here): Web Mercator maths for Projection and CameraUpdateFactory.
package com.google.android.gms.maps;

/**
 * Converts between degrees and world pixels. At zoom z the whole world is a square of
 * 256 * 2^z pixels; x grows eastwards from longitude -180 and y grows southwards from the
 * northern edge of the projection.
 */
final class WebMercator {
    static final double TILE_SIZE = 256.0;
    /** The latitude at which the Mercator square ends. */
    static final double MAX_LATITUDE = 85.05112878;

    private WebMercator() {
    }

    static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2.0, zoom);
    }

    static double x(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    static double y(double latitude, double worldSize) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
    }

    /** The longitude of world x, wrapped into [-180, 180). */
    static double longitude(double x, double worldSize) {
        double degrees = x / worldSize * 360.0 - 180.0;
        return ((degrees + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    /** The latitude of world y; y is first clamped to the world square. */
    static double latitude(double y, double worldSize) {
        double clamped = Math.max(0.0, Math.min(worldSize, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clamped / worldSize))));
    }
}
