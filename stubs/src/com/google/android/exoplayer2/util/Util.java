/*
 * Stand-in for ExoPlayer 2 (not served here): the members PlayerManager calls. A video renderer is
 * not rebuilt; see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        // This leaves out the app version that ExoPlayer puts after the application name.
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib/stand-in";
    }
}
