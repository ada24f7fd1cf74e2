/*
 * Callbacks for a Google sign-in flow: start, completion, success carrying the GoogleSignInAccount
 * plus an AccountDetailsModel, and a connection failure with its message.
 */
package com.galsanor.common.socialLogin.socialLoginInterfaces;

import com.galsanor.common.socialLogin.dataModel.AccountDetailsModel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface onGPlusLoginCallbacks {
    void onGPlusLoginStartCallback();

    void onGPlusLoginCompleteCallback();

    void onGPlusLoginSuccessCallback(GoogleSignInAccount acc, AccountDetailsModel userDetails);

    void connectionFailedGplusCallback(String errorMessage);
}
