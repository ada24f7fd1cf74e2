/*
 * Posts an email address to the forget-password endpoint, with EmptyResponse as the expected body
 * type.
 */
package com.ixnerio.classes.api.request;

import android.text.TextUtils;

import com.ixnerio.classes.api.response.EmptyResponse;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ForgotPwdDetailsRequest extends BaseRequest<ForgotPwdDetailsRequest.UserApi, EmptyResponse> {

    private String email;

    public ForgotPwdDetailsRequest(String email) {
        this.email = email;
    }

    @Override
    public boolean isValid(String scenario) {
        // TextUtils.isEmpty is true for null and for "", so both are refused; a blank " " still
        // passes.
        return !TextUtils.isEmpty(email);
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<EmptyResponse> doProcess(UserApi api) {
      // The body wraps the address in a single email field.
      return api.forgetPassword(new BodyObject(email));
    }

    interface UserApi {

      @POST("/v1/zoom/forget-password")
      Call<EmptyResponse> forgetPassword(@Body BodyObject body);
    }

    private static class BodyObject {
        String email;

        public BodyObject(String email) {
            this.email = email;
        }
    }
}
