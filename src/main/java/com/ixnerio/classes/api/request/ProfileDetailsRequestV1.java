/*
 * Fetches the student profile with no parameters into a ProfileDataResponseV1; it holds no state,
 * so isValid accepts any scenario.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.ProfileDataResponseV1;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.GET;

public class ProfileDetailsRequestV1 extends BaseRequest<ProfileDetailsRequestV1.UserApi, ProfileDataResponseV1> {
    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<ProfileDataResponseV1> doProcess(UserApi api) {
        return api.getProfileDetails();
    }

    @Override
    public boolean isValid(String scenario) {
        return true;
    }

    interface UserApi {

        /**
         * Same path as ProfileDetailsRequest, parsed into the V1 response type.
         */
        @GET("/v1/student/profile")
        Call<ProfileDataResponseV1> getProfileDetails();
    }
}
