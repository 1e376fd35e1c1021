// Stand-in for the Google Maps SDK class Projection (the support-library build of Play services
// maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Maps screen pixels of the map view to coordinates and back for the camera at the moment
 * GoogleMap.getProjection was called. The camera target is at the view centre.
 */
public final class Projection {
    private final LatLng target;
    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final int centerX;
    private final int centerY;

    /**
     * Tilt and bearing play no part here, unlike the real projection.
     */
    Projection(CameraPosition camera, int width, int height) {
        target = camera.target;
        worldSize = WebMercator.worldSize(camera.zoom);
        targetX = WebMercator.x(camera.target.longitude, worldSize);
        targetY = WebMercator.y(camera.target.latitude, worldSize);
        centerX = width / 2;
        centerY = height / 2;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = WebMercator.x(location.longitude, worldSize) - targetX;
        // Go the short way round, so a point just across the 180th meridian stays near.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = WebMercator.y(location.latitude, worldSize) - targetY;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point.x == centerX && point.y == centerY) {
            // Exactly the camera target, without a round trip through the projection.
            return target;
        }
        double x = targetX + (point.x - centerX);
        double y = targetY + (point.y - centerY);
        return new LatLng(WebMercator.latitude(y, worldSize), WebMercator.longitude(x, worldSize));
    }
}
