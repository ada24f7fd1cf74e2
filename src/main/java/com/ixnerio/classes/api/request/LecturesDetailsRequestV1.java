/*
 * Pages through the lecture list: each call sends skip from the last setOffset and a fixed limit
 * of AppConstant.PAGE_LIMIT.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.TutorialDataResponse;
import com.ixnerio.classes.application.api.BaseRequest;
import com.ixnerio.classes.utils.AppConstant;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LecturesDetailsRequestV1 extends BaseRequest<LecturesDetailsRequestV1.UserApi, TutorialDataResponse> {

    /**
     * Starts at 0, so without setOffset the first page is requested; setOffset(40) makes the next
     * call send skip=40 with the same limit.
     */
    private int mSkip;

    public void setOffset(int offset) {
        this.mSkip = offset;
    }
    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<TutorialDataResponse> doProcess(UserApi api) {
        return api.getLectures(mSkip, AppConstant.PAGE_LIMIT);
    }

    @Override
    public boolean isValid(String scenario) {
        return true;
    }

    interface UserApi {

        @GET("/v1/admin/lectures")
        Call<TutorialDataResponse> getLectures(@Query("skip") int skip, @Query("limit") int limit);

    }
}
