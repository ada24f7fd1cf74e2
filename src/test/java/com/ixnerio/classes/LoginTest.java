/*
 * Exercises the login screen through its views. Each test starts from a freshly set-up
 * LoginActivity, types into fields with type, clicks buttons, and reads the result from the
 * snackbar, the started intent or Prefs. Input checks run on click, before any request, so their
 * snackbar text can be asserted at once; server replies are awaited with waitUntil. The
 * forgot-password form is a second fragment in the same activity, reached from the login form and
 * left with back.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.activities.LoginActivity;
import com.ixnerio.classes.ui.fragments.ForgotPwdFragment;
import com.ixnerio.classes.ui.fragments.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Sign in, show or hide the password, forgot password. */
public class LoginTest extends AppTestBase {

    private LoginActivity activity;

    @Before
    public void openLogin() {
        // setup drives the activity through create, start and resume. The wait then makes sure the
        // login form's email field is in the hierarchy before a test looks it up.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.et_email) != null);
    }

    /**
     * Replaces the text of the field with the given id, looked up in the activity's current view
     * hierarchy.
     */
    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void launcherStartsLoginWithEmailAndPassword() {
        // The package's launch intent must resolve to LoginActivity, which makes the login screen
        // the app's entry point.
        assertEquals(LoginActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        assertNotNull(activity.findViewById(R.id.et_email));
        assertNotNull(activity.findViewById(R.id.et_password));
    }

    @Test
    public void signInStoresTheSessionAndOpensTheDashboard() {
        // The email carries spaces on both sides, and sign-in is still expected to succeed with
        // them.
        type(R.id.et_email, " ann@example.com ");
        type(R.id.et_password, "secret1");
        activity.findViewById(R.id.buttonLogin).performClick();

        // Sign-in completes asynchronously, so the test polls until the dashboard intent has been
        // recorded before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        // The login activity finishes itself once the dashboard starts.
        assertTrue(activity.isFinishing());
        Prefs prefs = Prefs.with(context);
        assertFalse(prefs.read("auth_token").isEmpty());
        assertTrue(prefs.isLoggedIn());
        // The stored user name is the one the server returned for this account.
        assertEquals("Ann Lee", prefs.read("user_name"));
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        // A missing password is caught first, with the incomplete-details message.
        type(R.id.et_email, "ann@example.com");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Enter details completely", snackbarText(activity));

        // An email without an @ passes the completeness check but fails the format check.
        type(R.id.et_email, "ann.example.com");
        type(R.id.et_password, "secret1");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Enter Proper Email Format", snackbarText(activity));
        // Neither refusal started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        type(R.id.et_email, "ann@example.com");
        type(R.id.et_password, "wrong");
        activity.findViewById(R.id.buttonLogin).performClick();

        // The server's own error text is shown as it is, and no session is stored.
        waitUntil(() -> "Invalid email or password".equals(snackbarText(activity)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Prefs.with(context).isLoggedIn());
    }

    @Test
    public void eyeButtonHidesAndShowsThePassword() {
        EditText password = activity.findViewById(R.id.et_password);
        ImageView eye = activity.findViewById(R.id.hiddenBtn);

        // The first tap masks the password and shows the hide icon. The second tap unmasks it and
        // shows the show icon, so each tap flips both together.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.hide_pw, shadowOf(eye.getDrawable()).getCreatedFromResId());

        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.show_pw, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forgotPasswordCarriesTheEmailAndShowsTheServersReply() {
        type(R.id.et_email, "ann@example.com");
        // Text typed on the login form is copied into the forgot-password form's email field.
        activity.findViewById(R.id.forgotPwd).performClick();
        waitUntil(() -> activity.getCurrentFragment() instanceof ForgotPwdFragment
                && activity.getCurrentFragment().getView() != null);
        EditText email = activity.getCurrentFragment().getView().findViewById(R.id.et_email);
        assertEquals("ann@example.com", email.getText().toString());

        activity.findViewById(R.id.buttonForgot).performClick();
        // Each reset request shows the server's message for that address, whether or not an
        // account exists.
        waitUntil(() -> "A password reset link has been sent to ann@example.com".equals(snackbarText(activity)));

        email.setText("nobody@example.com");
        activity.findViewById(R.id.buttonForgot).performClick();
        waitUntil(() -> "No account is registered with nobody@example.com".equals(snackbarText(activity)));

        // Back pops the forgot-password fragment and returns to the login form.
        activity.onBackPressed();
        waitUntil(() -> activity.getCurrentFragment() instanceof LoginFragment);
    }

    @Test
    public void failedSignInOrResetShowsSomethingWentWrong() throws Exception {
        // Two 500 responses are queued: one for the sign-in attempt and one for the reset request.
        MockWebServer failing = replying(new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(500));
        try {
            String wrong = activity.getString(R.string.something_went_wrong);
            type(R.id.et_email, "ann@example.com");
            type(R.id.et_password, "secret1");
            activity.findViewById(R.id.buttonLogin).performClick();
            waitUntil(() -> wrong.equals(snackbarText(activity)));
            // Five seconds of clock let the first snackbar go away, so the later wait cannot be
            // satisfied by the sign-in failure's message.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertNull(snackbarText(activity));

            activity.findViewById(R.id.forgotPwd).performClick();
            waitUntil(() -> activity.getCurrentFragment() instanceof ForgotPwdFragment
                    && activity.getCurrentFragment().getView() != null);
            activity.findViewById(R.id.buttonForgot).performClick();
            // Requiring a request count of two proves the message now comes from the reset
            // request.
            waitUntil(() -> failing.getRequestCount() == 2 && wrong.equals(snackbarText(activity)));
        } finally {
            failing.shutdown();
        }
    }

    @Test
    public void forgotPasswordChecksTheEmail() {
        activity.findViewById(R.id.forgotPwd).performClick();
        waitUntil(() -> activity.getCurrentFragment() instanceof ForgotPwdFragment
                && activity.getCurrentFragment().getView() != null);
        activity.findViewById(R.id.buttonForgot).performClick();
        // An empty email is refused before any request, so the message is asserted immediately.
        assertEquals("Enter email id", snackbarText(activity));

        ((EditText) activity.getCurrentFragment().getView().findViewById(R.id.et_email)).setText("ann@");
        activity.findViewById(R.id.buttonForgot).performClick();
        // A partial address such as "ann@" fails the format check.
        assertEquals("Enter Proper Email Format", snackbarText(activity));
    }
}
