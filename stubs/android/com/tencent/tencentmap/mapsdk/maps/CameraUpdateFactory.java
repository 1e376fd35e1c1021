// Stand-in for the Tencent map SDK class CameraUpdateFactory (the SDK is a native engine that
// cannot run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * Creates camera changes. Screen offsets are measured from the view centre used by Projection,
 * and every resulting zoom is kept within MIN_ZOOM..MAX_ZOOM.
 */
public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 22f;

    private CameraUpdateFactory() {
    }

    /** Moves the target by the given screen pixels; positive x goes east, positive y south. */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((camera, width, height) -> {
            double size = Projection.worldSize(camera.zoom);
            double x = Projection.toWorldX(camera.target.longitude, size) + xPixel;
            double y = Projection.toWorldY(camera.target.latitude, size) + yPixel;
            return cameraAt(x, y, camera.zoom);
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, clampZoom(zoom)));
    }

    /** Changes the zoom by the amount, keeping the target at the view centre. */
    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, clampZoom(camera.zoom + amount)));
    }

    /** Changes the zoom by the amount, keeping the coordinate under the focus point under it. */
    public static CameraUpdate zoomBy(final float amount, Point focus) {
        final int focusX = focus.x;
        final int focusY = focus.y;
        return new CameraUpdate((camera, width, height) -> {
            float zoom = clampZoom(camera.zoom + amount);
            double oldSize = Projection.worldSize(camera.zoom);
            double scale = Projection.worldSize(zoom) / oldSize;
            double dx = focusX - width / 2;
            double dy = focusY - height / 2;
            double x = Projection.toWorldX(camera.target.longitude, oldSize) + dx;
            double y = Projection.toWorldY(camera.target.latitude, oldSize) + dy;
            return cameraAt(x * scale - dx, y * scale - dy, zoom);
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, clampZoom(zoom)));
    }

    /**
     * Fits the bounds in the view less the padding, at the largest zoom that shows them whole,
     * with their centre at the centre of the padded area.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate((camera, width, height) -> {
            double areaWidth = Math.max(1, width - left - right);
            double areaHeight = Math.max(1, height - top - bottom);
            // Bounds extent in world pixels at zoom 0; a west edge east of the east edge crosses
            // the antimeridian.
            double baseSize = Projection.worldSize(0f);
            double west = Projection.toWorldX(bounds.southwest.longitude, baseSize);
            double spanX = Projection.toWorldX(bounds.northeast.longitude, baseSize) - west;
            if (spanX < 0) {
                spanX += baseSize;
            }
            double north = Projection.toWorldY(bounds.northeast.latitude, baseSize);
            double south = Projection.toWorldY(bounds.southwest.latitude, baseSize);
            double spanY = Math.abs(south - north);

            double zoomX = spanX > 0 ? log2(areaWidth / spanX) : MAX_ZOOM;
            double zoomY = spanY > 0 ? log2(areaHeight / spanY) : MAX_ZOOM;
            float zoom = clampZoom((float) Math.min(zoomX, zoomY));
            // The float zoom may round up past the exact fit; step it back so the bounds fit.
            while (zoom > MIN_ZOOM && (spanX * Math.pow(2, zoom) > areaWidth || spanY * Math.pow(2, zoom) > areaHeight)) {
                zoom = Math.nextDown(zoom);
            }

            double scale = Projection.worldSize(zoom) / baseSize;
            double centerX = (west + spanX / 2) * scale;
            double centerY = (Math.min(north, south) + spanY / 2) * scale;
            double offsetX = left + areaWidth / 2 - width / 2;
            double offsetY = top + areaHeight / 2 - height / 2;
            return cameraAt(centerX - offsetX, centerY - offsetY, zoom);
        });
    }

    /** The camera whose target is at the given world pixel for the zoom. */
    private static CameraPosition cameraAt(double worldX, double worldY, float zoom) {
        double size = Projection.worldSize(zoom);
        double y = Math.max(0, Math.min(size, worldY));
        return new CameraPosition(new LatLng(Projection.toLatitude(y, size), Projection.toLongitude(worldX, size)), zoom);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
