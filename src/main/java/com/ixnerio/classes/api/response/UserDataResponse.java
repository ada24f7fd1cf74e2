package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse extends BaseResponse<UserDataResponse> {

    @SerializedName("data")
    private UserData userData;

    public UserData getData() {
        return userData;
    }

    public void setData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Valid only if "data" was present and passes its own check with the same scenario and
     * strictness.
     */
    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        return userData != null && userData.isValid(scenario, shouldFailOnAnyError);
    }
}
