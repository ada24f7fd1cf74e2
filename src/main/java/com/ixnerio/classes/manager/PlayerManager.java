/*
 * Wraps one SimpleExoPlayer and the PlayerView showing it, and builds a new media source for each
 * URL passed to playStream. URLs containing "M3U8" in any case get an HLS source; all other URLs
 * get an extractor source. The constructor prepares the player with an empty URI and installs one
 * event listener. That listener records the duration once the player is ready, forwards buffering
 * and end events to the optional callback, and steps through mPlayList when an item ends. The
 * playback controls return early when the player is null, but the position, duration and playing
 * queries call the player directly.
 */
package com.ixnerio.classes.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ixnerio.classes.ui.interfaces.CallBacks;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Wrapper around an ExoPlayer instance created by {@link com.google.android.exoplayer2.ExoPlayerFactory}
 */
public class PlayerManager {

    private static final String TAG = "ExoPlayerManager";
    /**
     * Holds the instance from the most recent getSharedInstance call; each call replaces it
     * instead of reusing it.
     */
    private static PlayerManager mInstance = null;

    private SimpleExoPlayer mPlayer;
    /**
     * Set each time the player reaches STATE_READY and stays 0 until then.
     */
    private long mDurationMillis;
    /**
     * Starts at speed 1 in the constructor and is replaced by each setPlayBackSpeed call.
     */
    private PlaybackParameters mParameter;
    /**
     * Receives buffering, item-change and end-of-playback events; it stays null until
     * setPlayerListener is called.
     */
    CallBacks.playerCallBack listner;

    /**
     * Static, so every instance's track selector and data source factory share one bandwidth
     * estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    PlayerView mPlayerView;
    /**
     * Built once in the constructor and reused by every media source that playStream creates.
     */
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * Holds the last URI given to playStream; it is still empty during construction, so the first
     * prepare uses an empty URI.
     */
    String uriString = "";
    ArrayList<String> mPlayList = null;
    /**
     * Index of the current mPlayList item; the ended-state handler advances it.
     */
    Integer playlistIndex = 0;

    /**
     * Initializes the player and its view
     */
    private PlayerManager(Context aContext) {

        // Adaptive selection lets the chosen track follow the bandwidth estimate collected by
        // BANDWIDTH_METER.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        mPlayer = ExoPlayerFactory.newSimpleInstance(aContext,
                new DefaultTrackSelector(videoTrackSelectionFactory));

        mPlayerView = new PlayerView(aContext);
        mPlayerView.setUseController(true);
        mPlayerView.requestFocus();
        // The view shows this player's output, and its built-in controller drives the player
        // directly.
        mPlayerView.setPlayer(mPlayer);

        mParameter = new PlaybackParameters(1);

        Uri url = Uri.parse(uriString);

        // The user agent is built from the app's package information plus "ixnerio"; passing
        // BANDWIDTH_METER means each transfer updates the shared estimate.
        dataSourceFactory =new DefaultDataSourceFactory(aContext, Util.getUserAgent(aContext, "ixnerio"), BANDWIDTH_METER);

        BaseMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
               .createMediaSource(url);
        // This placeholder source gets replaced when playStream prepares the real one.
        mPlayer.prepare(videoSource);

        //Player Event Listner
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object o, int i) {
                Log.i(TAG, "onTimelineChanged: ");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray tracks) {
                Log.i(TAG, "onTracksChanged: ");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(TAG, "onLoadingChanged: ");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                if (playbackState == Player.STATE_READY)
                    mDurationMillis = mPlayer.getDuration();

                // This runs on every state change, so the callback gets true on entering buffering
                // and false on entering any other state.
                if (listner != null)
                    listner.onBufferingState(playbackState == Player.STATE_BUFFERING);

                Log.i(TAG, "onPlayerStateChanged: ");
                // Example with three items: when index 1 ends, 1+1 < 3, so the index becomes 2 and
                // item 2 starts; when index 2 ends, 2+1 == 3, so playback stops instead of
                // advancing.
                if (playbackState == Player.STATE_ENDED && mPlayList != null && playlistIndex + 1 < mPlayList.size()) {
                    Log.e(TAG, "Song Changed...");
                    playlistIndex++;
                    listner.onItemClickOnItem(playlistIndex);
                    playStream(mPlayList.get(playlistIndex));
                } else if (playbackState == Player.STATE_ENDED && mPlayList != null && playlistIndex + 1 == mPlayList.size()) {
                    mPlayer.setPlayWhenReady(false);
                }

                // This fires for every ended state, including one that has just started the next
                // playlist item above.
                if (playbackState == Player.STATE_ENDED && listner != null) {
                    listner.onPlayingEnd();
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {
                Log.i(TAG, "onRepeatModeChanged: ");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.i(TAG, "onShuffleModeEnabledChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.i(TAG, "onPlayerError: ");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.i(TAG, "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameter) {
                Log.i(TAG, "onPlaybackParametersChanged: ");
            }

            @Override
            public void onSeekProcessed() {
                Log.i(TAG, "onSeekProcessed: ");
            }
        });
    }

    /**
     * Each call builds a new player, view and listener; an earlier instance keeps its own player
     * until its releasePlayer is called.
     */
    public static PlayerManager getSharedInstance(Context context) {
        mInstance = new PlayerManager(context);

        return mInstance;
    }

    /**
     * Passing null turns off the buffering and end callbacks.
     */
    public void setPlayerListener(CallBacks.playerCallBack lsner) {
        listner = lsner;
    }

    /**
     * Used to get ExoPlayer view for playback
     */
    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    /**
     * Starts and Streams a video with EXO player
     *
     * @param uriString URL for stream with .mp4 or .m3u8 formats
     */
    public void playStream(String uriString) {

        this.uriString = uriString;
        BaseMediaSource videoSource;
        Uri url = Uri.parse(this.uriString);


        if (this.uriString.toUpperCase().contains("M3U8")) {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
            // Lets the HLS source prepare from playlist information without first loading media
            // chunks, where the playlist allows it.
            factory.setAllowChunklessPreparation(true);
            videoSource = factory.createMediaSource(url, null, null);
        } else {
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // This is the MediaSource representing the media to be played.
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(url);
        }
        // Preparing replaces whatever source was loaded before. Setting play-when-ready starts
        // playback as soon as enough data is buffered.
        if (mPlayer != null) {
        mPlayer.prepare(videoSource);
        mPlayer.setVolume(1.0f);
        mPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * For example, 2.0f plays at double speed and 0.5f at half speed; the call is ignored when no
     * player exists.
     */
    public void setPlayBackSpeed(float aValue) {
        if (mPlayer == null || mParameter == null)
            return;

        mParameter = new PlaybackParameters(aValue);
        mPlayer.setPlaybackParameters(mParameter);
    }

    public void pausePlayer() {
        if (mPlayer != null) {

            mPlayer.setPlayWhenReady(false);

            mPlayer.getPlaybackState();
        }
    }

    public void resumePlayer() {
        if (mPlayer != null) {

            mPlayer.setPlayWhenReady(true);

            mPlayer.getPlaybackState();
        }
    }

    public void releasePlayer()
    {
        // The reference is kept after release, so the null checks in the other methods still pass
        // afterwards.
        if (mPlayer!=null)
        mPlayer.release();
    }

    /**
     * Returns the play-when-ready flag, which stays true while the player is buffering. It
     * therefore means "wants to play", not "is audibly playing".
     */
    public Boolean isPlayerPlaying() {
        return mPlayer.getPlayWhenReady();
    }

    /**
     * Each line of the remote text becomes one list entry, and blank lines are kept as empty
     * strings. The method returns null for a null URL or for any exception, and an empty body
     * gives an empty list.
     */
    public ArrayList<String> readURLs(String url) {

        if (url == null)
            return null;

        ArrayList<String> urls = new ArrayList<>();

        URL host;
        String inputLine;
        try {

            // Get URL
            host = new URL(url);

            // The read blocks on network I/O, so this must run off the Android main thread.
            // Try-with-resources closes the reader even when reading fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(host.openStream()))) {
                // read the URLs one by one.
                while ((inputLine = in.readLine()) != null) {
                    urls.add(inputLine);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }

        return urls;
    }

    /**
     * Method to Get Current Player Position for progress dialog etc
     *
     * @return Current position in milliseconds
     */
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    /**
     * Method to Get the number of periods in the current timeline
     *
     * @return Period count of the current timeline
     */
    public long getPeriodCount() {
        return mPlayer.getCurrentTimeline().getPeriodCount();
    }

    /**
     * Method to Return the duration of the current content
     *
     * @return - Duration in milliseconds
     */
    public long getTotalPlayDuration() {
        // Asks the player directly instead of using the cached mDurationMillis, so it reflects the
        // item loaded right now.
        return mPlayer.getDuration();
    }
}
