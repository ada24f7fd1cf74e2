/*
 * Shows the list's footer row, whose progress bar and text view each turn visible or invisible
 * according to flags on a FooterResponse. Nothing here loads data; the holder only reflects the
 * two flags it is handed on each bind.
 */
package com.ixnerio.classes.ui.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.FooterResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;

public class FooterViewHolder extends TutorialBaseHolder {

    private final ProgressBar footerProgress;
    private final TextView footerText;

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        footerProgress = itemView.findViewById(R.id.loading_iv);
        footerText = itemView.findViewById(R.id.loading_text);
    }

    @Override
    public void onBind(TutorialDataBaseResponse baseResponse) {
        // Any other response type is ignored, so a recycled holder keeps whatever state its
        // previous bind left.
        if (baseResponse instanceof FooterResponse) {

            FooterResponse footerResponse = ((FooterResponse) baseResponse);
            // INVISIBLE rather than GONE keeps each view's space, so the footer's height does not
            // change when a flag turns off.
            footerProgress.setVisibility(footerResponse.isFooterVisibility() ? View.VISIBLE : View.INVISIBLE);
            footerText.setVisibility(footerResponse.isNoMoreDataVisibility() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
