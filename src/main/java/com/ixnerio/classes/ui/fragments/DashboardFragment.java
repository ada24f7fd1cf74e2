/*
 * Shows lectures filtered by a subject spinner. On activity creation it requests the profile,
 * using SECONDARY_AUTH when already logged in and PRIMARY_AUTH otherwise. The profile response
 * stores the token on first login, fills the spinner with "All Subjects" plus the returned
 * subjects, and requests lectures for that entry. Each spinner selection requests lectures again.
 * Lecture responses are grouped into Today, Yesterday and Past sections for the TutorialAdapter,
 * and tapping an item opens VideoPlayerActivity.
 */
package com.ixnerio.classes.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.request.LecturesDetailsRequest;
import com.ixnerio.classes.api.request.ProfileDetailsRequest;
import com.ixnerio.classes.api.response.HeaderResponse;
import com.ixnerio.classes.api.response.ProfileDataResponse;
import com.ixnerio.classes.api.response.SubjectData;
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

public class DashboardFragment extends DashboardBaseFragment implements TutorialListener, AdapterView.OnItemSelectedListener {

    private LinearLayout mNoDataFoundPage;
    private RecyclerView mRecyclerView;
    private TutorialAdapter mAdapter;
    /**
     * Null until a profile arrives with at least one subject; after that it is the returned list
     * with "All Subjects" at index 0, so each index matches a spinner position.
     */
    private List<SubjectData> subjectResponse;
    private Spinner mSpinner;
    /**
     * Backing list of mSpinnerAdapter; mapSubjectItems edits it in place, and the spinner reflects
     * those edits after notifyDataSetChanged.
     */
    private List<String> subjectItems;
    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * The subject whose subCode keys the next lectures request.
     */
    private SubjectData mSelectedSubject;
    /**
     * Read once in onActivityCreated; it picks the auth type and decides whether the profile token
     * is stored.
     */
    private boolean mHasLoggedIn;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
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
        // init must run before bindListenerAndAdapter, which uses the views and adapters init
        // creates; both need getView, which exists by this callback.
        init();
        bindListenerAndAdapter();

        mHasLoggedIn = Prefs.with(App.context).isLoggedIn();
        getSubjects(mHasLoggedIn ? SECONDARY_AUTH : PRIMARY_AUTH);
    }

    public void init() {
        mNoDataFoundPage = getView().findViewById(R.id.noDataFoundContainer);
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        mSpinner = getView().findViewById(R.id.spinner);
        subjectItems = new ArrayList<>();
        // Placeholder so the spinner has one entry before the profile loads; mapSubjectItems
        // clears it.
        subjectItems.add("All Subjects");
        // The adapter shows subjectItems itself, so refilling that list is what updates the
        // spinner.
        mSpinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, subjectItems);
        mAdapter = new TutorialAdapter(getContext());
    }

    private void bindListenerAndAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(this);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mSpinnerAdapter);
    }

    //Loading Profile data
    private void getSubjects(String authType) {
        if (isListenerAttached()) mListener.loadProgress(false);
        // Request code R.id.PROFILE routes the response to bindSpinnerData in getSuccess.
        executeApi(new ProfileDetailsRequest(authType), "", R.id.PROFILE);
    }

    @Override
    protected void getSuccess(Call call, BaseResponse response, int request) {
        // Responses are told apart only by request code; any other code is ignored.
        switch (request) {
            case R.id.PROFILE:
                bindSpinnerData(response);
                break;
            case R.id.LECTURES:
                bindTutorialListData(response);
                break;
        }
    }

    private void bindSpinnerData(BaseResponse response) {
        ProfileDataResponse profileResponse = (ProfileDataResponse) response;
        // First login only: saves the token as the auth token, sets the logged-in flag and clears
        // the primary token, so the next launch takes the SECONDARY_AUTH path.
        if (!mHasLoggedIn) {
            // Store Token
            String token = profileResponse.getProfileDetails().getToken();
            Prefs.with(App.context).write(PREF_AUTH_TOKEN, token);
            Prefs.with(App.context).setLoggedIn(true);
            Prefs.with(App.context).write(PREF_PRIMARY_AUTH_TOKEN, null);
        }
        ArrayList<SubjectData> subjectResponse = profileResponse.getProfileDetails().getSubjects();
        // A null or empty subject list leaves the spinner on its placeholder, and no lectures are
        // requested.
        if (subjectResponse != null && subjectResponse.size() > 0) {
            this.subjectResponse = subjectResponse;
            // The inserted entry has an empty but non-null subCode, so getLectures still sends a
            // request for it. For example, [Math, Physics] becomes [All Subjects, Math, Physics]
            // at positions 0 to 2.
            this.subjectResponse.add(0, new SubjectData("All Subjects",""));
            mapSubjectItems();
            mSelectedSubject = subjectResponse.get(0);
            mSpinnerAdapter.setNotifyOnChange(true);
            mSpinnerAdapter.notifyDataSetChanged();
            // Loads lectures for the "All Subjects" entry selected just above.
            getLectures();
        }
    }

    private void mapSubjectItems() {
        // Names are rebuilt in subjectResponse order, so spinner position i maps to
        // subjectResponse.get(i).
        subjectItems.clear();
        for (SubjectData subject : subjectResponse) {
            subjectItems.add(subject.getName());
        }
    }

    private void bindTutorialListData(BaseResponse response) {
        TutorialDataResponse tutorialResponse = (TutorialDataResponse) response;
        // A null response or null data leaves both views hidden, as getLectures left them.
        if (tutorialResponse != null && tutorialResponse.getData() != null) {
            List<TutorialItemResponse> lectureList = tutorialResponse.getData().getLectures();
            if (lectureList != null && lectureList.size() > 0) {
                mAdapter.setData(true, getGroupedLectures(lectureList));
                setVisibilityClassesListingData(true);
            } else {
                setVisibilityClassesListingData(false);
            }
        }
    }

    /**
     * Flattens lectures into adapter rows. A header goes before each non-empty group, in the order
     * Today, Yesterday, Past, and items keep their input order within a group. For example, items
     * dated today, unreadable and today give [Today header, item 1, item 3, Past header, item 2].
     * An empty input gives an empty list.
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
        // The original createdAt is parsed once, before setCreatedAt below overwrites the item's
        // value with the parsed date's toString. The day checks use that parse.
        for (TutorialItemResponse tutorial : lectures) {
            createdAt = tutorial.getCreatedAt();
            Date createdDate = TextUtils.isEmpty(createdAt) ? null : AppUtils.getDate(createdAt);
            if (createdDate != null) {
                tutorial.setCreatedAt(createdDate.toString());
                // Items where isBeforeDay is true go under the "Yesterday" header. Everything
                // else, including items with no readable createdAt, goes under "Past".
                if (DateUtils.isToday(createdDate)) mTodayList.add(tutorial);
                else if (DateUtils.isBeforeDay(createdDate)) mYesterdayList.add(tutorial);
                else mOtherList.add(tutorial);
            } else mOtherList.add(tutorial);
        }
        // Groups with no items get no header, so no header is ever left without rows under it.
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
     * Keeps the list and the no-data page exclusive: exactly one of them is shown.
     */
    private void setVisibilityClassesListingData(boolean isContainData) {
        mRecyclerView.setVisibility(isContainData ? View.VISIBLE : View.GONE);
        mNoDataFoundPage.setVisibility(isContainData ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void getFailure(Call call, APIException e, int request) {
        super.getFailure(call, e, request);
        // After the base class shows its snack bar, any failed request, profile or lectures, shows
        // the no-data page.
        setVisibilityClassesListingData(false);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignored until subjects have loaded, which covers the selection of the placeholder entry;
        // after that the position indexes subjectResponse directly.
        if (subjectResponse != null && subjectResponse.size() > 0) {
            mSelectedSubject = subjectResponse.get(position);
            getLectures();
        }
    }

    @Override
    public void onClick(boolean isUrl, TutorialItemResponse data, String url) {
        launchVideoPlayerPage(isUrl, data, url);
    }

    private void launchVideoPlayerPage(boolean isUrl, TutorialItemResponse data, String url) {
        // Skipped when detached, because the launch goes through the host listener.
        if (isListenerAttached()) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            // A tap on a direct URL sends that URL under INTENT_KEY_TUTORIAL_URL; otherwise the
            // item's own getUrl goes under INTENT_KEY_TUTORIAL_PARAM.
            intent.putExtra(isUrl ? INTENT_KEY_TUTORIAL_URL : INTENT_KEY_TUTORIAL_PARAM, isUrl ? url : data.getUrl());
            mListener.launchActivityPage(getActivity(), intent, false);
        }
    }


    /**
     * The previous subject and list stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void getLectures() {
        if (isListenerAttached()) mListener.loadProgress(false);
        // Both views are hidden while loading, so stale content isn't shown until the response or
        // the failure sets them again.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataFoundPage.setVisibility(View.GONE);
        // No request is made when no subject is selected or its subCode is null; both views then
        // stay hidden.
        if (mSelectedSubject != null && mSelectedSubject.getSubCode() != null) executeApi(new LecturesDetailsRequest(mSelectedSubject.getSubCode()), "", R.id.LECTURES);
    }
}
