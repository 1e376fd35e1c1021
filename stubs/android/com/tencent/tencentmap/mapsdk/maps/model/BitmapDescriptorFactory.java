// Stand-in for the Tencent map SDK class BitmapDescriptorFactory (the SDK is a native engine
// that cannot run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** Creates marker images. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
