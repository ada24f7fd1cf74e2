/*
 * Runs Facebook and Google sign-in behind a single dispatch method, doSocialLogin, and reports
 * each outcome to listener interfaces set through chained setters. The Facebook path creates a
 * CallbackManager, ensures a permission list, requests read permissions, then on success fetches
 * profile fields with a Graph "me" request and fills an AccountDetailsModel. The Google path
 * reuses or builds a GoogleApiClient auto-managed by the hosting AppCompatActivity and launches
 * the sign-in intent with RC_SIGN_IN. The host must pass the returned Intent to
 * sendGplusDataParseCallback, and for Facebook must forward its activity result to the manager
 * from getCallbackManagerInstance. When addFirebaseAuth(true) is set, both paths also exchange the
 * provider token for a Firebase credential.
 */
package com.galsanor.common.socialLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galsanor.common.socialLogin.dataModel.AccountDetailsModel;
import com.galsanor.common.socialLogin.socialLoginInterfaces.onFacebookLoginCallbacks;
import com.galsanor.common.socialLogin.socialLoginInterfaces.onGPlusLoginCallbacks;
import com.galsanor.common.socialLogin.socialLoginInterfaces.onGplusLoginResultCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements the connection-failure listener so it can be handed to enableAutoManage, and the
 * result callback so the host can return the sign-in Intent to it.
 */
public class SocialLoginManager implements GoogleApiClient.OnConnectionFailedListener ,onGplusLoginResultCallback{

    private static final String TAG = "SOCIAL LOGIN TAG";

    /**
     * Values accepted by doSocialLogin; any other string matches no case and does nothing.
     */
    public static final String LOGIN_TYPE_GOOGLE_PLUS = "GOOGLE_PLUS";
    public static final String LOGIN_TYPE_FACEBOOK = "FACEBOOK";
    public static final String LOGIN_TYPE_TWITTER = "TWITTER";
    /**
     * Private, so outside callers reach the logout branch only by passing the same literal string.
     */
    private static final String LOGOUT_GOOGLE = "GOOGLE_PLUS_LOGOUT" ;

    private boolean IS_DEBUG_MODE = true;
    /**
     * Request code for the Google sign-in activity; the host compares its onActivityResult request
     * code with this before forwarding the data.
     */
    public static final int RC_SIGN_IN = 9001;

    /**
     * Cast to Activity on the Facebook and Firebase paths and to AppCompatActivity on every Google
     * path, so it must be an AppCompatActivity for Google use.
     */
    private Context mContext;

    //Google Plus
    private onGPlusLoginCallbacks mOnGPlusLoginCallbacks;
    /**
     * Null until the first Google login or logout call builds it; afterwards it is kept and
     * reused, and the disconnect and sign-out methods do not clear it.
     */
    private GoogleApiClient mGoogleApiClient;

    //Firebase Auth
    private FirebaseAuth mAuth;
    /**
     * False unless addFirebaseAuth(true) is called, in which case both success paths also start a
     * Firebase sign-in.
     */
    private boolean mIsFirebaseAuthRequired;

    //FB
    private CallbackManager mCallbackManager;
    /**
     * Stored by reference from the constructor, so addDefaultPermissions appends to the caller's
     * own list; null with the one-argument constructor until a Facebook login creates it.
     */
    private ArrayList<String> mPermissionArrayList;
    private onFacebookLoginCallbacks mOnFacebookLoginCallbacks;
    /**
     * Passed to requestIdToken so the Google account carries the ID token later used as
     * accessToken and for the Firebase credential.
     */
    private String mDefaultWebClientId;

    public SocialLoginManager(Context context) {
        mContext = context;
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * The list given here becomes the Facebook read permissions; an empty list is filled with the
     * defaults at login.
     */
    public SocialLoginManager(Context context, ArrayList<String> permissionArrayList) {
        mContext = context;
        mPermissionArrayList = permissionArrayList;
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Returns this so it can be chained with the listener setters.
     */
    public SocialLoginManager addFirebaseAuth(boolean isFirebaseAuthRequired){
        mIsFirebaseAuthRequired = isFirebaseAuthRequired;
        return this;
    }

    /**
     * stopAutoManage comes first so the activity lifecycle does not reconnect the client; the
     * field stays set, so a later Google login reuses this client without rebuilding it.
     */
    public void disconnectGoogleClient(){
        if (mGoogleApiClient != null){
            mGoogleApiClient.stopAutoManage(((AppCompatActivity)mContext));
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Only reached when the list is empty, so the result is exactly email and public_profile.
     */
    private void addDefaultPermissions() {
        mPermissionArrayList.add("email");
        mPermissionArrayList.add("public_profile");
    }

    public SocialLoginManager setFacebookListener(onFacebookLoginCallbacks facebookLoginCallbacks){
        mOnFacebookLoginCallbacks = facebookLoginCallbacks;
        return this;
    }

    public SocialLoginManager setGooglePlusListener(onGPlusLoginCallbacks gPlusLoginCallbacks){
        mOnGPlusLoginCallbacks = gPlusLoginCallbacks;
        return this;
    }

    /**
     * The matching listener must be set before calling, because each branch invokes its start
     * callback without a null check.
     */
    public void doSocialLogin(String loginType){
        switch (loginType){
            case LOGIN_TYPE_FACEBOOK:
                mOnFacebookLoginCallbacks.onFacebookLoginStartCallback();
                try {

                    // A fresh CallbackManager per attempt, so the host must fetch it again through
                    // getCallbackManagerInstance after this call.
                    mCallbackManager = CallbackManager.Factory.create();

                    if (mPermissionArrayList == null){
                        mPermissionArrayList = new ArrayList<>();
                    }
                    // A caller list of just public_profile is kept as it is, so
                    // hasPermission("email") later returns false and no email is read.
                    if (mPermissionArrayList.isEmpty()){
                        addDefaultPermissions();
                    }

                    doFBSocialLogin();

                }catch ( Exception ex){
                    // Concatenating with an empty string turns a null exception message into the
                    // text "null" instead of passing null.
                    mOnFacebookLoginCallbacks.onFacebookErrorCallback(""+ex.getMessage());
                    Log.d(TAG, "Exception in Facebook Login");
                }

                break;
            case LOGIN_TYPE_GOOGLE_PLUS:
                mOnGPlusLoginCallbacks.onGPlusLoginStartCallback();

                try {

                    // Asks for the ID token and the email address so both appear on the returned
                    // GoogleSignInAccount.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getDefaultWebClientId())
                            .requestEmail().build();


                    // A connected client is signed out first, so the sign-in intent asks for an
                    // account again. One still connecting is used as it is; with none, a fresh
                    // auto-managed client is built.
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    }else if (mGoogleApiClient == null) {
                        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                                .enableAutoManage((AppCompatActivity) mContext, this /* OnConnectionFailedListener */)
                                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                                .build();
                    }


                    doGPlusSocialLogin();
                }catch (Exception ex){
                    // Setup failures, such as a context that is not an AppCompatActivity, reach
                    // the listener through the connection-failed callback.
                    mOnGPlusLoginCallbacks.connectionFailedGplusCallback(""+ex.getMessage());
                    Log.d(TAG, "Exception in GPlus Login");
                }
                break;
            // Clears the default account of a connected client so the next sign-in prompts for an
            // account; a client built in this branch is checked with isConnected at once and
            // cleared only if that returns true.
            case LOGOUT_GOOGLE:
                // Configure Google Sign In
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getDefaultWebClientId())
                        .requestEmail().build();

                // Build a GoogleApiClient with access to the Google Sign-In API and the
                // options specified by gso.
                if (mGoogleApiClient != null ){
                    if (mGoogleApiClient.isConnected()) mGoogleApiClient.clearDefaultAccountAndReconnect();
                }else {
                    mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                            .enableAutoManage((AppCompatActivity) mContext, this)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();
                    if (mGoogleApiClient.isConnected()) mGoogleApiClient.clearDefaultAccountAndReconnect();
                }
                break;
            case LOGIN_TYPE_TWITTER:
                doTwitterSocialLogin();
                break;
        }
    }

    private void doTwitterSocialLogin() {
        //ToDO Twitter Login
    }

    /**
     * Initialises the SDK with the application context, then clears any previous Facebook session
     * so the permission request starts fresh.
     */
    private void doFBSocialLogin(){
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());

        Activity activity = (Activity) mContext;
        if (activity != null && mCallbackManager != null ){
            //Clear Old Instance
            LoginManager.getInstance().logOut();

            //Calling Permission Pop
            LoginManager.getInstance().logInWithReadPermissions(activity, mPermissionArrayList);
            // Registering after the login call still works because the result arrives later
            // through the activity result that the host forwards to mCallbackManager.
            LoginManager.getInstance().registerCallback(mCallbackManager,
                    new FacebookCallback<LoginResult>() {

                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            printLogs("facebook:onSuccess:" + loginResult);

                            // Firebase sign-in runs alongside the Graph request and neither waits
                            // for the other; its outcome is only logged or toasted, never passed
                            // to the listener.
                            if (mIsFirebaseAuthRequired){
                                addFirebaseAuthToFacebookLogin(loginResult.getAccessToken());
                            }

                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),

                                    new GraphRequest.GraphJSONObjectCallback() {

                                        @Override
                                        public void onCompleted(JSONObject me, GraphResponse response) {
                                            // Logging reads the raw response object, and the Graph
                                            // callback's own parameter supplies the fields below.
                                            printLogs( "JSON response FB" +response.getJSONObject().toString());

                                            AccountDetailsModel detailsModel = new AccountDetailsModel();

                                            try {
                                                // optString gives an empty string for a missing
                                                // field, so absent profile values become "" rather
                                                // than null.
                                                if (hasPermission("email")){
                                                    detailsModel.setEmail(me.optString("email"));
                                                }
                                                detailsModel.setName(me.optString("name"));
                                                detailsModel.setFirstName(me.optString("first_name"));
                                                detailsModel.setLastName(me.optString("last_name"));
                                                detailsModel.setAccessToken(loginResult.getAccessToken().getToken());
                                                detailsModel.setSocialId(me.optString("id"));

                                                // The listener hears completion before success, the
                                                // same order used by the cancel and error paths.
                                                if (mOnFacebookLoginCallbacks != null){
                                                    mOnFacebookLoginCallbacks.onFacebookLoginComplete();
                                                    mOnFacebookLoginCallbacks.onFacebookSuccessCallback(loginResult,detailsModel);
                                                }
                                            } catch (Exception e) {
                                                // A failure while building the model is only
                                                // printed, so the listener receives neither
                                                // completion nor success.
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                            Bundle parameters = new Bundle();
                            // Names the fields that the Graph callback reads from the response.
                            parameters.putString("fields", "id,name,first_name,last_name,email");


                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            // Cancellation and error each end the flow with completion first, then
                            // the specific callback.
                            if (mOnFacebookLoginCallbacks != null){
                                mOnFacebookLoginCallbacks.onFacebookLoginComplete();
                                mOnFacebookLoginCallbacks.onFacebookCancelCallback();
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {
                            if (mOnFacebookLoginCallbacks != null){
                                mOnFacebookLoginCallbacks.onFacebookLoginComplete();
                                mOnFacebookLoginCallbacks.onFacebookErrorCallback(""+error.getMessage());
                            }
                        }
                    });

        }

    }

    /**
     * Null until a Facebook login has started; the host calls onActivityResult on it to deliver
     * the Facebook result.
     */
    public CallbackManager getCallbackManagerInstance(){
        return mCallbackManager;
    }

    private void doGPlusSocialLogin(){

            // The chosen account comes back through the host's onActivityResult with RC_SIGN_IN,
            // which must hand the data to sendGplusDataParseCallback.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            ((Activity)mContext).startActivityForResult(signInIntent, RC_SIGN_IN);

   }

    /**
     * Does nothing unless the client exists and is connected, unlike signOut, which stops
     * auto-management whenever a client exists.
     */
    public void signOutIfConnected(){
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            mGoogleApiClient.clearDefaultAccountAndReconnect();
            mGoogleApiClient.stopAutoManage(((AppCompatActivity) mContext));
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Clears the default account only while connected, but always stops auto-management and
     * disconnects an existing client.
     */
    public void signOut(){
        if (mGoogleApiClient != null ){
            if (mGoogleApiClient.isConnected()) mGoogleApiClient.clearDefaultAccountAndReconnect();
            mGoogleApiClient.stopAutoManage(((AppCompatActivity) mContext));
            mGoogleApiClient.disconnect();
        }
    }



    //----------FIREBASE LOGIN----------------------------------------------

    private GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Linear scan using exact, case-sensitive matching: with the list holding email and
     * public_profile, "email" gives true and "Email" gives false; the list must not be null.
     */
    private boolean hasPermission(String permission){
        boolean hasPermission = false;
        for (int i = 0; i < mPermissionArrayList.size() ; i++){
            if (mPermissionArrayList.get(i).contentEquals(permission)){
                hasPermission = true;
                break;
            }
        }

        return hasPermission;
    }

    /**
     * Builds a Facebook credential from the token string; the listener is scoped to the activity,
     * so it is dropped if the activity stops first.
     */
    private void addFirebaseAuthToFacebookLogin(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener((Activity)mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            printLogs("signInWithCredential:success");
                            mAuth.getCurrentUser();

                        } else {
                            // If sign in fails, display a message to the user.
                            printLogs("signInWithCredential:failure " + task.getException());
                            // A failed Firebase sign-in only shows a short toast; the Facebook
                            // result still reaches the listener through the Graph request.
                            Toast.makeText(mContext, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        printLogs("firebaseAuthWithGoogle : " + acct.getId());

        // The second argument is the access token, which is not used, so the credential rests on
        // the ID token alone.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener((Activity)mContext, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            printLogs("signInWithCredential:success");
                            mAuth.getCurrentUser();

                        } else {
                            // If sign in fails, display a message to the user.
                            printLogs("signInWithCredential:failure " + task.getException());
                            Toast.makeText(mContext, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }


    /**
     * Called by the auto-managed client when a connection cannot be made; the message goes to the
     * Google listener.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred; report it to the listener.
        mOnGPlusLoginCallbacks.connectionFailedGplusCallback(connectionResult.getErrorMessage());
    }

    /**
     * The host passes in the Intent from onActivityResult for RC_SIGN_IN.
     */
    @Override
    public void sendGplusDataParseCallback(Intent data) {
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
            // Google Sign In was successful
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null){
                // Completion is reported before the model is built, and success follows only for a
                // non-null account.
                mOnGPlusLoginCallbacks.onGPlusLoginCompleteCallback();
                AccountDetailsModel accountDetailsModel = new AccountDetailsModel();

                accountDetailsModel.setName(account.getDisplayName());
                // The family name fills the last name, and the first name stays unset on this
                // path.
                accountDetailsModel.setLastName(account.getFamilyName());
                accountDetailsModel.setEmail(account.getEmail());
                // A profile without a photo yields a null photo URL instead of a call on a null
                // Uri.
                accountDetailsModel.setPhotoURL(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
                accountDetailsModel.setAccessToken(account.getIdToken());
                accountDetailsModel.setSocialId(account.getId());

                // The Firebase sign-in is started before the success callback but completes
                // asynchronously, so the listener is not told its outcome.
                if (mIsFirebaseAuthRequired){
                    firebaseAuthWithGoogle(account);
                }

                if (mOnGPlusLoginCallbacks != null){
                    mOnGPlusLoginCallbacks.onGPlusLoginSuccessCallback(account,accountDetailsModel);
                }
            }else {
                if (mOnGPlusLoginCallbacks != null){
                    mOnGPlusLoginCallbacks.connectionFailedGplusCallback("Account is null");
                }
            }

        } else {
            // Google Sign In failed
            mOnGPlusLoginCallbacks.connectionFailedGplusCallback("Result is Failure");
        }
    }


    /**
     * Writes to the debug log only while IS_DEBUG_MODE is true.
     */
    private void printLogs(String log){
        if (IS_DEBUG_MODE){
            Log.d(TAG,log);
        }
    }

    private String getDefaultWebClientId() {
       return mDefaultWebClientId;
    }
    /**
     * Must be called before a Google login or logout, because those branches read this value when
     * building the sign-in options.
     */
    public void setDefaultWebClientId(String defaultWebClientId) {
        mDefaultWebClientId = defaultWebClientId;
    }
}
