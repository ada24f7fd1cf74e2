/*
 * Keeps one process-wide helper and one FirebaseAnalytics instance, both created lazily under a
 * lock on the class. It logs screen views and select-content events through that instance. Only
 * the context passed on the first call to getFirebaseAnalyticsHelper is used; contexts passed on
 * later calls are ignored.
 */
package com.galsanor.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper firebaseAnalyticsHelper;
    private Context context;
    private static FirebaseAnalytics firebaseAnalytics;

    private FirebaseAnalyticsHelper() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the helper exists, and the inner
     * test stops two threads that both saw null from each building a helper.
     */
    public static FirebaseAnalyticsHelper getFirebaseAnalyticsHelper(Context context) {
        if (firebaseAnalyticsHelper == null) {
            synchronized (FirebaseAnalyticsHelper.class) {
                if (firebaseAnalyticsHelper == null) {
                    firebaseAnalyticsHelper = new FirebaseAnalyticsHelper();
                    firebaseAnalyticsHelper.setFirebaseAnalyticsInstance(context);
                }
            }
        }
        return firebaseAnalyticsHelper;
    }

    private void setFirebaseAnalyticsInstance(Context context) {
        if (firebaseAnalytics == null) {
            synchronized (FirebaseAnalyticsHelper.class) {
                if (firebaseAnalytics == null) {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    // Firebase takes both durations in milliseconds: a session counts only after
                    // 20 seconds of activity, and it ends after 500 ms of inactivity.
                    firebaseAnalytics.setMinimumSessionDuration(20000);
                    firebaseAnalytics.setSessionTimeoutDuration(500);
                }
            }
        }
    }

    public void trackScreenView(Activity activity, String screenName) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public void logEvents(String category, String action, String label) {

        Bundle bundle = new Bundle();
        // The three strings go into the standard item id, item name and content type parameters of
        // a SELECT_CONTENT event.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

}
