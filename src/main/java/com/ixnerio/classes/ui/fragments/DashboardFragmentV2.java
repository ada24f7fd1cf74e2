/*
 * Shows the signed-in user's lectures as a paged list with a greeting and a logout button, and
 * opens a video player when an item is tapped. After the activity is created it binds views and
 * the adapter, then asks for the first page. Later pages are asked for by the scroll listener once
 * the end of the list is visible. Request results come back through the inherited getSuccess,
 * getFailure and getComplete callbacks. The request path and the scroll listener share isLoading,
 * isLastPage and currentOffset. A first load resets them and clears the adapter before the request
 * goes out.
 */
package com.ixnerio.classes.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.request.LecturesDetailsRequestV1;
import com.ixnerio.classes.api.response.FooterResponse;
import com.ixnerio.classes.api.response.HeaderResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.api.response.TutorialDataResponse;
import com.ixnerio.classes.api.response.TutorialItemResponse;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.VideoPlayerActivity;
import com.ixnerio.classes.ui.adapter.PagingAdapter;
import com.ixnerio.classes.ui.adapter.TutorialAdapter;
import com.ixnerio.classes.ui.interfaces.TutorialListener;
import com.ixnerio.classes.utils.AppUtils;
import com.ixnerio.classes.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class DashboardFragmentV2 extends DashboardBaseFragment implements TutorialListener, View.OnClickListener
{

    private RecyclerView mRecyclerView;
    private LinearLayout mNoDataFoundPage;
    private ImageView mErrorImg;
    private TextView mErrorMsg;
    private TextView mUserTxt;
    /**
     * True from the moment a lecture request is sent until getComplete runs, so scrolling during a
     * request does not send another one.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back shorter than PAGE_LIMIT or empty; it stops scroll-driven loads
     * until a first load resets it.
     */
    private boolean isLastPage = false;
    private boolean mIsFirstTimeLoaded;
    /**
     * Number of lecture items received so far, sent as the offset of the next request; if
     * PAGE_LIMIT were 10, pages of 10 and 4 items leave it at 14 with isLastPage set.
     */
    private int currentOffset = 0;
    private TutorialAdapter mAdapter;
    private PagingAdapter.DataSetObserver<TutorialDataBaseResponse> mDataSetObserver;
    private LinearLayoutManager mLayoutManager;
    private String videoErrorType = "";


    public DashboardFragmentV2()
    {

    }

    public static DashboardFragmentV2 newInstance()
    {
        DashboardFragmentV2 fragment = new DashboardFragmentV2();

        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * init must run before bindListenerAndAdapter and getLectures, because both use the
     * RecyclerView and adapter that init looks up and creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (mListener != null) {
            mListener.customThemeSetting(R.color.white);
        }

        init();
        bindListenerAndAdapter();
        bindUserName();
        getLectures(true);
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);

    }

    /**
     * Relies on getView() being non-null, so it is only valid after the view has been created.
     */
    public void init()
    {
        mUserTxt = getView().findViewById(R.id.userTxt);
        mNoDataFoundPage = getView().findViewById(R.id.noDataFoundContainer);
        mErrorImg = getView().findViewById(R.id.error_image);
        mErrorMsg = getView().findViewById(R.id.error_msg);
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        getView().findViewById(R.id.logout_btn).setOnClickListener(this);
        mAdapter = new TutorialAdapter(getContext());
    }

    private void bindListenerAndAdapter()
    {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void removeListeners()
    {
        mRecyclerView.removeOnScrollListener(recyclerViewOnScrollListener);
    }

    /**
     * A stored name X is shown as "Hello X!"; a missing or empty name still gives "Hello !".
     */
    private void bindUserName()
    {
        String userName = Prefs.with(getActivity()).read(PREF_USER_NAME);
        if (!TextUtils.isEmpty(userName)) {
            userName = userName + "!";
        } else
            userName = "!";

        mUserTxt.setText("Hello " + userName);
    }

    /**
     * Only responses tagged R.id.LECTURES are bound to the list; other request ids are ignored
     * here.
     */
    @Override
    protected void getSuccess(Call call, BaseResponse response, int REQ_ID)
    {
        mIsFirstTimeLoaded = false;
        if (REQ_ID == R.id.LECTURES) {
            bindTutorialListData(response);
        }
    }

    /**
     * A null response or null data leaves the list and paging flags untouched; isLoading is still
     * cleared later in getComplete.
     */
    private void bindTutorialListData(BaseResponse response)
    {
        TutorialDataResponse dataResponse = (TutorialDataResponse) response;
        if (dataResponse != null && dataResponse.getData() != null) {
            List<TutorialItemResponse> list = dataResponse.getData().getLectures();
            if (list != null && list.size() > 0) {
                // The offset grows by the raw number of items received, before any footer is
                // added, so it always matches the server's item count.
                currentOffset = currentOffset + list.size();
                List<TutorialDataBaseResponse> mutatedList = getGroupedLecturesV1(list);
                // A full page means more may follow, so a footer item is appended to the displayed
                // list; a shorter page marks this as the last page.
                if (list.size() >= PAGE_LIMIT) {
                    mutatedList.add(new FooterResponse(true, false));
                } else {
                    isLastPage = true;
                }
                mAdapter.setData(mIsFirstTimeLoaded, mutatedList);

                setVisibilityClassesListingData(true);
            } else {
                // An empty page ends paging. With nothing shown yet it shows the empty state; with
                // items already listed, only the footer is dropped.
                isLastPage = true;
                if (mAdapter.getItemCount() == 0) {
                    setVisibilityClassesListingData(false);
                } else {
                    mAdapter.removeFooter();
                }
            }
        }

    }

    /**
     * Keeps the server order and adds no headers; each item's createdAt is reformatted in place
     * when it parses, and left as received when empty or unparseable. A new list is returned, so
     * the caller can append a footer without changing the response's own list.
     */
    private List<TutorialDataBaseResponse> getGroupedLecturesV1(List<TutorialItemResponse> list)
    {
        List<TutorialDataBaseResponse> mSortedList = new ArrayList<>();
        List<TutorialItemResponse> mItemList = new ArrayList<>();

        for (TutorialItemResponse item : list) {
            String time = item.getCreatedAt();
            if (!TextUtils.isEmpty(time)) {
                Date timeData = AppUtils.getDate(time);
                if (timeData != null) {
                    item.setCreatedAt(AppUtils.getDateFormate(timeData));
                }
            }
            mItemList.add(item);
        }
        mSortedList.addAll(mItemList);

        return mSortedList;
    }


    /**
     * Splits items into three buckets in order: today, the DateUtils.isBeforeDay case, and the
     * rest. Items with an empty or unparseable date go straight to the last bucket and keep their
     * raw createdAt. A header is added only before a non-empty bucket, and items keep their
     * relative order within each bucket.
     */
    private List<TutorialDataBaseResponse> getGroupedLectures(List<TutorialItemResponse> list)
    {
        List<TutorialDataBaseResponse> mSortedList = new ArrayList<>();
        List<TutorialItemResponse> mTodayList = new ArrayList<>();
        List<TutorialItemResponse> mYesterDay = new ArrayList<>();
        List<TutorialItemResponse> mPastList = new ArrayList<>();

        HeaderResponse todayHeaderResponse = new HeaderResponse(TODAY);
        HeaderResponse yesterDayHeaderResponse = new HeaderResponse(YESTERDAY);
        HeaderResponse pastHeaderResponse = new HeaderResponse(PAST);

        for (TutorialItemResponse item : list) {
            String time = item.getCreatedAt();
            if (TextUtils.isEmpty(time)) {
                mPastList.add(item);
                continue;
            }
            Date timeData = AppUtils.getDate(time);
            if (timeData == null) {
                mPastList.add(item);
                continue;
            }

            item.setCreatedAt(AppUtils.getDateFormate(timeData));

            if (DateUtils.isToday(timeData)) {
                mTodayList.add(item);
            } else if (DateUtils.isBeforeDay(timeData)) {
                mYesterDay.add(item);
            } else {
                mPastList.add(item);
            }
        }

        if (mTodayList.size() > 0) {
            mSortedList.add(todayHeaderResponse);
            mSortedList.addAll(mTodayList);
        }

        if (mYesterDay.size() > 0) {
            mSortedList.add(yesterDayHeaderResponse);
            mSortedList.addAll(mYesterDay);
        }

        if (mPastList.size() > 0) {
            mSortedList.add(pastHeaderResponse);
            mSortedList.addAll(mPastList);
        }
        return mSortedList;
    }


    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            // Loads more when the last adapter position is on screen; for example, with 20 items,
            // the first visible at 14 and 6 children, 14 + 6 >= 20 triggers a load. The check
            // firstVisibleItemPosition >= 0 excludes the -1 reported when nothing is laid out, and
            // lists under 4 items never page.
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + firstVisibleItemPosition)
                        >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                    loadMoreItems();
                }
            }
        }
    };

    private void loadMoreItems()
    {
        getLectures(false);
    }

    /**
     * Exactly one of the list and the empty/error container is visible after this call.
     */
    private void setVisibilityClassesListingData(boolean flag)
    {
        mRecyclerView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mNoDataFoundPage.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Any failure hides the list and shows the empty/error container, including a failure while
     * loading a later page.
     */
    @Override
    protected void getFailure(Call call, APIException e, int REQ_ID)
    {
        super.getFailure(call, e, REQ_ID);
        setVisibilityClassesListingData(false);
    }

    @Override
    public void onClick(boolean fromIcon, TutorialItemResponse response, String url)
    {
        launchVideoPlayerPage(fromIcon, response, url);
    }

    /**
     * A tap from the icon sends the url given by the adapter under the URL key. Any other tap
     * ignores that argument and sends the item's own url under the PARAM key. When the chosen url
     * is empty, a snack is shown and no activity starts.
     */
    private void launchVideoPlayerPage(boolean fromIcon, TutorialItemResponse response, String url)
    {
        if (isListenerAttached()) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            String keyWord = fromIcon ? INTENT_KEY_TUTORIAL_URL : INTENT_KEY_TUTORIAL_PARAM;
            if (!fromIcon) {
                url = response.getUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra(keyWord, url);
                intent.putExtra(INTENT_KEY_LECTURE_ID, response.getId());
                mListener.launchActivityPage(getActivity(), intent, false);
            } else {
                mListener.showSnack(VIDEO_URL_NOT_FOUND, false);

            }

        }

    }

    /**
     * On a first load with a listener attached, pagination is reset and both containers are hidden
     * until the response arrives. The request always carries currentOffset, which is 0 right after
     * a reset.
     */
    public void getLectures(boolean mIsFirstTimeLoaded)
    {
        this.mIsFirstTimeLoaded = mIsFirstTimeLoaded;
        if (isListenerAttached() && mIsFirstTimeLoaded) {
            mListener.loadProgress(false);
            reInitPaginationData();
            mRecyclerView.setVisibility(View.GONE);
            mNoDataFoundPage.setVisibility(View.GONE);
        }
        isLoading = true;
        LecturesDetailsRequestV1 request = new LecturesDetailsRequestV1();
        request.cancel();
        request.setOffset(currentOffset);
        executeApi(request, "", R.id.LECTURES);

    }

    private void reInitPaginationData()
    {
        currentOffset = 0;
        isLastPage = false;
        mAdapter.clearData();
    }

    /**
     * Clearing isLoading here lets the scroll listener ask for the next page once the base class
     * reports the request complete.
     */
    @Override
    protected void getComplete(int REQ_ID)
    {
        super.getComplete(REQ_ID);
        isLoading = false;
    }

    /**
     * In this class the listener is only registered on logout_btn, so any click that reaches it
     * logs out.
     */
    @Override
    public void onClick(View v)
    {
        if (isListenerAttached()) {
            mListener.logout();
        }
    }
}
