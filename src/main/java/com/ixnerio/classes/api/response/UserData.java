/*
 * isValid accepts every body, so any non-null 2xx reply to a device login succeeds.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;

/**
 * The user a device login returns.
 */
public class UserData extends BaseResponse<UserData> {

    @Override
    public boolean isValid(String scenario, boolean shouldFailOnAnyError) {
        return true;
    }
}
