/*
 * Services a hosting screen offers its fragments: keyboard hiding, snackbars, a loading dialog,
 * toasts, logging, fragment transactions, toolbar setup, activity launches and search or retry
 * events. Fragments call these rather than touching the host directly, so every implementer must
 * supply all of them. Overloads differ only in which options they accept, such as an explicit
 * view, animation resources, a back stack tag or a request code.
 */
package com.ixnerio.classes.ui.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentManager;

import com.ixnerio.classes.application.BaseFragment;
import com.ixnerio.classes.application.api.BaseApiCallback;

import retrofit2.Call;

public interface FragmentTransitionListener {

    //Keyboard visibility control
    void hideKeyBoard();

    //Snackbar
    void showSnackBar(View v, String message, Boolean isError);

    /**
     * Without a view argument, the implementer chooses where the snackbar is anchored.
     */
    void showSnackBar(String message, Boolean isError);

    /**
     * Takes a Retrofit Call and a BaseApiCallback alongside the message, so the snackbar can be
     * tied to a specific request.
     */
    void showSnackBar(View v, String message, Call call,
                      BaseApiCallback baseApiCallback);

    void showSnackBar(String message, Call call,
                      BaseApiCallback baseApiCallback);


    //Loader
    void showLoading(boolean cancelable, boolean showHomeAfterDismiss);

    /**
     * Pairs with showLoading; callers should dismiss whatever they showed.
     */
    void dismissLoading();


    //Toast
    void showToast(String message);

    //Logs
    void showLog(String tag, String message);

    void showLogApi(String tag, String method, String message);


    //Fragment replace/attach/detach/add/remove
    void replaceFragment(BaseFragment newFragment, boolean addToBackStack);

    /**
     * enterAnim and exitAnim are animation resources for the incoming and outgoing fragments.
     */
    void replaceFragment(BaseFragment newFragment, boolean addToBackStack, int enterAnim,
                         int exitAnim);

    /**
     * backStackTag names the back stack entry when addToBackStack is true.
     */
    void replaceFragment(BaseFragment newFragment, boolean addToBackStack, String backStackTag);

    /**
     * popEnterAnim and popExitAnim apply when the transaction is popped off the back stack.
     */
    void replaceFragment(BaseFragment newFragment, boolean addToBackStack,
                         int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim);

    void replaceFragment(BaseFragment newFragment, boolean addToBackStack, String
            backStackTag, int enterAnim, int exitAnim);


    void attachFragment(BaseFragment newFragment);

    void detachFragment(BaseFragment detachFragment);


    void addFragment(BaseFragment newFragment, boolean addToBackStack);

    void addFragment(BaseFragment newFragment, boolean addToBackStack, int enterAnim, int exitAnim);

    void addFragment(BaseFragment newFragment, boolean addToBackStack, int enterAnim,
                     int exitAnim, int popEnterAnim, int popExitAnim);


    /**
     * Takes the child FragmentManager explicitly, unlike addFragment, so the caller chooses which
     * manager runs the transaction.
     */
    void addChildFragment(BaseFragment newFragment, FragmentManager childFragmentManager,
                          boolean addToBackStack);


    void removeFragment(BaseFragment removeFragment);


    //Toolbar-Actionbar
    void setToolbarTitle(String title);

    void setToolbarTitle(String title, @ColorRes int colorString);


    void setLogo(int id);

    boolean shouldSetAreaFlags();

    void setUpBackButtonIcon(int id);

    void showDisplayTitle(boolean showTitle);

    void setHomeButtonEnabled(boolean enabled);

    boolean isWhiteThemeEnabled();

    //activity
    void launchActivity(Activity activity, Intent intent, boolean clearCurrentActivity);

    /**
     * requestCode is returned with the launched activity's result.
     */
    void launchActivityForResult(Activity activity, Intent intent, boolean clearCurrentActivity,
                                 int requestCode);

    void onSearchClicked(String searchQuery);

    void onSearchCancelClicked();

    void onRetryClicked();

    /**
     * Same toolbar setup as the overload below, plus a title string.
     */
    void setUpHomeEnabledToolbar(int backButtonIcon, boolean isCollapsedToolbar, boolean showTitle, String title);

    void setUpHomeEnabledToolbar(int backButtonIcon, boolean isCollapsedToolbar, boolean showTitle);
}
