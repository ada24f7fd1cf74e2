/*
 * Builds a device-login POST that sends the stored identifier as deviceId in the request body and
 * expects a UserDataResponse. isValid gates the request on that identifier, and getAuthToken
 * returns null for it.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.UserDataResponse;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthenticateUserRequest extends BaseRequest<AuthenticateUserRequest.UserApi, UserDataResponse> {

    private String imei;

    public AuthenticateUserRequest(String imei) {
        this.imei = imei;
    }

    @Override
    public boolean isValid(String scenario) {
        // Only null is rejected; an empty string passes and is sent as is.
        return imei != null;
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<UserDataResponse> doProcess(UserApi api) {
        return api.getAuthToken(getBody());
    }

    interface UserApi {

        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host, replacing
         * any path that URL has.
         */
        @POST("/v1/student/device-login")
        Call<UserDataResponse> getAuthToken(@Body BodyObject body);
    }

    private BodyObject getBody() {
        return new BodyObject(imei);
    }

    @Override
    public String getAuthToken() {
        return null;
    }

    private static class BodyObject {
        String deviceId;

        BodyObject(final String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
