/*
 * Adds nothing to AppCompatEditText; the two-argument constructor lets layouts inflate it by class
 * name.
 */
package com.galsanor.common.customviews.customedittextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
