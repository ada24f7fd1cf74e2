/*
 * Hosts the login fragment and implements the same interaction listener as the dashboard,
 * forwarding snack bars, loading indicators, theming, fragment swaps and plain activity launches
 * to BaseActivity helpers. Logout, refresh state, fragment-initiated back and launch-for-result
 * are left empty here, so those requests from a fragment have no effect.
 */
package com.ixnerio.classes.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnerio.classes.R;
import com.ixnerio.classes.application.BaseActivity;
import com.ixnerio.classes.application.BaseFragment;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.ui.fragments.LoginFragment;
import com.ixnerio.classes.ui.interfaces.OnDashboardFragmentInteractionListener;

import retrofit2.Call;

public class LoginActivity extends BaseActivity implements OnDashboardFragmentInteractionListener {

    private LoginFragment mLoginfragment;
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
    protected void init(Bundle savedInstanceState) {
        // The white custom theme is applied only on API 23 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            setCustomTheme(R.color.white);

        // The login fragment is shown on every start, with no condition on the intent.
        mLoginfragment = LoginFragment.newInstance();
        replaceFragment(mLoginfragment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the login fragment is on top, back exits the app; for any other fragment swapped in
        // through replaceFragmentSetting the default back handling runs.
        if (getCurrentFragment() instanceof LoginFragment)
            exitApp();
        else
            super.onBackPressed();
    }

    /**
     * Empty, so a fragment asking to go back gets no response; only the system back key reaches
     * onBackPressed.
     */
    @Override
    public void backPressed() {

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

    }

    @Override
    public void setRefreshing(boolean isLoading) {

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

    }
}
