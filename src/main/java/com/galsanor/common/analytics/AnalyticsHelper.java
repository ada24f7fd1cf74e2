/*
 * Sends screen views, events and non-fatal exceptions to a Google Analytics tracker tied to the
 * context given at construction. Each tracking method fetches the APP tracker from the
 * AnalyticsTrackers singleton, builds a hit with HitBuilders and sends it. initAnalyticsHelper
 * passes the stored context to AnalyticsTrackers.initialize before fetching that same tracker.
 */
package com.galsanor.common.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {Context mContext;

    public AnalyticsHelper(Context context) {
        this.mContext=context;
    }

    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }


    public void initAnalyticsHelper() {
        AnalyticsTrackers.initialize(mContext);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Sends locally queued hits now rather than waiting for the next scheduled dispatch, so
        // the screen view leaves the device promptly.
        GoogleAnalytics.getInstance(mContext).dispatchLocalHits();
    }  public void trackException(Exception e) {
        // A null exception sends nothing. Any other is reported as non-fatal, with a description
        // built from the current thread's name and the exception.
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();

            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(mContext, null)
                            .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

    }


}
