/*
 * Asks for a lecture's video URL, passing the key given at construction as the key query parameter
 * and expecting a VideoDataResponse.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.VideoDataResponse;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class VideoDataRequest extends BaseRequest<VideoDataRequest.UserApi, VideoDataResponse> {

    private String mKey;

    public VideoDataRequest(String mKey) {
        this.mKey = mKey;
    }

    @Override
    public boolean isValid(String scenario) {
        // A null key is refused here; otherwise Retrofit would drop the key parameter and send the
        // request with no key at all.
        return mKey!=null;
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    @Override
    protected Call<VideoDataResponse> doProcess(UserApi api) {
        return api.getVideoUrl(mKey);
    }

    interface UserApi {

        @GET("/v1/admin/lecture-url")
        Call<VideoDataResponse> getVideoUrl(@Query("key") String key);

    }
}
