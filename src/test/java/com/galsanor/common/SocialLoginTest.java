/*
 * Drives SocialLoginManager inside a real LoginActivity under Robolectric and checks the order of
 * the callbacks it fires. Both listeners append to one shared list, so the tests compare that list
 * step by step. Both login types use the entries "start" and "complete", which is why each test
 * builds a fresh manager. Facebook login is followed from a missing app id to the started Facebook
 * activity and its results. Google login is followed from the sign-in intent to its failure
 * reports, and a signed-in Google account then goes on to Firebase sign-in.
 */
package com.galsanor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.galsanor.common.socialLogin.SocialLoginManager;
import com.galsanor.common.socialLogin.dataModel.AccountDetailsModel;
import com.galsanor.common.socialLogin.socialLoginInterfaces.onFacebookLoginCallbacks;
import com.galsanor.common.socialLogin.socialLoginInterfaces.onGPlusLoginCallbacks;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.ixnerio.classes.ui.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Facebook and Google login through SocialLoginManager, up to the sign-in services. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /**
     * Holds the callbacks in the order they fire. Error texts keep their prefix so tests can match
     * them with startsWith. JUnit builds a new test instance per method, so each test starts with
     * an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private LoginActivity host;

    private final onFacebookLoginCallbacks facebook = new onFacebookLoginCallbacks() {
        @Override public void onFacebookLoginStartCallback() { calls.add("start"); }
        @Override public void onFacebookLoginComplete() { calls.add("complete"); }
        @Override public void onFacebookSuccessCallback(LoginResult result, AccountDetailsModel userDetails) { calls.add("success"); }
        @Override public void onFacebookCancelCallback() { calls.add("cancel"); }
        @Override public void onFacebookErrorCallback(String errorMsg) { calls.add("error: " + errorMsg); }
    };

    private final onGPlusLoginCallbacks google = new onGPlusLoginCallbacks() {
        @Override public void onGPlusLoginStartCallback() { calls.add("start"); }
        @Override public void onGPlusLoginCompleteCallback() { calls.add("complete"); }
        @Override public void onGPlusLoginSuccessCallback(GoogleSignInAccount acc, AccountDetailsModel userDetails) { calls.add("success"); }
        @Override public void connectionFailedGplusCallback(String errorMessage) { calls.add("failed: " + errorMessage); }
    };

    @Before
    public void openHost() {
        // setup() takes the activity through create, start and resume, so the manager can start
        // activities for result and show dialogs from it.
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This executor drops every task handed to it, so none of the SDK's background work runs
        // during a test.
        FacebookSdk.setExecutor(command -> { });
    }

    /**
     * A null list selects the one-argument constructor; any list, even an empty one, is passed on.
     * Both listeners and a web client id are set on every manager, so either login type can be
     * started.
     */
    private SocialLoginManager manager(ArrayList<String> permissions) {
        SocialLoginManager manager = permissions == null ? new SocialLoginManager(host) : new SocialLoginManager(host, permissions);
        manager.setFacebookListener(facebook).setGooglePlusListener(google).setDefaultWebClientId("web-client.apps.example");
        return manager;
    }

    @Test
    public void facebookLoginNeedsAnAppIdThenReportsCancelAndError() {
        // The manager fills this empty list in place with the default permissions, as the last
        // assertion of this block checks. Because no app id is set yet, the login reports start
        // and then an error.
        ArrayList<String> none = new ArrayList<>();
        manager(none).doSocialLogin(SocialLoginManager.LOGIN_TYPE_FACEBOOK);
        assertEquals("start", calls.get(0));
        assertTrue(calls.get(1).startsWith("error: A valid Facebook app id must be set"));
        assertEquals(List.of("email", "public_profile"), none);

        // Once an app id is set, a list that already has a permission is left as given, and the
        // login starts the Facebook activity for a result.
        FacebookSdk.setApplicationId("1234567890");
        calls.clear();
        ArrayList<String> given = new ArrayList<>(List.of("user_friends"));
        SocialLoginManager manager = manager(given);
        manager.doSocialLogin(SocialLoginManager.LOGIN_TYPE_FACEBOOK);
        assertEquals(List.of("user_friends"), given);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // The captured request code is fed back through the manager's callback manager. A cancel
        // gives "complete" then "cancel". RESULT_OK without a data intent gives "complete" then an
        // error, so the list reads start, complete, cancel, complete, error.
        manager.getCallbackManagerInstance().onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        manager.getCallbackManagerInstance().onActivityResult(login.requestCode, Activity.RESULT_OK, null);
        assertEquals("start", calls.get(0));
        assertEquals(List.of("complete", "cancel", "complete"), calls.subList(1, 4));
        assertTrue(calls.get(4).startsWith("error: "));
    }

    @Test
    public void googleLoginStartsSignInAndReportsFailures() {
        SocialLoginManager manager = manager(null);
        // These calls run before any Google client is built; the same three calls at the end of
        // the test run after the client exists.
        manager.signOut();
        manager.signOutIfConnected();
        manager.disconnectGoogleClient();

        // Logging out of Google first builds the client; the login goes on with it while it connects.
        manager.doSocialLogin("GOOGLE_PLUS_LOGOUT");
        manager.doSocialLogin(SocialLoginManager.LOGIN_TYPE_GOOGLE_PLUS);
        // Only "start" is recorded here. The sign-in goes to the Google sign-in activity with
        // request code RC_SIGN_IN.
        assertEquals(List.of("start"), calls);
        ShadowActivity.IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SocialLoginManager.RC_SIGN_IN, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // A result intent holding only an error Status and no account is reported through
        // connectionFailedGplusCallback as "Result is Failure".
        manager.sendGplusDataParseCallback(new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.ERROR)));
        assertEquals("failed: Result is Failure", calls.get(1));

        // Play services is missing here: the auto-managed client offers Google's dialog for it.
        com.ixnerio.classes.AppTestBase.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog playServices = ShadowDialog.getLatestDialog();
        assertNotNull(playServices);
        // Cancelling the dialog and idling the main looper delivers the connection failure as a
        // third entry with the "failed: " prefix.
        playServices.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls.size());
        assertTrue(calls.get(2).startsWith("failed: "));

        manager.signOut();
        manager.signOutIfConnected();
        manager.disconnectGoogleClient();
    }

    @Test
    public void firebaseSignInAfterALoginFailsAgainstTheStandIn() {
        // addFirebaseAuth returns the manager, so it chains. A result holding a default account
        // reports "complete" and "success" at once. The Firebase sign-in that follows fails, and
        // its toast only shows after the main looper runs.
        SocialLoginManager manager = manager(null).addFirebaseAuth(true);
        manager.sendGplusDataParseCallback(new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        assertEquals(List.of("complete", "success"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
    }
}
