/*
 * One subject with a name and subCode, both required to pass validation, and the profile details
 * drop or reject any subject failing this.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class SubjectData extends BaseResponse<SubjectData> {

    @SerializedName("name")
    private String name;

    public SubjectData(String name, String subCode) {
        this.name = name;
        this.subCode = subCode;
    }

    @SerializedName("subCode")
    private String subCode;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setCode(String code) {
        this.subCode = code;
    }

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // Scenario and strictness are ignored, and only null fields fail, so empty strings pass.
        return name != null && subCode != null;
    }
}
