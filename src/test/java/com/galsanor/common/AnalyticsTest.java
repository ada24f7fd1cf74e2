/*
 * Starts Firebase and a LoginActivity under Robolectric, then sends one screen view, one event and
 * two exception reports through the app's helpers. It checks Firebase's log lines and the hits the
 * Google Analytics tracker recorded.
 */
package com.galsanor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.galsanor.common.analytics.AnalyticsHelper;
import com.galsanor.common.analytics.AnalyticsTrackers;
import com.galsanor.common.analytics.FirebaseAnalyticsHelper;
import com.galsanor.common.analytics.GoogleFirebaseAnalyticsHelper;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixnerio.classes.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Screen views and events to Firebase Analytics and Google Analytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static boolean firebaseLogged(String text) {
        // Firebase Analytics' events are read from its FA log lines, which verbose logging on that
        // tag makes visible.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenViewsAndEventsReachBothServices() {
        ShadowLog.setLoggable("FA", android.util.Log.VERBOSE);
        ShadowLog.setLoggable("FA-SVC", android.util.Log.VERBOSE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        // Runs Firebase's init provider, as app start would on a device, so the analytics helpers
        // find an initialized Firebase.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).create();
        LoginActivity activity = controller.get();
        FirebaseAnalyticsHelper.getFirebaseAnalyticsHelper(activity);
        controller.start().resume();
        AnalyticsHelper helper = new AnalyticsHelper(activity);
        helper.initAnalyticsHelper();
        // getInstance throws unless AnalyticsTrackers.initialize has run by this point, and a
        // second get must return the same tracker.
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        assertSame(tracker, AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP));

        GoogleFirebaseAnalyticsHelper.trackScreenViews(activity, "Dashboard");
        GoogleFirebaseAnalyticsHelper.trackEvent(activity, "video", "play", "Algebra 1");
        helper.trackException(new IllegalStateException("boom"));
        // A null exception must add no hit: the count below is 3, which is one screen view, one
        // event and one exception.
        helper.trackException(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Firebase may write these lines from its own threads, so the test waits for them instead
        // of reading the log once.
        com.ixnerio.classes.AppTestBase.waitUntil(() -> firebaseLogged("firebase_screen(_sn)=Dashboard"));
        com.ixnerio.classes.AppTestBase.waitUntil(() -> firebaseLogged("select_content"));
        // trackEvent's category, action and label reach Firebase as the item_id, item_name and
        // content_type of a select_content event.
        assertTrue(firebaseLogged("item_id=video") && firebaseLogged("item_name=play") && firebaseLogged("content_type=Algebra 1"));

        assertEquals(3, tracker.getHits().size());
        Map<String, String> screen = tracker.getHits().get(0);
        assertEquals("screenview", screen.get("type"));
        assertEquals("Dashboard", screen.get("screen"));
        Map<String, String> event = tracker.getHits().get(1);
        assertEquals("video", event.get("category"));
        assertEquals("play", event.get("action"));
        assertEquals("Algebra 1", event.get("label"));
        Map<String, String> exception = tracker.getHits().get(2);
        // The exception hit is non-fatal, and its description starts with the class's simple name
        // and the message.
        assertEquals("false", exception.get("fatal"));
        assertTrue(exception.get("description").startsWith("IllegalStateException: boom"));
    }
}
