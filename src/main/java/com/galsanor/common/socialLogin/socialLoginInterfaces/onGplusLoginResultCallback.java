/*
 * Single callback that hands a sign-in Intent on for parsing.
 */
package com.galsanor.common.socialLogin.socialLoginInterfaces;

import android.content.Intent;

public interface onGplusLoginResultCallback {
    void sendGplusDataParseCallback(Intent signinintent);
}
