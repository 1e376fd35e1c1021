// Stand-in for the Tencent map SDK class BitmapDescriptor (the SDK is a native engine that
// cannot run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** A marker image, given either as a drawable resource id or as a bitmap. */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 when this descriptor holds a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when this descriptor holds a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
