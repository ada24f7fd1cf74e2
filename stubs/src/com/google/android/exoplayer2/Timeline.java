/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

/** The periods of what the player has prepared: one once a source is prepared. */
public final class Timeline {

    private final int periodCount;

    Timeline(int periodCount) {
        this.periodCount = periodCount;
    }

    /**
     * Unlike ExoPlayer's abstract Timeline, this one has no windows and no period data.
     */
    public int getPeriodCount() {
        return periodCount;
    }
}
