/*
 * Swaps in a decoded drawable and starts it when it animates; callers need only
 * setGifImageResource.
 */
package com.galsanor.common.customviews;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;

/**
 * Plays an animated GIF resource. Before Android 9, which cannot decode GIF animation, it shows
 * the first frame.
 */
public class GIFImageView extends AppCompatImageView {

    public GIFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resourceId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setImageResource(resourceId);
            return;
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resourceId));
            setImageDrawable(drawable);
            // A decoded GIF animates only after start. A still image decodes to a drawable that is
            // not Animatable and is simply shown.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } catch (IOException e) {
            // When decoding fails, the view keeps whatever image it showed before, and the error
            // is only logged.
            Log.d("GIFImageView", "Cannot decode GIF resource: " + e.getMessage());
        }
    }
}
