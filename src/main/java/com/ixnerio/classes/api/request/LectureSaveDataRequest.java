/*
 * Reports viewing statistics for one lecture: a POST whose path carries the lecture id and whose
 * body repeats it with the url, total size, watch time and watch size. The values are captured at
 * construction and only read afterwards.
 */
package com.ixnerio.classes.api.request;

import com.ixnerio.classes.api.response.EmptyResponse;
import com.ixnerio.classes.application.api.BaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class LectureSaveDataRequest extends BaseRequest<LectureSaveDataRequest.UserApi, EmptyResponse> {

    private String lectureId,url;
    private long totalSize,watchTime,watchSize;

    public LectureSaveDataRequest(String url, String lectureId, long totalSize, long watchTime, long watchSize) {
        this.url = url;
        this.lectureId = lectureId;
        this.totalSize = totalSize;
        this.watchTime = watchTime;
        this.watchSize = watchSize;
    }

    @Override
    public boolean isValid(String scenario) {
        // lectureId fills the {lectureID} path segment, for which Retrofit rejects null, so it is
        // checked here along with url; the long counters are not checked, and zero is sent as 0.
        return url!=null && lectureId!=null;
    }

    @Override
    public Class<UserApi> getAPI() {
        return UserApi.class;
    }

    interface UserApi {
        @POST("/v1/admin/student-lectures/{lectureID}/stats")
        Call<EmptyResponse> saveStats(@Path("lectureID") String id, @Body BodyObject bodyObject);
    }

    private BodyObject getBody() {
        return new BodyObject(url, lectureId, totalSize, watchTime, watchSize);
    }

    @Override
    protected Call<EmptyResponse> doProcess(UserApi api) {
        return api.saveStats(lectureId,getBody());
    }

    private static class BodyObject {
        String lectureId,url;
        long totalSize,watchTime,watchSize;

        /**
         * Parameter order is url first, then lectureId, unlike the field declaration; getBody
         * passes them in this order.
         */
        public BodyObject(String url, String lectureId, long totalSize, long watchTime, long watchSize) {
            this.url = url;
            this.lectureId = lectureId;
            this.totalSize = totalSize;
            this.watchTime = watchTime;
            this.watchSize = watchSize;
        }
    }
}
