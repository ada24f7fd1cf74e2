/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics; its implementation is not
 * served here): the members AnalyticsHelper and AnalyticsTrackers call. Hits are kept by their
 * tracker and logged with android.util.Log (tag GAv4), not sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            // The context is ignored here, while the real instance is built from it.
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Hits are never queued, so there is nothing to dispatch. */
    public void dispatchLocalHits() {
        Log.d(Tracker.TAG, "dispatchLocalHits");
    }
}
