/*
 * Marks the list footer row and carries two flags for whether the footer and the no-more-data
 * indicator are shown.
 */
package com.ixnerio.classes.api.response;

import com.ixnerio.classes.utils.AppConstant;

/**
 * Inherits the parent's data check, so a footer with no "data" reports invalid.
 */
public class FooterResponse extends TutorialDataResponse {

    private boolean footerVisibility = false;
    private boolean noMoreDataVisibility = false;

    /**
     * Both flags must be given here, and the setters can change them afterwards.
     */
    public FooterResponse(boolean footerVisibility, boolean noMoreDataVisibility) {
        this.footerVisibility = footerVisibility;
        this.noMoreDataVisibility = noMoreDataVisibility;
    }

    public boolean isFooterVisibility() {
        return footerVisibility;
    }

    public void setFooterVisibility(boolean footerVisibility) {
        this.footerVisibility = footerVisibility;
    }

    public boolean isNoMoreDataVisibility() {
        return noMoreDataVisibility;
    }

    public void setNoMoreDataVisibility(boolean noMoreDataVisibility) {
        this.noMoreDataVisibility = noMoreDataVisibility;
    }

    /**
     * The fixed FOOTER view type tells this footer apart from other list rows.
     */
    @Override
    public int getViewType() {
        return AppConstant.FOOTER;
    }
}
