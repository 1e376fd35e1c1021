// Stand-in for the Google Analytics SDK class GoogleAnalytics (the Play services analytics library
// is not served here). Written from the calls this project makes. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** The one instance for the process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker. Its hits are only kept in memory, so the tracking id is not used. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
