/*
 * Adds endless paging to a RecyclerView list. While more data is expected, one extra footer row
 * follows the items, and binding that row asks the subclass for the next page. The subclass
 * reports back through the DataSetObserver, which appends the items, updates the more flag and
 * posts a full refresh. mData and mHasMore are the shared state: item count, view types and the
 * page helpers all derive from them, so the footer always sits at position mData.size().
 * Subclasses supply item view types, item holders and the page fetch, and may show a progress bar
 * in the footer.
 */
package com.ixnerio.classes.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view type. A subclass type of -1 from getItemViewTypeForChild would also be created
     * and bound as a footer.
     */
    private static final int REFRESH_VIEW = -1;

    private List<T> mData = new ArrayList<>();
    private boolean mHasMore = true;

    /**
     * Handed to getNextPage. Null data leaves the list as it is but still updates the more flag.
     */
    private DataSetObserver<T> mDataSetObserver = new DataSetObserver<T>() {
        @Override
        public void onDataSetChanged(List<T> data, boolean hasMore) {
            mHasMore = hasMore;
            if (data != null) mData.addAll(data);

            // Posting delays the refresh to a later turn of the thread's Looper, so a page
            // delivered synchronously does not notify while RecyclerView is still binding the
            // footer. The no-argument Handler uses the calling thread's Looper, so this callback
            // must run on a Looper thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public final int getItemCount() {
        int dataSize = getDataSize();
        // One extra slot for the footer: 20 items with more pending gives 21.
        if (mHasMore)
            return dataSize + 1;
        else
            return dataSize;
    }

    /**
     * Assumes pages of 20 items, using integer division: 0 items gives page 1, 25 gives 2, and 40
     * gives 3. With no more data it returns 1.
     */
    public int getNextPageNumber() {
        int dataSize = getDataSize();
        if (mHasMore) {
            if (dataSize == 0)
                return 1;
            else
                return (dataSize / 20) + 1;
        } else
            return 1;
    }

    /**
     * For example, 20 items with more pending gives 20. An empty list, or no more data, gives 0.
     */
    public int getNextOffset() {
        int dataSize = getDataSize();
        if (mHasMore) {
            if (dataSize == 0)
                return 0;
            else
                return dataSize;
        } else
            return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position){
        return mData.get(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == REFRESH_VIEW)
            return onCreateFooterViewHolder(viewGroup);
        else
            return onCreateBasicItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        int viewType = getItemViewType(position);
        // The next page is requested each time the footer is bound, so reaching the end of the
        // list triggers the load.
        if (viewType == REFRESH_VIEW) {
            getNextPage(mDataSetObserver);
            onBindFooterView(baseViewHolder);
        } else
            onBindBasicItemView(baseViewHolder, position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they shift when items are removed or inserted.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer position only exists while mHasMore is true, because getItemCount stops at
        // the data size otherwise.
        return isLastCell(position) ? REFRESH_VIEW : getItemViewTypeForChild(position);
    }

    private boolean isLastCell(int position) {
        return position == getDataSize();
    }

    private int getDataSize() {
        return mData.size();
    }

    public boolean hasMoreData() {
        return mHasMore;
    }

    /**
     * Notifies at once, unlike setData, and leaves mHasMore unchanged.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An index outside the list throws from List.remove.
        mData.remove(position);
        notifyDataSetChanged();
    }

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_bar, viewGroup, false);
        return new ProgressViewHolder(view);
    }

    private void onBindFooterView(RecyclerView.ViewHolder viewHolder) {

        if (shouldProgressBarVisible()) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);

            if(shouldProgressBarCenter()) {
                // Full width, 45 pixels high, centred in its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 45);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                ((ProgressViewHolder)viewHolder).progressBar.setLayoutParams(params);
            }
            ((ProgressViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
        } else
            ((ProgressViewHolder) viewHolder).progressBar.setVisibility(View.GONE);
    }

    /**
     * Both hooks default to a hidden footer progress bar.
     */
    protected boolean shouldProgressBarVisible() {
        return false;
    }

    protected boolean shouldProgressBarCenter() {
        return false;
    }

    /**
     * Implementations load a page and pass it to dataSetObserver.onDataSetChanged.
     */
    protected abstract void getNextPage(PagingAdapter.DataSetObserver<T> dataSetObserver);

    protected abstract int getItemViewTypeForChild(int position);

    public abstract void onBindBasicItemView(RecyclerView.ViewHolder baseViewHolder, int position);

    public abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup viewGroup, int viewType);

    public interface DataSetObserver<T> {
        void onDataSetChanged(List<T> data, boolean hasMore);
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Changes the footer and item count without a refresh; the next notify applies it.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Replaces the contents but keeps mHasMore, then posts the same deferred refresh as the
     * observer.
     */
    public void setData(List<T>  data){
        mData.clear();
        mData.addAll(data);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
