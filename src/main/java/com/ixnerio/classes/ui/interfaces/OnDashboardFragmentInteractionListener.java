/*
 * Callbacks a dashboard fragment uses to reach its host: progress and snackbar display, fragment
 * replacement, theme choice, back navigation, refresh state, logout and activity launches.
 */
package com.ixnerio.classes.ui.interfaces;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ixnerio.classes.application.BaseFragment;
import com.ixnerio.classes.application.api.BaseApiCallback;

import retrofit2.Call;

public interface OnDashboardFragmentInteractionListener {
    void loadProgress(boolean cancelable);

    void dismissProgress();

    void showSnack(String error,boolean isError);

    void showSnack(String error, Call call,
                   BaseApiCallback baseApiCallback);

    void replaceFragmentSetting(BaseFragment newFragment, boolean addToBackStack);
    void customThemeSetting(int position);

    void backPressed();

    void setRefreshing(boolean refreshing);
    void logout();
    void launchActivityPage(@Nullable Activity activity, Intent intent, boolean clearCurrentActivity);
    void launchActivityPageForResult(@Nullable Activity activity, Intent intent, boolean clearCurrentActivity,
                                     int requestCode);
}
