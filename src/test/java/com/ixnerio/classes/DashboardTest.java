/*
 * Drives the lecture dashboard end to end against the test base's server. Each test signs in,
 * opens the dashboard and polls with waitUntil until the list's adapter reaches an expected count
 * before asserting. A first page arrives as ten lecture rows plus a trailing item of view type 3.
 * Scrolling to that trailing item fetches the next page, and the second page's three rows leave no
 * trailing item. Some tests queue their own MockWebServer responses with replying, and these
 * answer the screen's requests in order, so the number of enqueued responses matches the requests
 * the test expects. Logout goes through a confirmation dialog before the stored session is
 * cleared.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.application.BaseActionBarActivity;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The lecture list with paging, pull to refresh, log out. */
public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardGreetsAndListsTheFirstPageWithAFooter() throws Exception {
        signIn();
        DashboardActivity activity = openDashboard();
        RecyclerView list = list(activity);
        // Eleven items are expected: ten lecture rows and the trailing item checked at index 10
        // below.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        assertEquals("Hello Ann Lee!", ((TextView) activity.findViewById(R.id.userTxt)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noDataFoundContainer).getVisibility());
        // The trailing item at index 10 has view type 3, a different type from the lecture rows.
        assertEquals(3, list.getAdapter().getItemViewType(10));
        // The list starts unscrolled, so child 0 is the row at position 0. Its visible texts run
        // in order: title, subject, lecturer, date, description.
        List<String> first = shownTexts(list.getChildAt(0));
        assertEquals(Arrays.asList("ALGEBRA LECTURE 1", "Algebra", "Lecture by Mrs. Rao", "29 Nov 2026",
                "Description: Part 1 of the algebra course"), first);
    }

    @Test
    public void rowWithoutDescriptionHidesIt() throws Exception {
        signIn();
        DashboardActivity activity = openDashboard();
        RecyclerView list = list(activity);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // The row at index 3 is scrolled to first so that its holder is bound before it is read.
        list.scrollToPosition(3);
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        // The description view is GONE rather than just empty, so it takes no space in the row.
        assertEquals(View.GONE, row.findViewById(R.id.TxtDesc).getVisibility());
        assertEquals("ALGEBRA LECTURE 4", shownTexts(row).get(0));
    }

    /**
     * Advances the paused main looper by 50 ms and always returns true. This lets it lead an &&
     * inside a waitUntil condition and move the clock forward on every poll.
     */
    private static boolean clockRunsOn() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }

    @Test
    public void thumbnailLoadsThroughPicassoOrFallsBackToThePlaceholder() throws Exception {
        // The two queued responses serve the two loads in order: the app icon's bytes for the
        // first and a 404 for the second.
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setBody(new okio.Buffer().write(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/ic_launcher.png")))));
        images.enqueue(new MockResponse().setResponseCode(404));
        images.start();
        try {
            ImageView loaded = new ImageView(context);
            ImageView missing = new ImageView(context);
            Drawable placeholder = context.getDrawable(R.drawable.video_thumbnail);
            BaseActionBarActivity.loadImage(loaded, images.url("/thumb.png").toString(), placeholder);
            // Picasso batches its results for 200 ms on its dispatcher's clock, so the clock runs on.
            waitUntil(() -> clockRunsOn() && loaded.getDrawable() instanceof BitmapDrawable && loaded.getDrawable() != placeholder);
            BaseActionBarActivity.loadImage(missing, images.url("/gone.png").toString(), placeholder);
            // After the 404, the view holds the very placeholder drawable that was passed in.
            waitUntil(() -> clockRunsOn() && missing.getDrawable() == placeholder);
            // With a null URL and a null placeholder, the view ends with no drawable, and this is
            // checked at once with no wait.
            BaseActionBarActivity.loadImage(missing, null, null);
            assertEquals(null, missing.getDrawable());
        } finally {
            images.shutdown();
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndEndsPaging() throws Exception {
        signIn();
        DashboardActivity activity = openDashboard();
        RecyclerView list = list(activity);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        // Reaching index 10, the trailing item, requests the second page, and the count grows from
        // 11 to 13.
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Index 12 now holds a lecture row of type 2, the 13th lecture. The trailing type-3 item
        // is therefore gone and paging has ended.
        assertEquals(2, list.getAdapter().getItemViewType(12));
        list.scrollToPosition(12);
        waitUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
        assertEquals("ALGEBRA LECTURE 13", shownTexts(list.findViewHolderForAdapterPosition(12).itemView).get(0));

        // Pull to refresh starts at the top of the list, as a swipe can only begin there.
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Refresh reloads from the first page, so the list drops back to eleven items with the
        // type-3 item again at index 10.
        activity.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(3, list.getAdapter().getItemViewType(10));
    }

    @Test
    public void emptyPageAfterAFullOneEndsPaging() throws Exception {
        signIn();
        // Builds a full page of ten lectures with ids f0 to f9 and titles Row 0 to Row 9, so the
        // first load fills a page and shows the trailing item.
        StringBuilder full = new StringBuilder("{\"code\":200,\"data\":{\"lectures\":[");
        for (int i = 0; i < 10; i++) {
            full.append(i == 0 ? "" : ",").append("{\"_id\":\"f").append(i).append("\",\"title\":\"Row ").append(i).append("\"}");
        }
        String empty = "{\"code\":200,\"data\":{\"lectures\":[]}}";
        // Three responses are queued: the full page, the empty second page, and a spare empty page
        // that is consumed only if another page request is made.
        MockWebServer pages = replying(new MockResponse().setBody(full + "]}}"),
                new MockResponse().setBody(empty), new MockResponse().setBody(empty));
        try {
            DashboardActivity activity = openDashboard();
            RecyclerView list = list(activity);
            waitUntil(() -> list.getAdapter().getItemCount() == 11);
            list.scrollToPosition(10);
            // The empty second page removes the trailing item, leaving the ten rows, after exactly
            // two requests.
            waitUntil(() -> pages.getRequestCount() == 2 && list.getAdapter().getItemCount() == 10);

            list.scrollToPosition(0);
            waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
            // Scrolling away and back down to the last row gives the list another chance to ask
            // for a page.
            list.scrollToPosition(9);
            waitUntil(() -> list.findViewHolderForAdapterPosition(9) != null);
            // A real-time sleep followed by a main-looper idle gives any further request time to
            // reach the server before the count is checked, still at two.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(2, pages.getRequestCount());
        } finally {
            pages.shutdown();
        }
    }

    @Test
    public void noLecturesShowsTheEmptyPage() throws Exception {
        signIn();
        // A single empty page makes the dashboard show its no-data container and hide the list.
        MockWebServer empty = replying(new MockResponse().setBody("{\"code\":200,\"data\":{\"lectures\":[]}}"));
        try {
            DashboardActivity activity = openDashboard();
            waitUntil(() -> activity.findViewById(R.id.noDataFoundContainer).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list(activity).getVisibility());
            // The lectures request sends the stored token in an Authorization header that starts
            // with the JWT prefix.
            assertTrue(empty.takeRequest().getHeader("Authorization").startsWith("JWT "));
        } finally {
            empty.shutdown();
        }
    }

    @Test
    public void lecturesNeedAValidToken() {
        // The server refuses this token. The dashboard then hides its progress view and leaves the
        // list with no items.
        Prefs.with(context).write("auth_token", "forged");
        DashboardActivity activity = openDashboard();
        waitUntil(() -> activity.findViewById(R.id.progress_relative_layout).getVisibility() == View.GONE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void logoutAsksThenClearsTheLogin() throws Exception {
        signIn();
        DashboardActivity activity = openDashboard();

        // The first tap's dialog is dismissed with Cancel, which closes it and keeps the session.
        activity.findViewById(R.id.logout_btn).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList("Logout", "Are you sure you want to logout?", "Cancel", "OK"),
                shownTexts(popup.getWindow().getDecorView()));
        popup.findViewById(R.id.popup_negative).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Prefs.with(context).isLoggedIn());

        activity.findViewById(R.id.logout_btn).performClick();
        // The second dialog is confirmed with OK. This blanks the stored token and user name and
        // starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_positive).performClick();
        Prefs prefs = Prefs.with(context);
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.read("auth_token"));
        assertEquals("", prefs.read("user_name"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The exact flag match means the login screen starts in a new task that clears the old
        // one, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
