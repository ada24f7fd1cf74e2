package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class VideoDataResponse extends BaseResponse<VideoDataResponse> {


    @SerializedName("data")
    private VideoData videoData;

    public VideoData getData() {
        return videoData;
    }

    public void setData(VideoData videoData) {
        this.videoData = videoData;
    }

    /**
     * Valid only if "data" was present and passes its own check with the same scenario and
     * strictness.
     */
    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        return videoData != null && videoData.isValid(scenario, shouldFailOnAnyError);
    }
}
