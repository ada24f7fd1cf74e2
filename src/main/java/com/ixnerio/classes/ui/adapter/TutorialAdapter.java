/*
 * Shows a list in which each entry names its own view type, so header and load-more footer rows
 * sit in the same list as tutorial items. setData either appends a page or, when fresh, replaces
 * the list. removeFooter drops a trailing footer once loading ends. Tutorial holders receive the
 * context, directory path and listener held here as they are at the moment each holder is created.
 */
package com.ixnerio.classes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.FooterResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.databinding.TutorialItemBinding;
import com.ixnerio.classes.ui.holder.FooterViewHolder;
import com.ixnerio.classes.ui.holder.HeaderViewHolder;
import com.ixnerio.classes.ui.holder.TutorialBaseHolder;
import com.ixnerio.classes.ui.holder.TutorialViewHolder;
import com.ixnerio.classes.ui.interfaces.TutorialListener;
import com.ixnerio.classes.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialBaseHolder> {
    private List<TutorialDataBaseResponse> list = new ArrayList<>();
    private Context context;
    private String dirPath;
    private boolean isFooterAdded;
    private TutorialListener listener;

    public TutorialAdapter(Context context) {
        this.context = context;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    /**
     * A fresh load clears first, so the removal below finds an empty list and removes nothing.
     */
    public void setData(boolean isFresh, List<TutorialDataBaseResponse> list) {

        if (isFresh) {
            clearData();
        }

        // Drops the previous last entry, the earlier page's footer, before appending: [a, b,
        // footer] plus [c, d, footer] gives [a, b, c, d, footer].
        if (this.list != null && this.list.size() > 0) {
            this.list.remove(this.list.size() - 1);
        }
        // A null list throws here.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Acts only when the last entry is a FooterResponse. Otherwise the list is unchanged and no
     * refresh happens.
     */
    public void removeFooter() {

        if (this.list != null && this.list.size() > 0) {
            TutorialDataBaseResponse baseResponse = this.list.get(this.list.size() - 1);

            if (baseResponse instanceof FooterResponse) {
                this.list.remove(baseResponse);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does not notify. setData refreshes after refilling, and other callers must notify
     * themselves.
     */
    public void clearData() {
        list.clear();
    }

    @NonNull
    @Override
    public TutorialBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Header and FOOTER pick their own rows; anything else is a tutorial item
        switch (viewType) {
            case AppConstant.Header:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
                return new HeaderViewHolder(view);

            case AppConstant.FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more, parent, false);
                return new FooterViewHolder(view);

            default:
                TutorialItemBinding tutorialItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tutorial_item, parent, false);
                return new TutorialViewHolder(tutorialItemBinding, context, dirPath, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialBaseHolder holder, int position) {
        // The holder was built for this entry's own view type, so header, footer and item holders
        // each get their matching entry.
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The entry decides its type, which must be Header, FOOTER or a tutorial type to match
        // onCreateViewHolder.
        return list.get(position).getViewType();
    }

    private boolean isLastCell(int position) {
        return position == getDataSize();
    }

    private int getDataSize() {
        return list.size();
    }

    /**
     * Header and footer entries are part of the list, so they are included in the count.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
