/*
 * Adds no behaviour to View and draws nothing of its own; the two-argument constructor lets layout
 * XML inflate it.
 */
package com.ixnerio.classes.dashedinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Input for a code typed digit by digit. BaseActivity leaves the keyboard open when it is touched.
 */
public class CodeInputView extends View {

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
