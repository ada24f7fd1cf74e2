/*
 * Callback that receives the full code string once entry is complete.
 */
package com.ixnerio.classes.dashedinput;

public interface OnCodeCompleteListener {
    void onCompleted(String verifyCode);
}
