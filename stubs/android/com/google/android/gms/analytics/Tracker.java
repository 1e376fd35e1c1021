// Stand-in for the Google Analytics SDK class Tracker (the Play services analytics library is not
// served here). Written from the calls this project makes. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the current screen name and a record of every hit passed to send. */
public final class Tracker {
    static final String SCREEN_NAME_KEY = "&cd";

    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    /** Used for every later hit; null stops adding a screen name. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records a copy of the hit with the current screen name under "&cd", unless the hit carries
     * its own.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME_KEY)) {
            hit.put(SCREEN_NAME_KEY, screenName);
        }
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
