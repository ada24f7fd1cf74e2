/*
 * Shows all lectures without subject filtering. On activity creation it requests the profile when
 * not logged in and the lectures otherwise. A successful profile response only stores the token
 * and doesn't start a lectures request. Lecture responses are grouped under Today, Yesterday and
 * Past headers for the TutorialAdapter, and tapping an item opens VideoPlayerActivity.
 */
package com.ixnerio.classes.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.request.LecturesDetailsRequestV1;
import com.ixnerio.classes.api.request.ProfileDetailsRequestV1;
import com.ixnerio.classes.api.response.HeaderResponse;
import com.ixnerio.classes.api.response.ProfileDataResponseV1;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.api.response.TutorialDataResponse;
import com.ixnerio.classes.api.response.TutorialItemResponse;
import com.ixnerio.classes.application.App;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.VideoPlayerActivity;
import com.ixnerio.classes.ui.adapter.TutorialAdapter;
import com.ixnerio.classes.ui.interfaces.TutorialListener;
import com.ixnerio.classes.utils.AppUtils;
import com.ixnerio.classes.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class DashboardFragmentV1 extends DashboardBaseFragment implements TutorialListener {

    private LinearLayout mNoDataFoundPage;
    private RecyclerView mRecyclerView;
    private TutorialAdapter mAdapter;
    /**
     * Read once in onActivityCreated; it chooses between the profile and lectures requests and
     * guards the token write.
     */
    private boolean mHasLoggedIn;

    public static DashboardFragmentV1 newInstance() {
        return new DashboardFragmentV1();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (mListener != null) mListener.customThemeSetting(R.color.white);
        init();
        bindListenerAndAdapter();

        mHasLoggedIn = Prefs.with(App.context).isLoggedIn();
        // On first login only the profile is fetched in this pass; lectures load on a later
        // onActivityCreated, once the flag is set.
        if (!mHasLoggedIn) getProfile();
        else getLectures();
    }

    private void getProfile() {
        if (isListenerAttached()) mListener.loadProgress(true);
        // Request code R.id.PROFILE routes the response to bindSpinnerData.
        executeApi(new ProfileDetailsRequestV1(), "", R.id.PROFILE);
    }

    public void init() {
        mNoDataFoundPage = getView().findViewById(R.id.noDataFoundContainer);
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        mAdapter = new TutorialAdapter(getContext());
    }

    private void bindListenerAndAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getSuccess(Call call, BaseResponse response, int request) {
        switch (request) {
            case R.id.PROFILE:
                bindSpinnerData(response);
                break;
            case R.id.LECTURES:
                bindTutorialListData(response);
                break;
        }
    }

    /**
     * Binds no spinner; it only handles first login, saving the profile token, setting the
     * logged-in flag and clearing the primary token.
     */
    private void bindSpinnerData(BaseResponse response) {
        ProfileDataResponseV1 profileResponse = (ProfileDataResponseV1) response;
        if (!mHasLoggedIn) {
            // Store Token
            String token = profileResponse.getProfileDetails().getToken();
            Prefs.with(App.context).write(PREF_AUTH_TOKEN, token);
            Prefs.with(App.context).setLoggedIn(true);
            Prefs.with(App.context).write(PREF_PRIMARY_AUTH_TOKEN, null);
        }
    }

    private void getLectures() {
        if (isListenerAttached()) mListener.loadProgress(true);
        // Both views are hidden while loading; the response or a failure shows one of them again.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataFoundPage.setVisibility(View.GONE);
        // The request takes no subject, so the list holds whatever lectures it returns.
        executeApi(new LecturesDetailsRequestV1(), "", R.id.LECTURES);
    }

    private void bindTutorialListData(BaseResponse response) {
        TutorialDataResponse tutorialResponse = (TutorialDataResponse) response;
        // A null response or null data leaves both views hidden, as getLectures left them.
        if (tutorialResponse != null && tutorialResponse.getData() != null) {
            List<TutorialItemResponse> lectureList = tutorialResponse.getData().getLectures();
            if (lectureList != null && lectureList.size() > 0) {
                mAdapter.setData(false, getGroupedLectures(lectureList));
                setVisibilityClassesListingData(true);
            } else {
                setVisibilityClassesListingData(false);
            }
        }
    }

    /**
     * Flattens lectures into adapter rows, with a header before each non-empty group in the order
     * Today, Yesterday, Past, and items keeping their input order. For example, lectures dated
     * unreadable, today and today give [Today header, item 2, item 3, Past header, item 1].
     */
    private List<TutorialDataBaseResponse> getGroupedLectures(List<TutorialItemResponse> lectures) {
        List<TutorialDataBaseResponse> mNewLecture = new ArrayList<>();
        List<TutorialDataBaseResponse> mTodayList = new ArrayList<>();
        List<TutorialDataBaseResponse> mYesterdayList = new ArrayList<>();
        List<TutorialDataBaseResponse> mOtherList = new ArrayList<>();
        HeaderResponse todayHeader = new HeaderResponse(TODAY);
        HeaderResponse yesterdayHeader = new HeaderResponse(YESTERDAY);
        HeaderResponse otherHeader = new HeaderResponse(PAST);
        String createdAt;
        // The raw createdAt is parsed once, before setCreatedAt below replaces it with the parsed
        // date's toString. The day checks use that parse.
        for (TutorialItemResponse tutorial : lectures) {
            createdAt = tutorial.getCreatedAt();
            Date createdDate = TextUtils.isEmpty(createdAt) ? null : AppUtils.getDate(createdAt);
            if (createdDate != null) {
                tutorial.setCreatedAt(createdDate.toString());
                // Items where isBeforeDay is true go under "Yesterday"; the rest, and items
                // without a readable createdAt, go under "Past".
                if (DateUtils.isToday(createdDate)) mTodayList.add(tutorial);
                else if (DateUtils.isBeforeDay(createdDate)) mYesterdayList.add(tutorial);
                else mOtherList.add(tutorial);
            } else mOtherList.add(tutorial);
        }
        // Empty groups get no header, so an empty input returns an empty list.
        if (mTodayList.size() > 0) {
            mNewLecture.add(todayHeader);
            mNewLecture.addAll(mTodayList);
        }
        if (mYesterdayList.size() > 0) {
            mNewLecture.add(yesterdayHeader);
            mNewLecture.addAll(mYesterdayList);
        }

        if (mOtherList.size() > 0) {
            mNewLecture.add(otherHeader);
            mNewLecture.addAll(mOtherList);
        }
        return mNewLecture;
    }

    /**
     * Exactly one of the list and the no-data page is visible after this call.
     */
    private void setVisibilityClassesListingData(boolean isContainData) {
        mRecyclerView.setVisibility(isContainData ? View.VISIBLE : View.GONE);
        mNoDataFoundPage.setVisibility(isContainData ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void getFailure(Call call, APIException e, int request) {
        super.getFailure(call, e, request);
        // Any failed request, profile or lectures, shows the no-data page after the base snack
        // bar.
        setVisibilityClassesListingData(false);
    }

    @Override
    public void onClick(boolean isUrl, TutorialItemResponse data, String url) {
        launchVideoPlayerPage(isUrl, data, url);
    }

    private void launchVideoPlayerPage(boolean isUrl, TutorialItemResponse data, String url) {
        // Skipped when detached, because the launch goes through the host listener.
        if (isListenerAttached()) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            // A tap on a direct URL passes that URL under INTENT_KEY_TUTORIAL_URL; otherwise the
            // item's getUrl goes under INTENT_KEY_TUTORIAL_PARAM.
            intent.putExtra(isUrl ? INTENT_KEY_TUTORIAL_URL : INTENT_KEY_TUTORIAL_PARAM, isUrl ? url : data.getUrl());
            mListener.launchActivityPage(getActivity(), intent, false);
        }
    }
}
