/*
 * Same wrapper as the non-V1 profile response, but its "data" key maps to the V1 details type.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileDataResponseV1 extends BaseResponse<ProfileDataResponseV1> {

    @SerializedName("data")
    private ProfileDetailsDataV1 profileDetails;

    public ProfileDetailsDataV1 getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(ProfileDetailsDataV1 profileDetails) {
        this.profileDetails = profileDetails;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // Null details fail at once, and otherwise validity is delegated with the same scenario
        // and strictness flag.
        return profileDetails != null && profileDetails.isValid(scenario, shouldFailOnAnyError);
    }
}
