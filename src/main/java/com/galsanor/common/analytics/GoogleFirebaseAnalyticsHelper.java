/*
 * Forwards each screen view or event to Firebase first and then to Google Analytics. Any exception
 * is printed and swallowed, so tracking never fails the caller.
 */
package com.galsanor.common.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleFirebaseAnalyticsHelper {
    public static void trackScreenViews(Context context, String message) {
        try {
            // The context must be an Activity. Otherwise the cast throws, and because Firebase
            // runs first, neither tracker records the view.
            FirebaseAnalyticsHelper.getFirebaseAnalyticsHelper(context).trackScreenView((Activity) context, message);

            new AnalyticsHelper(context).trackScreenView(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        try {
            FirebaseAnalyticsHelper.getFirebaseAnalyticsHelper(context).logEvents(category, action, label);

            new AnalyticsHelper(context).trackEvent(category, action, label);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
