// Stand-in for the Tencent map SDK class CameraUpdate (the SDK is a native engine that cannot
// run on the JVM), written from the calls this project makes.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/** A camera change made by CameraUpdateFactory and applied by TencentMap. */
public final class CameraUpdate {
    /** Works out the new camera from the current one and the view size in pixels. */
    interface Step {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition applyTo(CameraPosition current, int width, int height) {
        return step.apply(current, width, height);
    }
}
