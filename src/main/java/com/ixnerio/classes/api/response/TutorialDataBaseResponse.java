/*
 * Base of the lecture-list rows: a subclass that does not override getViewType, such as a lecture,
 * reports AppConstant.Tutorial.
 */
package com.ixnerio.classes.api.response;

import com.galsanor.api.client.response.IResponse;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.utils.AppConstant;

/**
 * A row of the lecture list. The view type picks the row's layout: AppConstant.Header, Tutorial
 * or FOOTER.
 */
public class TutorialDataBaseResponse<T extends IResponse> extends BaseResponse<T> {

    public int getViewType() {
        return AppConstant.Tutorial;
    }
}
