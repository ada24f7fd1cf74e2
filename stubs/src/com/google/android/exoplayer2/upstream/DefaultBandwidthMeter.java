/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.upstream;

/**
 * This measures nothing, unlike ExoPlayer's.
 */
public final class DefaultBandwidthMeter {
}
