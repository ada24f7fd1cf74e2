/*
 * isValid accepts every body, so any non-null 2xx reply succeeds; a null body still fails.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.application.api.BaseResponse;

/**
 * A reply with no data, only its code and message.
 */
public class EmptyResponse extends BaseResponse<EmptyResponse> {

    @Override
    public boolean isValid(String scenario, boolean deepCheck) {
        return true;
    }
}
