/*
 * Drives the dashboard screens under Robolectric and checks what the user ends up seeing and what
 * is stored in Prefs. The screens talk to the inherited server, or to a MockWebServer that a test
 * starts on the same port in its place. Each UI test opens a fragment through open, then uses
 * waitUntil until the replies have been applied. It then reads the spinner, the list's header rows
 * and the stored tokens. The last tests call the request, response and adapter classes directly,
 * with no screen.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanor.api.client.exception.APIException;
import com.google.gson.Gson;
import com.ixnerio.classes.api.request.AuthenticateUserRequest;
import com.ixnerio.classes.api.request.ProfileDetailsRequest;
import com.ixnerio.classes.api.response.ProfileDataResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.api.response.TutorialDataResponse;
import com.ixnerio.classes.api.response.UserDataResponse;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.activities.VideoPlayerActivity;
import com.ixnerio.classes.ui.adapter.TutorialAdapterV1;
import com.ixnerio.classes.ui.fragments.DashboardFragment;
import com.ixnerio.classes.ui.fragments.DashboardFragmentV1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.ClassesServer;

/** Lectures by subject, DashboardFragmentV1, device login, the paging adapter. */
public class SubjectsTest extends AppTestBase {

    /**
     * Builds and resumes a DashboardActivity and swaps the given fragment in. It returns once that
     * fragment is current and has inflated its view, so callers can look up views at once, but it
     * does not wait for any network reply.
     */
    private DashboardActivity open(com.ixnerio.classes.application.BaseFragment fragment) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.replaceFragmentSetting(fragment, false);
        waitUntil(() -> activity.getCurrentFragment() == fragment && fragment.getView() != null);
        return activity;
    }

    /**
     * Collects the texts of header rows (view type 1) among the rows actually laid out. Rows off
     * screen have no child view, so callers first wait for enough children, for example seven when
     * headers sit at adapter positions 0, 2 and 4.
     */
    private static List<String> headers(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 1) {
                headers.addAll(shownTexts(list.getChildAt(i)));
            }
        }
        return headers;
    }

    @Test
    public void firstProfileStoresTheTokenThenSubjectsListTheirOwnLectures() {
        // The first profile request sends this primary token. Afterwards the app must keep the
        // session token in auth_token and clear this key to an empty string, as asserted below.
        Prefs.with(context).write("prim_auth_token", "primary-ann-7f3a");
        DashboardActivity activity = open(DashboardFragment.newInstance());
        Spinner spinner = activity.findViewById(R.id.spinner);
        RecyclerView list = list(activity);
        // Waits for both replies: the profile reply fills the spinner with All Subjects plus two
        // subjects, and the lecture reply fills the list. 14 is an adapter count, so header rows
        // count too.
        waitUntil(() -> spinner.getCount() == 3 && list.getAdapter().getItemCount() == 14);

        Prefs prefs = Prefs.with(context);
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.read("auth_token").isEmpty());
        assertEquals("", prefs.read("prim_auth_token"));
        assertEquals("All Subjects", spinner.getItemAtPosition(0));
        assertEquals("Mathematics", spinner.getItemAtPosition(1));
        assertEquals("Physics", spinner.getItemAtPosition(2));
        assertEquals(List.of("Past"), headers(list));

        // Position 2 is Physics and position 1 is Mathematics, per the assertions above. Each pick
        // must reload the list with only that subject's rows, giving 5 and then 6 adapter items.
        spinner.setSelection(2);
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getVisibility() == View.VISIBLE);
        spinner.setSelection(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void loggedInProfileUsesTheSessionAndNoSubjectsKeepsAllSubjects() throws Exception {
        Prefs.with(context).write("prim_auth_token", "primary-raj-91c2");
        DashboardActivity activity = open(DashboardFragment.newInstance());
        waitUntil(() -> Prefs.with(context).isLoggedIn());
        String token = Prefs.with(context).read("auth_token");
        // A second open while logged in sends the stored session token. ClassesServer.profile
        // hands an existing session back its own token, so an unchanged auth_token shows the
        // session was reused rather than a new primary exchange made.
        DashboardFragment again = DashboardFragment.newInstance();
        activity.replaceFragmentSetting(again, false);
        waitUntil(() -> again.getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = activity.findViewById(R.id.spinner);
        waitUntil(() -> activity.findViewById(R.id.progress_relative_layout).getVisibility() == View.GONE);
        // A count of 1 means the spinner holds only its all-subjects entry, as the test name
        // expects for this account.
        assertEquals(1, spinner.getCount());
        assertEquals(token, Prefs.with(context).read("auth_token"));
    }

    @Test
    public void profileFailureShowsTheMessageAndTheEmptyPage() throws Exception {
        // Frees the port so that a MockWebServer answering every request with 500 can take it. The
        // app's API URL names ClassesServer.DEFAULT_PORT, so the app now reaches the failing
        // server.
        server.stop();
        MockWebServer failing = new MockWebServer();
        failing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        failing.start(ClassesServer.DEFAULT_PORT);
        try {
            DashboardActivity activity = open(DashboardFragment.newInstance());
            waitUntil(() -> activity.findViewById(R.id.noDataFoundContainer).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.something_went_wrong), snackbarText(activity));
        } finally {
            // Runs even when an assertion fails, so the port is free again for the next test.
            failing.shutdown();
        }
    }

    @Test
    public void lecturesAreGroupedUnderTodayYesterdayAndPast() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // The lectures come in shuffled order: one long past, one 86,400,000 ms (24 hours) before
        // now, one at now, one with an unparsable createdAt and one with none. The expected order
        // below files the unparsable and missing dates under Past, after the dated old one.
        String lectures = "{\"code\":200,\"data\":{\"lectures\":["
                + "{\"_id\":\"p\",\"title\":\"Old\",\"topic\":\"t\",\"createdAt\":\"2020-01-05T10:00:00.000Z\"},"
                + "{\"_id\":\"y\",\"title\":\"Yesterday's\",\"topic\":\"t\",\"createdAt\":\"" + format.format(new Date(now - 86_400_000L)) + "\"},"
                + "{\"_id\":\"t\",\"title\":\"Today's\",\"topic\":\"t\",\"createdAt\":\"" + format.format(new Date(now)) + "\"},"
                + "{\"_id\":\"u\",\"title\":\"Unreadable\",\"topic\":\"t\",\"createdAt\":\"soon\"},"
                + "{\"_id\":\"n\",\"title\":\"Undated\",\"topic\":\"t\"}]}}";
        server.stop();
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query string, so startsWith matches the profile request
                // whatever its parameters. Every other path, the lectures request included, gets
                // the same lecture list.
                return new MockResponse().setBody(request.getPath().startsWith("/v1/student/profile")
                        ? "{\"code\":200,\"data\":{\"token\":\"s\",\"subjects\":[{\"name\":\"Maths\",\"subCode\":\"M\"}]}}"
                        : lectures);
            }
        });
        mock.start(ClassesServer.DEFAULT_PORT);
        try {
            Prefs.with(context).setLoggedIn(true);
            DashboardActivity activity = open(DashboardFragment.newInstance());
            RecyclerView list = list(activity);
            // The 8 items are three headers plus five lectures: Today 0, Today's 1, Yesterday 2,
            // Yesterday's 3, Past 4, then Old, Unreadable and Undated at 5 to 7. Seven children
            // must be laid out for headers() to see all three headers.
            waitUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() >= 7);
            assertEquals(List.of("Today", "Yesterday", "Past"), headers(list));
            // Titles are shown upper-cased, so the JSON title Today's appears as TODAY'S.
            assertEquals("TODAY'S", shownTexts(list.getChildAt(1)).get(0));
            assertEquals("YESTERDAY'S", shownTexts(list.getChildAt(3)).get(0));
            assertEquals("OLD", shownTexts(list.getChildAt(5)).get(0));
            // Positions 6 and 7 may lie below the visible rows, so they are read through view
            // holders by adapter position, not by child index.
            list.scrollToPosition(7);
            waitUntil(() -> list.findViewHolderForAdapterPosition(7) != null);
            assertEquals("UNREADABLE", shownTexts(list.findViewHolderForAdapterPosition(6).itemView).get(0));
            assertEquals("UNDATED", shownTexts(list.findViewHolderForAdapterPosition(7).itemView).get(0));
            List<String> paths = new ArrayList<>();
            // getRequestCount counts every request received so far, so the loop takes exactly that
            // many and never blocks waiting for one that never comes.
            for (int i = 0; i < mock.getRequestCount(); i++) {
                paths.add(mock.takeRequest().getPath());
            }
            assertTrue(paths.contains("/v1/student/profile?param=subject"));
            assertTrue(paths.contains("/v1/admin/lectures?subject="));
        } finally {
            mock.shutdown();
        }
    }

    @Test
    public void fragmentV1StoresTheProfileTokenThenListsAllLectures() {
        // DashboardFragmentV1 reads its primary token from auth_token rather than prim_auth_token,
        // and must overwrite it with the session token from the profile reply.
        Prefs.with(context).write("auth_token", "primary-ann-7f3a");
        DashboardActivity activity = open(DashboardFragmentV1.newInstance());
        waitUntil(() -> Prefs.with(context).isLoggedIn());
        assertFalse(Prefs.with(context).read("auth_token").equals("primary-ann-7f3a"));

        DashboardFragmentV1 loggedIn = DashboardFragmentV1.newInstance();
        activity.replaceFragmentSetting(loggedIn, false);
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array lets the lambda hand out the RecyclerView it finds, because a
        // lambda may only capture effectively final locals.
        waitUntil(() -> loggedIn.getView() != null
                && (list[0] = loggedIn.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 11
                && list[0].getChildCount() > 1);
        assertEquals(List.of("Past"), headers(list[0]));

        // Child 1 is the first lecture under the Past header. Earlier started activities are
        // skipped until VideoPlayerActivity; if none matches, started ends null and the test fails
        // on the extra lookup.
        list[0].getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !VideoPlayerActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("videos/lecture-01", started.getStringExtra("key_tutorial_param"));
    }

    @Test
    public void deviceLoginPostsTheDeviceIdWithoutAToken() throws Exception {
        // A stored session token is set up only so the test can show it is not sent: device login
        // must carry no Authorization header.
        Prefs.with(context).write("auth_token", "stored");
        ApiClientTest.Recorder<UserDataResponse> known = new ApiClientTest.Recorder<>();
        new AuthenticateUserRequest("device-ann-0001").executeService(known);
        waitUntil(known::done);
        assertTrue(known.response.getData() != null);

        ApiClientTest.Recorder<UserDataResponse> none = new ApiClientTest.Recorder<>();
        // The failure is asserted without waiting, so a null device id must be reported as
        // INVALID_REQUEST before executeService returns.
        new AuthenticateUserRequest(null).executeService(none);
        assertEquals(APIException.Kind.INVALID_REQUEST, none.failure.kind);

        // The MockWebServer from replying answers with this body and records what the app sent, so
        // the path, the exact JSON body and the headers can be checked.
        MockWebServer recorder = replying(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));
        try {
            new AuthenticateUserRequest("device-x").executeService(new ApiClientTest.Recorder<>());
            RecordedRequest request = recorder.takeRequest();
            assertEquals("/v1/student/device-login", request.getPath());
            assertEquals("{\"deviceId\":\"device-x\"}", request.getBody().readUtf8());
            assertNull(request.getHeader("Authorization"));
        } finally {
            recorder.shutdown();
        }
    }

    @Test
    public void profileRequestSendsThePrimaryTokenOnlyInThePrimaryScenario() {
        Prefs prefs = Prefs.with(context);
        prefs.write("prim_auth_token", "P");
        prefs.write("auth_token", "S");
        // primary_auth sends prim_auth_token and secondary_auth sends auth_token, each after "JWT
        // ", the prefix ClassesServer.token strips. Setting an empty scenario does not change
        // which token goes out.
        ProfileDetailsRequest primary = new ProfileDetailsRequest("primary_auth");
        primary.setScenario("");
        assertEquals("JWT P", primary.getHeaders().get("Authorization"));
        assertEquals("JWT S", new ProfileDetailsRequest("secondary_auth").getHeaders().get("Authorization"));
        assertEquals(context.getString(R.string.base_api_url_auto_login), primary.getUrl());
    }

    @Test
    public void invalidEntriesArePrunedOrFailStrictMode() {
        // With true, isValid is strict and one bad entry fails the whole response. With false, bad
        // entries are pruned: subject B has no subCode and is dropped, leaving 1, and a lecture
        // without _id goes the same way.
        Gson gson = new Gson();
        ProfileDataResponse profile = gson.fromJson("{\"data\":{\"subjects\":[{\"name\":\"A\",\"subCode\":\"a\"},{\"name\":\"B\"}]}}",
                ProfileDataResponse.class);
        assertFalse(profile.isValid("", true));
        assertTrue(profile.isValid("", false));
        assertEquals(1, profile.getProfileDetails().getSubjects().size());
        // A data object with no subjects list fails even when lenient. Likewise an empty lectures
        // array passes, but a missing one fails.
        assertFalse(gson.fromJson("{\"data\":{}}", ProfileDataResponse.class).isValid("", false));

        TutorialDataResponse lectures = gson.fromJson("{\"data\":{\"lectures\":[{\"_id\":\"a\"},{\"title\":\"no id\"}]}}",
                TutorialDataResponse.class);
        assertFalse(lectures.isValid("", true));
        assertTrue(lectures.isValid("", false));
        assertEquals(1, lectures.getData().getLectures().size());
        assertTrue(gson.fromJson("{\"data\":{\"lectures\":[]}}", TutorialDataResponse.class).isValid("", false));
        assertFalse(gson.fromJson("{\"data\":{}}", TutorialDataResponse.class).isValid("", false));
    }

    @Test
    public void pagingAdapterAddsAProgressFooterWhileMoreIsExpected() {
        TutorialAdapterV1 adapter = new TutorialAdapterV1(null, context);
        List<TutorialDataBaseResponse> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            rows.add(TutorialListTest.lecture("{\"_id\":\"r" + i + "\",\"title\":\"Row " + i + "\",\"topic\":\"t\"}"));
        }
        // One page of 20 rows while more is expected: 20 rows plus a progress footer make 21
        // items, and the next request would be page 2 at offset 20.
        adapter.setData(rows);
        assertEquals(21, adapter.getItemCount());
        assertEquals(2, adapter.getNextPageNumber());
        assertEquals(20, adapter.getNextOffset());

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4));
        adapter.onBindViewHolder(row, 4);
        // Data binding applies values on a later frame. Executing the pending bindings now makes
        // the row's text readable at once.
        androidx.databinding.DataBindingUtil.getBinding(row.itemView).executePendingBindings();
        assertEquals("ROW 4", shownTexts(row.itemView).get(0));
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(20));
        adapter.onBindViewHolder(footer, 20);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.progressBar).getVisibility());

        // With nothing more to load the footer goes, leaving 20 items. The next page number and
        // offset fall back to 1 and 0 instead of continuing from the rows held.
        adapter.setHasMore(false);
        assertEquals(20, adapter.getItemCount());
        assertEquals(1, adapter.getNextPageNumber());
        assertEquals(0, adapter.getNextOffset());
    }
}
