/*
 * Wraps a student login for the request framework. It holds an email and password and names
 * UserApi as its Retrofit interface. doProcess posts both values in a body object to the login
 * endpoint, expecting a ProfileDataResponseV1.
 */
package com.ixnerio.classes.ui.api.request;

import android.text.TextUtils;

import com.ixnerio.classes.api.response.ProfileDataResponseV1;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LoginDetailsRequest extends BaseRequest<LoginDetailsRequest.UserApi, ProfileDataResponseV1> {

    private String email, password;

    public LoginDetailsRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public boolean isValid(String scenario) {
        // The scenario is not checked; the request counts as valid only when both email and
        // password are non-empty.
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<ProfileDataResponseV1> doProcess(UserApi api) {
        // Builds a fresh BodyObject from the current fields on each call and returns the Retrofit
        // Call without executing it.
        return api.login(new BodyObject(email, password));
    }

    /**
     * Carries exactly the two credential fields, so the POST body holds only email and password.
     */
    private static class BodyObject {
        String email, password;

        public BodyObject(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    /**
     * Because the path starts with a slash, Retrofit resolves it from the base URL's host root and
     * ignores any path segment on the base URL.
     */
    interface UserApi {
        @POST("/v1/student/login")
        Call<ProfileDataResponseV1> login(@Body BodyObject bodyObject);
    }
}
