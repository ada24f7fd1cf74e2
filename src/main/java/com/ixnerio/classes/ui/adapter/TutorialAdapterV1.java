/*
 * Shows tutorial entries through PagingAdapter, which holds the data and adds the footer row with
 * its progress bar. Each item row is a data-bound tutorial layout whose holder gets the context,
 * directory path and listener set on this adapter.
 */
package com.ixnerio.classes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.databinding.TutorialItemBinding;
import com.ixnerio.classes.ui.fragments.DashboardFragmentV2;
import com.ixnerio.classes.ui.holder.TutorialViewHolder;
import com.ixnerio.classes.ui.interfaces.TutorialListener;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapterV1 extends PagingAdapter<TutorialDataBaseResponse> {
    private final DashboardFragmentV2 mDashboardFragment;
    private List<TutorialDataBaseResponse> list = new ArrayList<>();
    private Context context;
    private String dirPath;
    private TutorialListener listener;

    public TutorialAdapterV1(DashboardFragmentV2 dashboardFragment, Context context) {
        mDashboardFragment = dashboardFragment;
        this.context = context;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getNextPage(DataSetObserver<TutorialDataBaseResponse> dataSetObserver) {
        hasMoreData();
    }

    /**
     * The position itself is the view type, which is never negative and so never clashes with the
     * footer's -1. onCreateBasicItemViewHolder ignores the type and always builds a tutorial row.
     */
    @Override
    protected int getItemViewTypeForChild(int position) {
        return position;
    }

    /**
     * The footer progress bar is shown and keeps its layout's own placement, because centring is
     * off.
     */
    @Override
    protected boolean shouldProgressBarVisible() {
        return true;
    }

    @Override
    protected boolean shouldProgressBarCenter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup viewGroup, int viewType) {
        TutorialItemBinding tutorialItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.tutorial_item, viewGroup, false);
        return new TutorialViewHolder(tutorialItemBinding, context, dirPath, listener);
    }


    @Override
    public void onBindBasicItemView(RecyclerView.ViewHolder baseViewHolder, int position) {
        // This cast holds because every non-footer holder comes from onCreateBasicItemViewHolder,
        // and getItem reads the base class's list.
        TutorialViewHolder viewHolder = (TutorialViewHolder) baseViewHolder;
        viewHolder.onBind(getItem(position));
    }


}
