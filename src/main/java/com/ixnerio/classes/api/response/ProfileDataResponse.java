/*
 * Wraps the profile details that Gson reads from the JSON "data" key.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileDataResponse extends BaseResponse<ProfileDataResponse> {

    @SerializedName("data")
    private ProfileDetailsData profileDetails;

    public ProfileDetailsData getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(ProfileDetailsData profileDetails) {
        this.profileDetails = profileDetails;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // A missing "data" key leaves the field null and fails, and otherwise the details decide
        // with the same scenario and strictness.
        return profileDetails != null && profileDetails.isValid(scenario, shouldFailOnAnyError);
    }
}
