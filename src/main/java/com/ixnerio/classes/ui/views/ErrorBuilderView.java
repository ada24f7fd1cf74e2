/*
 * Inflates the error layout into a caller-supplied container. Callers then fill in its title,
 * retry button text and image through chained setters, each of which returns the same instance.
 * The setters change the views immediately. build stores the retry listener and returns the root
 * view, so a retry tap reaches onRetryClicked only after build has supplied a non-null listener.
 */
package com.ixnerio.classes.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnerio.classes.R;
import com.ixnerio.classes.ui.interfaces.FragmentTransitionListener;

public class ErrorBuilderView {

    private final View rootView;
    private FragmentTransitionListener listener;
    private final ImageView errorImage;
    private final TextView titleText, retryBtn;

    public ErrorBuilderView(Context context, ViewGroup container) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null container, inflate attaches the layout to it and returns the container
        // itself, so rootView and the lookups below span the whole container; with a null
        // container it is the bare inflated layout.
        rootView = inflater.inflate(R.layout.error_msg_layout, container);
        titleText = rootView.findViewById(R.id.title_text);
        errorImage = rootView.findViewById(R.id.error_image);
        retryBtn = rootView.findViewById(R.id.btnTryAgain);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before build, or after build(null), are ignored.
                if(listener != null)
                    listener.onRetryClicked();
            }
        });
    }
    public ErrorBuilderView setTitle(String title){

        titleText.setText(title);
        return this;
    }
    public ErrorBuilderView setBtnTitle(String title){

        retryBtn.setText(title);
        return this;
    }

    public ErrorBuilderView setErrorImage(int resId) {

        errorImage.setImageResource(resId);
        return this;
    }
    public ErrorBuilderView setErrorImage(Bitmap bitmap){

        errorImage.setImageBitmap(bitmap);
        return this;
    }

    public ErrorBuilderView setErrorImage(Drawable drawable){

        errorImage.setImageDrawable(drawable);
        return this;
    }


    /**
     * Meant as the last call in the chain; calling it again replaces the stored listener.
     */
    public View build(FragmentTransitionListener listener){

        this.listener = listener;
        return rootView;
    }
}
