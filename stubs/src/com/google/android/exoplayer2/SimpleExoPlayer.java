/*
 * Stand-in for ExoPlayer 2 (not served here): a player that decodes and renders nothing. It keeps
 * what it is given (the prepared source, play-when-ready, volume, playback parameters) and reports
 * states to its listeners on the main looper as a player does: preparing a source buffers, and
 * after LOAD_TIME_MS the source is ready, or, if it has no address, the player reports an error
 * and stays idle at position 0. While ready and playing, the position advances with the clock at
 * the set speed. The duration of media it cannot read stays C.TIME_UNSET.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.BaseMediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public static final long LOAD_TIME_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private BaseMediaSource source;
    private boolean playWhenReady;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private int state = STATE_IDLE;
    private long positionMs;
    private long clockStartMs;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(BaseMediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        source = mediaSource;
        positionMs = 0;
        setState(STATE_BUFFERING);
        handler.postDelayed(() -> {
            if (!mediaSource.getUri().toString().isEmpty()) {
                setState(STATE_READY);
                return;
            }
            setState(STATE_IDLE);
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(new ExoPlaybackException());
            }
        }, LOAD_TIME_MS);
    }

    public BaseMediaSource getMediaSource() {
        return source;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        restartClock();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        restartClock();
        playbackParameters = parameters;
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlaybackParametersChanged(parameters);
            }
        });
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /**
     * The position keeps growing while the player plays, since with no duration the stub never
     * reaches STATE_ENDED. For example, from 4000 at speed 2, 1500 ms later it reports 7000.
     */
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return positionMs + (long) ((SystemClock.uptimeMillis() - clockStartMs) * playbackParameters.speed);
        }
        return positionMs;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public Timeline getCurrentTimeline() {
        return new Timeline(source == null ? 0 : 1);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        positionMs = getCurrentPosition();
        state = STATE_IDLE;
        listeners.clear();
    }

    private void setState(int newState) {
        restartClock();
        state = newState;
        notifyState();
    }

    /** Keeps the position reached so far and measures further play from now. */
    private void restartClock() {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.uptimeMillis();
    }

    private void notifyState() {
        boolean play = playWhenReady;
        int reported = state;
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(play, reported);
            }
        });
    }
}
