/*
 * Fetches the student profile from the auto-login base URL, choosing the request variant by a
 * scenario string. isValid overwrites the stored scenario with its argument, so the value passed
 * there, not the constructor's, decides doProcess's branch and what getScenario reports.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.ProfileDataResponse;
import com.ixnerio.classes.application.App;
import com.ixnerio.classes.application.api.BaseRequest;
import com.ixnerio.classes.utils.AppConstant;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ProfileDetailsRequest extends BaseRequest<ProfileDetailsRequest.UserApi, ProfileDataResponse> {

    private String mScenario;

    public ProfileDetailsRequest(String mScenario) {
        this.mScenario = mScenario;
    }

    @Override
    public boolean isValid(String scenario) {
        this.mScenario = scenario;
        return mScenario!=null;
    }

    @Override
    public String getScenario() {
        return mScenario;
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<ProfileDataResponse> doProcess(UserApi api) {
        // PRIMARY_AUTH calls the endpoint without parameters, while SECONDARY_AUTH adds
        // param=subject to the same path.
        switch (mScenario){
            case AppConstant.PRIMARY_AUTH:
               return api.getProfileDetails();
            case AppConstant.SECONDARY_AUTH:
                return api.getProfileDetails("subject");
        }
        return null;
    }

    interface UserApi {

        @GET("/v1/student/profile")
        Call<ProfileDataResponse> getProfileDetails();

        @GET("/v1/student/profile")
        Call<ProfileDataResponse> getProfileDetails(@Query("param") String param);
    }

    @Override
    public String getUrl() {
        // Overrides the base address with the base_api_url_auto_login string resource, read
        // through App.context.
        return App.context.getString(R.string.base_api_url_auto_login);
    }
}
