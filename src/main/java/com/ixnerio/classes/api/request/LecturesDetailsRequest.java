/*
 * Fetches the lecture list as a TutorialDataResponse, filtered by the subject given at
 * construction.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.TutorialDataResponse;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LecturesDetailsRequest extends BaseRequest<LecturesDetailsRequest.UserApi, TutorialDataResponse> {
    private String mSubject;

    public LecturesDetailsRequest(String mSubject) {
        this.mSubject = mSubject;
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<TutorialDataResponse> doProcess(UserApi api) {
        return api.getLectures(mSubject);
    }

    @Override
    public boolean isValid(String scenario) {
        // Always valid because Retrofit omits a @Query parameter whose value is null, so a null
        // subject requests /v1/admin/lectures with no subject filter.
        return true;
    }

    interface UserApi {

        @GET("/v1/admin/lectures")
        Call<TutorialDataResponse> getLectures(@Query("subject") String subject);

    }
}
