/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

public final class C {
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
