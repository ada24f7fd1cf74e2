/*
 * Plays a lecture video through a PlayerManager bound to a PlayerView, with a playback speed
 * spinner and a fullscreen toggle. init reads the video address, a file parameter and a lecture id
 * from the intent, then builds the views and calls initPlayer. When a file parameter is present,
 * the address is first fetched with an API call, and its success re-enters initPlayer through
 * bindVideoData. Lifecycle callbacks pause, resume and release the player, and a back press also
 * posts viewing statistics. If the address is missing or any request fails, the no-data page
 * replaces the player.
 */
package com.ixnerio.classes.ui.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.request.LectureSaveDataRequest;
import com.ixnerio.classes.api.request.VideoDataRequest;
import com.ixnerio.classes.api.response.VideoDataResponse;
import com.ixnerio.classes.application.BaseActivity;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.manager.PlayerManager;
import com.ixnerio.classes.model.PlaybackItem;
import com.ixnerio.classes.ui.interfaces.CallBacks;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

public class VideoPlayerActivity extends BaseActivity implements CallBacks.playerCallBack,
        AdapterView.OnItemSelectedListener {

    private static final String FILE_PATH = "PlayerActivity";

    private ImageView fullscreenButton;

    private PlayerManager mPlayerManager;
    private PlayerView mPlayerView;
    private LinearLayout mNoDataFoundPage;
    /**
     * Holds the address to play, taken from the intent or from the VIDEO_URL response; null makes
     * initPlayer show the no-data page.
     */
    private String mVideoUrl;
    private ProgressBar mProgressBarBuffer;
    private String mFileParam, mLectureId;
    /**
     * Set before the fetch is sent, so the call back into initPlayer after the response plays the
     * video instead of fetching again.
     */
    private boolean mHasGottenVideo;

    private Spinner mSpinner;
    private ArrayAdapter<String> mSpinnerAdapter;
    private ArrayList<String> mPlaybackSpeedItems;
    private ArrayList<PlaybackItem> mPlayBackItems;
    /**
     * The speed entry currently applied; onItemSelected compares each new selection against it by
     * key.
     */
    private PlaybackItem mPlayBackItemObject;


    private String mPlayBackSpeed;

    @Override
    protected int getContainerId() {
        return -1;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_player;
    }

    @Override
    protected boolean hasCustomRoot() {
        return true;
    }

    @Override
    protected boolean hasAppBarLayout() {
        return false;
    }

    /**
     * Tracks which way the fullscreen button toggles next; starts in the normal layout.
     */
    boolean mFullscreen = false;

    @Override
    protected void init(Bundle savedInstanceState) {

        // Extras must be read before initView, because initView ends by calling initPlayer, which
        // decides from them what to do.
        if (getIntent().hasExtra(INTENT_KEY_TUTORIAL_URL)) {
            mVideoUrl = getIntent().getStringExtra(INTENT_KEY_TUTORIAL_URL);
        }

        if (getIntent().hasExtra(INTENT_KEY_TUTORIAL_PARAM)) {
            mFileParam = getIntent().getStringExtra(INTENT_KEY_TUTORIAL_PARAM);
        }

        if (getIntent().hasExtra(INTENT_KEY_LECTURE_ID)) {
            mLectureId = getIntent().getStringExtra(INTENT_KEY_LECTURE_ID);
        }

        initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomTheme(R.color.black);
        }

        // Must run after initView, since fullscreenButton is looked up there.
        setFullScreenMode();
    }

    private void initView() {
        mPlayerView = findViewById(R.id.mPlayerView);
        // The fullscreen icon is searched for inside the player view, so the player's control
        // layout must contain exo_fullscreen_icon.
        fullscreenButton = mPlayerView.findViewById(R.id.exo_fullscreen_icon);

        mProgressBarBuffer = findViewById(R.id.progressBarBuffer);
        mNoDataFoundPage = findViewById(R.id.noDataFoundContainer);

        mPlayerManager = PlayerManager.getSharedInstance(this);

        // Initialize playback items
        mSpinner = findViewById(R.id.playback_spinner);
        mPlaybackSpeedItems = new ArrayList<String>();
        // Fills mPlaybackSpeedItems, so the list must exist first and the adapter is built on it
        // afterwards.
        mapPlaybackItems();

        mSpinnerAdapter =
                new ArrayAdapter<String>(this, R.layout.simple_spinner_item, mPlaybackSpeedItems);
        mSpinner.setOnItemSelectedListener(this);
        mSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mSpinnerAdapter);

        // Storing the entry before setSelection lets the first onItemSelected call for position 3
        // match it, so the speed is not set again.
        mPlayBackItemObject = mPlayBackItems.get(3); // 1x is the default so 3 is the index of it

        // to initialize position selected listener
        mSpinner.setSelection(3);


        mSpinnerAdapter.setNotifyOnChange(true);
        mSpinnerAdapter.notifyDataSetChanged();

        // Called last, after the spinner is ready, because it may start playback at once.
        initPlayer();
    }

    private void mapPlaybackItems() {

        // The order fixes spinner positions: nine entries from 0.25x at index 0 to 4.00x at index
        // 8, and the default index 3 depends on it.
        mPlayBackItems = new ArrayList<PlaybackItem>();
        mPlayBackItems.add(new PlaybackItem("0.25x", 0.25f));
        mPlayBackItems.add(new PlaybackItem("0.50x", 0.5f));
        mPlayBackItems.add(new PlaybackItem("0.75x", 0.75f));
        mPlayBackItems.add(new PlaybackItem("1.00x", 1f));
        mPlayBackItems.add(new PlaybackItem("1.25x", 1.25f));
        mPlayBackItems.add(new PlaybackItem("1.50x", 1.5f));
        mPlayBackItems.add(new PlaybackItem("2.00x", 2.0f));
        mPlayBackItems.add(new PlaybackItem("3.00x", 3.0f));
        mPlayBackItems.add(new PlaybackItem("4.00x", 4.0f));

        // Cleared first so that a repeated call does not append the labels twice.
        mPlaybackSpeedItems.clear();
        for (PlaybackItem item : mPlayBackItems)
            mPlaybackSpeedItems.add(item.getKey()); // speed representation



    }


    private void initializePlayer() {
        // Attaches the manager's player to this activity's view before the stream starts.
        mPlayerView.setPlayer(mPlayerManager.getPlayerView().getPlayer());
        playStream();
    }

    private void playStream() {
        mPlayerManager.playStream(mVideoUrl);
        // Registers this activity for buffering and end-of-playback callbacks once the stream is
        // started.
        mPlayerManager.setPlayerListener(this);
    }

    private void initPlayer() {
        // Three cases: a first pass with a file parameter fetches the address, a missing address
        // shows the no-data page, and otherwise playback starts. With only a URL extra, mFileParam
        // is null and playback starts at once. With a parameter, the fetch runs, and
        // bindVideoData's second call plays the video or shows no-data, because mHasGottenVideo is
        // now true.
        if (!mHasGottenVideo && mFileParam != null) {
            getVideoData(mFileParam);
        } else if (mVideoUrl == null) {
            setVisibilityPLayer(false);

        } else {
            setVisibilityPLayer(true);
            initializePlayer();
        }
    }

    private void getVideoData(String fileParam) {
        mHasGottenVideo = true;

        if (fileParam != null) {
            showLoading(true, true);
            VideoDataRequest videoDataRequest = new VideoDataRequest(fileParam);
            // The reply comes back to getSuccess or getFailure tagged with R.id.VIDEO_URL.
            executeApi(videoDataRequest, "", R.id.VIDEO_URL);
        }
    }


    private void saveLectureStats() {

        if (mPlayerManager != null) {
            long videoViewingDuration = mPlayerManager.getTotalPlayDuration();
            long currentPosition = mPlayerManager.getCurrentPosition();
            long duration;
            // The position divided by 1000 and truncated, so 95500 becomes 95; zero stays zero.
            if (currentPosition != 0)
                duration = currentPosition / 1000;
            else duration = 0;

            // Sends the file parameter, lecture id, total play duration, raw position and the
            // divided value; getSuccess takes no action on this request's success.
            LectureSaveDataRequest getVideoURLRequest =
                    new LectureSaveDataRequest(mFileParam, mLectureId, videoViewingDuration, currentPosition, duration);
            executeApi(getVideoURLRequest, "", R.id.SAVE_LECTURES);


        }
    }


    void setVisibilityPLayer(boolean isVisible) {
        // Exactly one of the no-data page and the player view is visible at a time.
        mNoDataFoundPage.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mPlayerView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBufferingState(boolean isVisible) {
        // Shows the buffer progress bar only while the manager reports buffering.
        mProgressBarBuffer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Stats are posted only from a back press, after the player is released; onDestroy
        // releases again, so releasePlayer runs twice on this path.
        super.onBackPressed();

        if (mPlayerManager != null) {
            mPlayerManager.releasePlayer();
            saveLectureStats();
        }
    }

    @Override
    public void onPlayingEnd() {
        // At the end the player is paused rather than released, so it stays attached to the view.
        if (mPlayerManager != null)
            mPlayerManager.pausePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerManager != null)
            mPlayerManager.pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerManager != null)
            mPlayerManager.resumePlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is resumed from both onStart and onResume, so a fresh start calls
        // resumePlayer twice.
        if (mPlayerManager != null)
            mPlayerManager.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerManager != null)
            mPlayerManager.releasePlayer();
    }


    @Override
    public void onItemClickOnItem(Integer item) {



    }



    void bindVideoData(BaseResponse baseResponse) {
        // The cast relies on getSuccess calling this only for the VIDEO_URL request; a null
        // response or null data does nothing.
        VideoDataResponse response = (VideoDataResponse) baseResponse;
        if (response != null && response.getData() != null) {

            mVideoUrl = response.getData().getUrl();
            // Re-enters initPlayer with mHasGottenVideo already true, so it now plays the address,
            // or shows the no-data page if the address is null.
            initPlayer();
        }
    }

    @Override
    protected void getSuccess(BaseResponse baseResponse, int requestId) {
        // Responses for other ids, such as SAVE_LECTURES, are ignored.
        if (requestId == R.id.VIDEO_URL) {
            bindVideoData(baseResponse);
        }
    }

    @Override
    protected void getFailure(APIException apiException, int requestId) {
        // Any failed request, whatever its id, hides the player and shows the no-data page.
        setVisibilityPLayer(false);
    }

    private void setFullScreenMode() {
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {
                // Leaving fullscreen restores the system bars and the action bar and frees the
                // orientation. Both branches set the same MATCH_PARENT size, and the cast requires
                // the player view's parent to be a FrameLayout.
                if (mFullscreen) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this,
                            R.drawable.fullscreen_on));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mPlayerView.setLayoutParams(params);
                    mFullscreen = false;
                } else {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoPlayerActivity.this,
                            R.drawable.fullscreen_off));
                    // The immersive flags are applied only from API 19; below that the bars stay
                    // visible while the orientation still changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
                    }

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    // Forces landscape; the other branch hands orientation back with
                    // SCREEN_ORIENTATION_UNSPECIFIED.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mPlayerView.setLayoutParams(params);
                    mFullscreen = true;
                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Store the selected item and apply its speed.
        // Compare with the stored item so that a repeated callback for the
        // same selection does not re-apply the speed.
        PlaybackItem newSelectedItem = mPlayBackItems.get(position);
        // Keys are compared ignoring case: choosing 1.50x from the default 1.00x stores it and
        // sets speed 1.5, while re-selecting 1.00x does nothing.
        if (!newSelectedItem.getKey().equalsIgnoreCase(mPlayBackItemObject.getKey())) {

            mPlayBackItemObject = newSelectedItem; // update the currently played one
            mPlayerManager.setPlayBackSpeed(newSelectedItem.getValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
