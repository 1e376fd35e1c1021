// Stand-in for the Tencent map SDK class Projection (the SDK is a native engine that cannot run
// on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Converts between screen pixels and coordinates with Web Mercator: the world is 256 * 2^zoom
 * pixels square and the camera target sits at the view centre (width / 2, height / 2). It is a
 * snapshot of the camera and view size at the time it was obtained.
 */
public final class Projection {
    /** Latitudes beyond this fall outside the square Web Mercator world. */
    static final double MAX_LATITUDE = 85.05112878;
    private static final double TILE_SIZE = 256;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.worldSize = worldSize(camera.zoom);
        this.centerX = toWorldX(camera.target.longitude, worldSize);
        this.centerY = toWorldY(camera.target.latitude, worldSize);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = toWorldX(latLng.longitude, worldSize) - centerX;
        // Takes the nearer copy of the point across the antimeridian.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = toWorldY(latLng.latitude, worldSize) - centerY;
        return new Point((int) Math.round(width / 2 + dx), (int) Math.round(height / 2 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + point.x - width / 2;
        double y = centerY + point.y - height / 2;
        return new LatLng(toLatitude(y, worldSize), toLongitude(x, worldSize));
    }

    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    static double toWorldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double toWorldY(double latitude, double worldSize) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static double toLongitude(double worldX, double worldSize) {
        double longitude = worldX / worldSize * 360 - 180;
        if (longitude < -180 || longitude > 180) {
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        }
        return longitude;
    }

    static double toLatitude(double worldY, double worldSize) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
    }
}
