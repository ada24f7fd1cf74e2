/*
 * Lazily creates one Google Analytics tracker per Target and hands back the same one on every
 * later call. initialize stores a single process-wide instance and ignores any later call;
 * getInstance throws IllegalStateException until initialize has run. All three methods are
 * synchronized, so concurrent first calls still make one instance and one tracker per target.
 */
package com.galsanor.common.analytics;

import android.content.Context;

import com.galsanor.common.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one Google Analytics tracker per target for the process. initialize must run before
 * getInstance.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Only the application context is kept, so the long-lived instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(mContext.getString(R.string.ga_tracking_id));
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}
