/*
 * Checks how the dashboard and login screens react to lost or failing connections. Connectivity is
 * set through the ConnectivityManager shadow, and the classes server is either stopped or replaced
 * by a MockWebServer serving PAGE. The dashboard tests follow the error page, the snackbar retry
 * and the first lecture request. Two tests call checkForNetworkIssue directly to map each
 * APIException kind to its message. The rest check the double back press to exit and the web view
 * page for a recorded class.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.activities.LoginActivity;
import com.ixnerio.classes.ui.activities.VideoPlayerActivityWV;
import com.ixnerio.classes.ui.fragments.DashboardFragmentV2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Connection trouble, double back to exit, the recorded class page. */
public class ConnectionTest extends AppTestBase {

    /**
     * Two lectures, so a list showing two rows proves the list came from this reply.
     */
    private static final String PAGE = "{\"code\":200,\"data\":{\"lectures\":["
            + "{\"_id\":\"x1\",\"title\":\"Optics\",\"topic\":\"light\"},{\"_id\":\"x2\",\"title\":\"Sound\",\"topic\":\"waves\"}]}}";

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        // A null active network reads as offline.
        NetworkInfo info = online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static void pressRetry(DashboardActivity activity) {
        // Clicks the snackbar's action button, then idles one second so the retry and the new
        // snackbar can run.
        activity.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void offlineDashboardShowsTheErrorPageUntilTryAgainWorks() throws Exception {
        // The session is stored first. Stopping the server before the dashboard opens makes its
        // first request fail.
        String token = signIn();
        server.stop();
        setOnline(false);
        DashboardActivity activity = openDashboard();
        waitUntil(() -> "Internet not connected".equals(snackbarText(activity)));
        View errorPage = activity.findViewById(R.id.error_container);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.root_container).getVisibility());

        // Pressing try again while still offline leaves the error page shown.
        activity.findViewById(R.id.btnTryAgain).performClick();
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        setOnline(true);
        MockWebServer back = replying(new MockResponse().setBody(PAGE));
        try {
            // Once online with a server back, the same button hides the error page, shows the
            // content and sends one request for the first page (skip 0, limit 10) carrying the
            // stored token.
            activity.findViewById(R.id.btnTryAgain).performClick();
            assertEquals(View.GONE, errorPage.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.root_container).getVisibility());
            waitUntil(() -> back.getRequestCount() == 1 && list(activity).getAdapter().getItemCount() == 2);
            RecordedRequest request = back.takeRequest();
            assertEquals("/v1/admin/lectures?skip=0&limit=10", request.getPath());
            assertEquals("JWT " + token, request.getHeader("Authorization"));
        } finally {
            back.shutdown();
        }
    }

    @Test
    public void networkFailureOffersRetryThatResendsTheCall() throws Exception {
        signIn();
        server.stop();
        DashboardActivity activity = openDashboard();
        waitUntil(() -> "Internet not connected".equals(snackbarText(activity)));

        setOnline(false);
        // A retry while offline only shows the offline message again. The next retry, made online
        // with a server replying, loads the two lectures.
        pressRetry(activity);
        assertEquals("Internet not connected", snackbarText(activity));

        setOnline(true);
        MockWebServer back = replying(new MockResponse().setBody(PAGE));
        try {
            pressRetry(activity);
            RecyclerView list = list(activity);
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("/v1/admin/lectures?skip=0&limit=10", back.takeRequest().getPath());
        } finally {
            back.shutdown();
        }
    }

    @Test
    public void otherFailureShowsSomethingWentWrongAndTheEmptyPage() throws Exception {
        // A 500 reply is not a network failure, so it gives the general message and the empty-data
        // page.
        MockWebServer failing = replying(new MockResponse().setResponseCode(500));
        try {
            DashboardActivity activity = openDashboard();
            waitUntil(() -> activity.getString(R.string.something_went_wrong).equals(snackbarText(activity)));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataFoundContainer).getVisibility());
        } finally {
            failing.shutdown();
        }
    }

    @Test
    public void fragmentRoutesFailuresByKind() throws Exception {
        signIn();
        DashboardActivity activity = openDashboard();
        DashboardFragmentV2 fragment = (DashboardFragmentV2) activity.getCurrentFragment();
        // The first page must finish loading before failures are routed by hand.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 11);

        // SOCKET_TIMEOUT shows the slow-connection message and NETWORK the offline one. Any other
        // kind, here CONVERSION, shows something_went_wrong and also the empty-data page.
        fragment.checkForNetworkIssue(new APIException(APIException.Kind.SOCKET_TIMEOUT, "t"), null, null, R.id.LECTURES);
        assertEquals("Internet connection is slow", snackbarText(activity));
        fragment.checkForNetworkIssue(new APIException(APIException.Kind.NETWORK, "n"), null, null, R.id.LECTURES);
        assertEquals("Internet not connected", snackbarText(activity));
        fragment.checkForNetworkIssue(new APIException(APIException.Kind.CONVERSION, "c"), null, null, R.id.LECTURES);
        assertEquals(activity.getString(R.string.something_went_wrong), snackbarText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataFoundContainer).getVisibility());
    }

    @Test
    public void activityRoutesFailuresByKind() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.checkForNetworkIssue(new APIException(APIException.Kind.SOCKET_TIMEOUT, "t"), null, null, R.id.LOGIN);
        assertEquals("Internet connection is slow", snackbarText(activity));
        activity.checkForNetworkIssue(new APIException(APIException.Kind.NETWORK, "n"), null, null, R.id.LOGIN);
        assertEquals("Internet not connected", snackbarText(activity));
        // An HTTP failure, even with its status code, falls into the general message on the
        // activity too.
        activity.checkForNetworkIssue(new APIException(APIException.Kind.HTTP, 500, "h"), null, null, R.id.LOGIN);
        assertEquals(activity.getString(R.string.something_went_wrong), snackbarText(activity));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back press only shows press_again_to_exit. After 2.1 seconds that window has
        // passed, so the next press only starts a new one, and the immediate third press finishes
        // the activity.
        login.onBackPressed();
        assertEquals(login.getString(R.string.press_again_to_exit), snackbarText(login));
        assertFalse(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());

        DashboardActivity dashboard = openDashboard();
        // Home in the action bar counts as the first back press, so a single back press then
        // finishes the dashboard.
        dashboard.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertEquals(dashboard.getString(R.string.press_again_to_exit), snackbarText(dashboard));
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void recordedClassPageOpensInTheWebView() {
        // Opened without extras, the activity still loads a recorded-class URL.
        VideoPlayerActivityWV activity = Robolectric.buildActivity(VideoPlayerActivityWV.class,
                new Intent(context, VideoPlayerActivityWV.class)).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://zoom.us/rec/play/"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // shouldOverrideUrlLoading returns true for a link to another site, and no activity is
        // started for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
