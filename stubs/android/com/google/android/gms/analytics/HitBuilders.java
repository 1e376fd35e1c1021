// Stand-in for the Google Analytics SDK class HitBuilders (the Play services analytics library is
// not served here). Written from the calls this project makes.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    static final String HIT_TYPE_KEY = "&t";

    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        /** A new map holding the hit type "screenview". */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE_KEY, "screenview");
            return hit;
        }
    }
}
