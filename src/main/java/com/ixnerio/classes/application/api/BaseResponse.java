/*
 * Gson leaves code at 0 and message null when the keys are absent, and BaseApiCallback treats that
 * pair as an error body without content.
 */
package com.ixnerio.classes.application.api;

import com.galsanor.api.client.response.APIResponse;
import com.galsanor.api.client.response.IResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Every reply of the classes server carries a code and a message beside its data.
 */
public class BaseResponse<T extends IResponse> extends APIResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
