/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** A media source: what is played, from where. */
public abstract class BaseMediaSource {

    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * ExoPlayer's BaseMediaSource has no such accessor.
     */
    public Uri getUri() {
        return uri;
    }
}
