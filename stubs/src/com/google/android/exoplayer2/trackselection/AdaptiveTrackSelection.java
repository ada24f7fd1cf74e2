/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    public static final class Factory {

        /**
         * This ignores the meter, so nothing adapts to bandwidth.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
