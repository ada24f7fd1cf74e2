/*
 * Tutorial response whose JSON "data" key holds the lecture list, valid only when that object is
 * present and passes its own check.
 */
package com.ixnerio.classes.api.response;

import com.google.gson.annotations.SerializedName;

public class TutorialDataResponse extends TutorialDataBaseResponse<TutorialDataResponse> {

    @SerializedName("data")
    private TutorialListResponse data;

    public TutorialListResponse getData() {
        return data;
    }

    public void setData(TutorialListResponse data) {
        this.data = data;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        return data != null && data.isValid(scenario, shouldFailOnAnyError);
    }
}
