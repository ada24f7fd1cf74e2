/*
 * Hosts the dashboard fragment and serves as its OnDashboardFragmentInteractionListener,
 * forwarding each request for snack bars, loading indicators, logout, theming, fragment swaps and
 * activity launches to the matching BaseActivity helper. The fragment is created in init and kept
 * in a field so that a swipe-to-refresh can ask it to reload lectures. Back navigation from the
 * activity or from the fragment exits the app.
 */
package com.ixnerio.classes.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnerio.classes.R;
import com.ixnerio.classes.application.BaseActivity;
import com.ixnerio.classes.application.BaseFragment;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.ui.fragments.DashboardFragmentV2;
import com.ixnerio.classes.ui.interfaces.OnDashboardFragmentInteractionListener;

import retrofit2.Call;

public class DashboardActivity extends BaseActivity implements OnDashboardFragmentInteractionListener {

    /**
     * Set only in init; onRefresh calls into it, so a refresh relies on init having created it.
     */
    private DashboardFragmentV2 mDashboardFragment;

    @Override
    protected int getContainerId() {
        return R.id.root_container;
    }

    @Override
    protected int getLayoutResourceId() {
        return  -1;
    }

    @Override
    protected boolean hasAppBarLayout() {
        return false;
    }

    @Override
    protected boolean hasSwipeRefreshLayout() {
        // Enables the swipe refresh layout that onRefresh and setRefreshing drive.
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The fragment is created and shown only when an intent is present.
        if (getIntent() != null) {
            mDashboardFragment = DashboardFragmentV2.newInstance();
            replaceFragment(mDashboardFragment, false);
        }
    }
    @Override
    public void onRefresh() {
        // Asks the fragment to reload with true, then hides the pull indicator at once; the
        // fragment can show progress again through setRefreshing.
        mDashboardFragment.getLectures(true);

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshing(boolean isLoading) {
        mSwipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back exits the app instead of popping fragments, and backPressed sends fragment requests
        // down the same path.
        exitApp();
    }

    @Override
    public void backPressed() {
        onBackPressed();
    }

    @Override
    public void showSnack(String message, Call call, BaseApiCallback apiCallback) {
        showSnackBar(message, call, apiCallback);
    }

    @Override
    public void showSnack(String message, boolean isError) {
        showSnackBar(message, isError);
    }

    @Override
    public void loadProgress(boolean isTransparent) {
        showLoading(isTransparent, true);
    }

    @Override
    public void dismissProgress() {
        dismissLoading();
    }

    @Override
    public void logout() {
        showLogoutPopup();
    }

    @Override
    public void customThemeSetting(int page) {
        setCustomTheme(page);
    }

    @Override
    public void replaceFragmentSetting(BaseFragment baseFragment, boolean preserveCurrent) {
        replaceFragment(baseFragment, preserveCurrent);
    }

    @Override
    public void launchActivityPage(@Nullable Activity activity, Intent intent, boolean closeCurrentActivity) {
        launchActivity(activity, intent, closeCurrentActivity);
    }

    @Override
    public void launchActivityPageForResult(@Nullable Activity activity, Intent intent, boolean closeCurrentActivity, int requestCode) {
        launchActivityForResult(activity, intent, closeCurrentActivity, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only when result data was returned; other codes fall
        // through with nothing done.
        switch (requestCode) {

            case 1:
                if (data != null) {
                    String message = data.getStringExtra("MESSAGE");
                }
                break;
        }
    }

}
