// Stand-in for the Google Maps SDK class BitmapDescriptor (the support-library build of Play
// services maps is not served here). Written from the calls this project makes.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: either a drawable resource id or a bitmap. Made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 when the image is a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when the image is a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
