/*
 * Base for the tutorial list's holders; each subclass overrides onBind, checks the response's
 * runtime type and ignores types it does not render.
 */
package com.ixnerio.classes.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.api.response.TutorialDataBaseResponse;

public abstract class TutorialBaseHolder extends RecyclerView.ViewHolder {

    public TutorialBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind(TutorialDataBaseResponse baseResponse);
}
