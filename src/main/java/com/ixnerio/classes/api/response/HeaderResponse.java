/*
 * A list row built in code with a fixed title. Its view type is AppConstant.Header, so it gets the
 * header layout rather than a lecture row's.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.utils.AppConstant;

/**
 * Section header row of the lecture list (Today, Yesterday, Past).
 */
public class HeaderResponse extends TutorialDataBaseResponse<HeaderResponse> {

    private final String title;

    public HeaderResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return AppConstant.Header;
    }
}
