/*
 * Sets up each app test: resets preferences, starts the classes server on its fixed port with its
 * default data, and registers Picasso's provider, then stops the server after the test. Helpers
 * open the dashboard, replace the server with a MockWebServer on the same port, and poll the main
 * looper until a condition holds. Others read snackbar text and visible texts, and sign in over
 * HTTP to store a session the way the app does, so the screens that follow send the token.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubserver.ClassesServer;

/**
 * Runs each test against the replacement classes server, on a phone-sized screen, with the host's
 * part done (Picasso's provider) and fresh preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected ClassesServer server;
    protected Context context;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        Prefs.with(context, true);
        // Binds the fixed DEFAULT_PORT that replying reuses, so only one server can listen at a
        // time.
        server = new ClassesServer(ClassesServer.DEFAULT_PORT, Paths.get(ClassesServer.DEFAULT_DATA));
        server.start();
        // Picasso takes its context from this provider, so the provider has to be registered
        // before an activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the dashboard as the app does after a login, up to its lecture list. */
    protected DashboardActivity openDashboard() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The list view only exists once the dashboard's page is attached, so this waits for it.
        waitUntil(() -> list(activity) != null);
        return activity;
    }

    /** The lecture list of the dashboard's current page, or null before it is shown. */
    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** Stands a local server in for the classes server, giving these replies in turn. */
    protected MockWebServer replying(MockResponse... replies) throws IOException {
        // The classes server must stop first to free the port. Replies are queued before start and
        // served one per request, in order. The caller shuts the mock down.
        server.stop();
        MockWebServer mock = new MockWebServer();
        for (MockResponse reply : replies) {
            mock.enqueue(reply);
        }
        mock.start(ClassesServer.DEFAULT_PORT);
        return mock;
    }

    /** Lets the main looper run until the condition holds, as replies arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Each round runs the posted main-looper work, checks the condition, then sleeps 10 ms so
        // other threads can deliver replies, up to a ten-second deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Later sleeps then throw at once, so the loop keeps
                // polling without pausing until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        // Idling first lets a pending snackbar show. Searching the decor view finds the snackbar
        // wherever it was attached in the window.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        // Texts come depth-first, each parent before its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Signs in at the server directly and stores the session as the app does after a login. */
    protected String signIn() throws IOException {
        String body = "{\"email\":\"ann@example.com\",\"password\":\"secret1\"}";
        Request request = new Request.Builder().url("http://localhost:" + ClassesServer.DEFAULT_PORT + "/v1/student/login")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The token is read from data.token in the reply.
            String token = com.google.gson.JsonParser.parseString(response.body().string())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            // Stores the token, the logged-in flag and a user name, so requests made afterwards
            // carry "JWT " plus this token.
            Prefs prefs = Prefs.with(context);
            prefs.write("auth_token", token);
            prefs.setLoggedIn(true);
            prefs.write("user_name", "Ann Lee");
            return token;
        }
    }
}
