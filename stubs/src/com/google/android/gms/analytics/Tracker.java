/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics; its implementation is not
 * served here): the members AnalyticsHelper and AnalyticsTrackers call. Hits are kept by their
 * tracker and logged with android.util.Log (tag GAv4), not sent anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    static final String TAG = "GAv4";

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Keeps and logs the hit, with the current screen name. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        synchronized (hits) {
            hits.add(hit);
        }
        Log.i(TAG, trackingId + " hit " + hit);
    }

    /**
     * This is not part of the real Tracker; it returns a copy of the hits kept so far.
     */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }
}
