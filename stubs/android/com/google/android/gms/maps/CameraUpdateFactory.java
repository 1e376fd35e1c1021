// Stand-in for the Google Maps SDK class CameraUpdateFactory (the support-library build of Play
// services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Moves the camera by a number of screen pixels; positive x goes east, positive y south. */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double world = WebMercator.worldSize(current.zoom);
                double x = WebMercator.x(current.target.longitude, world) + xPixel;
                double y = WebMercator.y(current.target.latitude, world) + yPixel;
                LatLng target = new LatLng(WebMercator.latitude(y, world),
                        WebMercator.longitude(x, world));
                return new CameraPosition(target, current.zoom);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom);
            }
        });
    }

    /**
     * Centres the camera on the bounds at the largest zoom at which the whole box fits in the
     * map view less padding pixels on every side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds");
        }
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                // Work at zoom 0, where the world is TILE_SIZE pixels wide.
                double world = WebMercator.TILE_SIZE;
                double west = WebMercator.x(bounds.southwest.longitude, world);
                double east = WebMercator.x(bounds.northeast.longitude, world);
                if (east < west) {
                    // The box crosses the 180th meridian.
                    east += world;
                }
                double north = WebMercator.y(bounds.northeast.latitude, world);
                double south = WebMercator.y(bounds.southwest.latitude, world);
                LatLng center = new LatLng(WebMercator.latitude((north + south) / 2, world),
                        WebMercator.longitude((west + east) / 2, world));

                double availableWidth = Math.max(1, width - 2 * padding);
                double availableHeight = Math.max(1, height - 2 * padding);
                double zoom = GoogleMap.MAX_ZOOM;
                if (east - west > 0) {
                    zoom = Math.min(zoom, log2(availableWidth / (east - west)));
                }
                if (south - north > 0) {
                    zoom = Math.min(zoom, log2(availableHeight / (south - north)));
                }
                return new CameraPosition(center, (float) zoom);
            }
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
