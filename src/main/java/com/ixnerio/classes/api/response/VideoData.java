/*
 * Gson leaves url null when the key is missing. isValid always passes, so such a reply still
 * reaches onGetSuccess, and getUrl then returns null.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Where a lecture's video streams from; no url means the lecture has no video.
 */
public class VideoData extends BaseResponse<VideoData> {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        return true;
    }
}
