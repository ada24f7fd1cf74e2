/*
 * Builds a titleless dialog from custom_popup_dialog and wires its two buttons and its cancel
 * listener to one optional callback. The setters return the dialog so calls can be chained. They
 * may come in any order after construction, because the layout is set in the constructor. The
 * callback is read when a button is tapped, so it may be set after the listeners are wired.
 */
package com.galsanor.common.customdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galsanor.common.R;

/**
 * Popup with a title, a description, optional top and side images, and a positive and a negative
 * button. Each button, and cancelling the popup, is reported to the GenericPopupDialogCallback and
 * closes it.
 */
public class CustomPopupDialog extends Dialog {

    private GenericPopupDialogCallback mCallback;

    public CustomPopupDialog(Context context, int popupType) {
        super(context);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_popup_dialog);
        findViewById(R.id.popup_positive).setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so a button tap is reported once, as
            // positive or negative only. The dialog closes before the callback runs.
            dismiss();
            if (mCallback != null) mCallback.onPositiveButtonClicked();
        });
        findViewById(R.id.popup_negative).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.onNegativeButtonClicked();
        });
        // Runs when the dialog is cancelled, for example by the back key. With no callback set,
        // cancelling just closes the dialog.
        setOnCancelListener(dialog -> {
            if (mCallback != null) mCallback.onCancelButtonClicked();
        });
    }

    public CustomPopupDialog setTitleTextView(String title) {
        ((TextView) findViewById(R.id.popup_title)).setText(title);
        return this;
    }

    public CustomPopupDialog setDescTextView(String description) {
        ((TextView) findViewById(R.id.popup_description)).setText(description);
        return this;
    }

    public CustomPopupDialog setPositiveButton(String text) {
        ((Button) findViewById(R.id.popup_positive)).setText(text);
        return this;
    }

    public CustomPopupDialog setNegativeButton(String text) {
        ((Button) findViewById(R.id.popup_negative)).setText(text);
        return this;
    }

    public CustomPopupDialog setOnClickListener(GenericPopupDialogCallback callback) {
        mCallback = callback;
        return this;
    }

    public CustomPopupDialog enableImageSide(boolean enable) {
        findViewById(R.id.popup_image_side).setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomPopupDialog enableImageTop(boolean enable) {
        findViewById(R.id.popup_image_top).setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public interface GenericPopupDialogCallback {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onCancelButtonClicked();
    }
}
