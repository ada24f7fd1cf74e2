/*
 * Gson fills token, firstName and lastName from the JSON keys of the same names; any key the reply
 * lacks leaves its field null.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in student: the session token and the name.
 */
public class ProfileDetailsDataV1 extends BaseResponse<ProfileDetailsDataV1> {

    @SerializedName("token")
    private String token;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Every field is optional: LoginFragment itself handles a reply without a token.
     */
    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        // Because this returns true, any non-null 2xx body reaches onGetSuccess, even one with no
        // token.
        return true;
    }
}
