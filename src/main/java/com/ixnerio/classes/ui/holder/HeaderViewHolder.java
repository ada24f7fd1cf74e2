/*
 * Shows a section header row by copying a HeaderResponse title into a single text view found once
 * in the constructor.
 */
package com.ixnerio.classes.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.HeaderResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;

public class HeaderViewHolder extends TutorialBaseHolder {
    private HeaderResponse headerResponse;
    private final TextView headerItem;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        headerItem = itemView.findViewById(R.id.header_item);
    }

    @Override
    public void onBind(TutorialDataBaseResponse baseResponse) {
        // Other response types are ignored; the matched response is kept in headerResponse, though
        // only its title is shown.
        if (baseResponse instanceof HeaderResponse) {
            headerResponse = (HeaderResponse) baseResponse;
            headerItem.setText(headerResponse.getTitle());
        }
    }
}
