/*
 * Callbacks that a Facebook login flow reports through: start, completion, success with the
 * LoginResult and an AccountDetailsModel, cancellation, and an error message.
 */
package com.galsanor.common.socialLogin.socialLoginInterfaces;

import com.galsanor.common.socialLogin.dataModel.AccountDetailsModel;
import com.facebook.login.LoginResult;

public interface onFacebookLoginCallbacks {
    void onFacebookLoginStartCallback();

    void onFacebookLoginComplete();

    void onFacebookSuccessCallback(LoginResult result, AccountDetailsModel userDetails);

    void onFacebookCancelCallback();

    void onFacebookErrorCallback(String errorMsg);
}
