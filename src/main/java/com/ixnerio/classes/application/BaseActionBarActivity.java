/*
 * Provides an abstract base screen that subclasses extend to get a shared toolbar, an optional
 * search action, retry snackbars, keyboard and status-bar helpers, back navigation over the
 * fragment back stack, and a logout flow. Subclasses switch features on by overriding the has… and
 * is… hooks, which the menu, toolbar and theme methods check before they touch any view. The
 * snackbar methods share state through mSnackBar, mIsDismissTypeSnackBar and
 * mShouldDismissSnackBar: a retry click sets the last flag before the snackbar's dismiss callback
 * reads it, and that callback decides whether to show the message again. onBackPressed hides the
 * keyboard, dismisses any indefinite snackbar, then pops a fragment or falls back to the
 * activity's own back handling. Logout clears the stored session values and opens LoginActivity in
 * a fresh task.
 */
package com.ixnerio.classes.application;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsanor.common.customdialogs.CustomPopupDialog;
import com.galsanor.common.customviews.customedittextview.CustomEditText;
import com.ixnerio.classes.R;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.LoginActivity;
import com.ixnerio.classes.ui.interfaces.FragmentTransitionListener;
import com.ixnerio.classes.utils.AppConstant;
import com.ixnerio.classes.utils.NetworkHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

/**
 * Feature hooks such as hasSearchActionBar and isWhiteThemeEnabled return defaults here, so a
 * concrete subclass only overrides the ones it needs; it must also supply onClick, because the
 * class declares View.OnClickListener but does not implement it.
 */
public abstract class BaseActionBarActivity extends AppCompatActivity implements AppConstant,
                                                                                 View.OnClickListener,
                                                                                 FragmentTransitionListener,
                                                                                 NavigationView.OnNavigationItemSelectedListener,
                                                                                 SwipeRefreshLayout.OnRefreshListener,
                                                                                 CustomPopupDialog.GenericPopupDialogCallback {
    /**
     * Limits the snackbar message to three lines before it is cut off.
     */
    public static final int SNACK_BAR_MAX_LINES = 3;

    protected SearchView mSearchView;
    protected View mErrorContainer;
    protected View mFrameContainer;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected FloatingActionButton mFab;
    protected Toolbar mToolBar;

    private Snackbar mSnackBar;
    /**
     * Set on the first exitApp call and cleared 2000 ms later, so only a second call inside that
     * window closes the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Set to true by setIsBackPressedRequired; when true, collapsing the search view only
     * iconifies it instead of running the full back navigation.
     */
    private boolean mIsBackPressedNotRequired;
    /**
     * Records whether the last snackbar was the indefinite retry kind, because dismissSnackBar
     * closes only that kind.
     */
    private boolean mIsDismissTypeSnackBar;

    @Override
    public boolean shouldSetAreaFlags(){
        return false;
    }

    /**
     * Written by the retry action before the snackbar's dismiss callback runs; false means the
     * retry found no network, so the callback shows the same snackbar again.
     */
    private boolean mShouldDismissSnackBar = false;

    protected boolean hasAppBarLayout(){
        return true;
    }

    protected boolean hasCustomRoot(){
        return false;
    }

    protected boolean hasFloatingActionButton(){
        return false;
    }

    protected abstract int getContainerId();

    @LayoutRes
    protected abstract int getLayoutResourceId();

    protected boolean hasNavigationDrawer(){
        return false;
    }

    protected boolean hasSearchActionBar(){
        return false;
    }

    protected boolean hasSwipeRefreshLayout(){
        return false;
    }

    @Override
    public boolean isWhiteThemeEnabled(){
        return false;
    }

    protected abstract void init(final Bundle viewCreated);

    /**
     * Returning false tells NavigationView not to mark the tapped item as selected unless a
     * subclass overrides this.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCancelButtonClicked() {

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    /**
     * Called by the search close button after it clears the text; does nothing unless overridden.
     */
    @Override
    public void onSearchCancelClicked() {

    }

    /**
     * Receives both submitted queries and every text change from the listener installed in
     * onOptionsItemSelected, so an override runs once per keystroke.
     */
    @Override
    public void onSearchClicked(String key) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The dash_board menu is inflated every time; the search item is made visible, and the
        // badge wired, only when hasSearchActionBar returns true.
        getMenuInflater().inflate(R.menu.dash_board, menu);

        if(hasSearchActionBar()) {
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchItem.setVisible(true);
            // mSearchView is only assigned here, so setQueryHint, setUpSearchTheme and the search
            // case in onOptionsItemSelected need this branch to have run first.
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // With back handling switched off, collapse just closes the search field;
                    // otherwise it runs onBackPressed, which may pop a fragment or finish the
                    // screen.
                    if (mIsBackPressedNotRequired) {
                        mSearchView.setIconified(true);
                    } else {
                        onBackPressed();
                    }
                    return true;  // Return true to collapse action view
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });

            // Forces the search view to start collapsed each time the menu is rebuilt.
            if (!mSearchView.isIconified()) {
                mSearchView.setIconified(true);
            }
            setUpSearchTheme();
            // The notification badge is set up only inside the search branch, and only if the
            // inflated menu contains that item.
            final MenuItem mItem = menu.findItem(R.id.action_not);
            if (mItem != null) {
                View notificationActionView = mItem.getActionView();
                TextView textCartItemCount = notificationActionView.findViewById(R.id.cart_badge);
                ImageView badgeImage = notificationActionView.findViewById(R.id.not_image);
                FrameLayout notificationBellLayout = notificationActionView.findViewById(R.id.notification_bell_layout);

                textCartItemCount.setVisibility(View.VISIBLE);
                textCartItemCount.setText(5 + "");
                // A custom action view handles its own clicks, so taps on the bell layout are
                // passed by hand to onOptionsItemSelected to run the badge-hiding code.
                notificationBellLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onOptionsItemSelected(mItem);
                    }
                });
            }
        }
        return true;
    }

    /**
     * Picks the dark close icon with black text, or the white icon with white text when
     * isWhiteThemeEnabled is true, and wires the close button to clear the query.
     */
    private void setUpSearchTheme() {
        ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
        final EditText searchText = mSearchView.findViewById(R.id.search_src_text);
        if(!isWhiteThemeEnabled()){
            closeButton.setImageResource(R.drawable.ic_close_black_24px);
            searchText.setTextColor(Color.BLACK);
            searchText.setHintTextColor(Color.BLACK);
        } else {
            closeButton.setImageResource(R.drawable.ic_close_white_24px);
            searchText.setTextColor(Color.WHITE);
            searchText.setHintTextColor(Color.WHITE);
        }
        // Set on click listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the text and return to normal action bar
                searchText.setText("");
                onSearchCancelClicked();
            }
        });
    }

    public void setQueryHint(String hint) {
        if (mSearchView != null) {
            mSearchView.setQueryHint(hint);
        }
    }

    /**
     * Despite the verb, this turns the back call off for search collapse by setting
     * mIsBackPressedNotRequired to true.
     */
    public void setIsBackPressedRequired() {
        this.mIsBackPressedNotRequired = true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_not:
                // Opening notifications hides the badge count shown in onCreateOptionsMenu.
                TextView textCartItemCount = item.getActionView().findViewById(R.id.cart_badge);
                textCartItemCount.setVisibility(View.GONE);
                break;
            case R.id.action_search:
                // The query listener is only attached once the search item is selected; returning
                // false leaves SearchView's default handling in place.
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        onSearchClicked(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        onSearchClicked(newText);
                        return false;
                    }
                });
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every case still falls through to the superclass, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLogo(int iconResourceId) {
        if (hasAppBarLayout() && getSupportActionBar() != null) {
            getSupportActionBar().setLogo(iconResourceId);
        }
    }

    @Override
    public void setUpHomeEnabledToolbar(int iconResourceId, boolean isBackButtonEnableAndReplaceTitle, boolean shouldReplaceBackIcon) {
        if (hasAppBarLayout() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackButtonEnableAndReplaceTitle);
            getSupportActionBar().setDisplayShowHomeEnabled(isBackButtonEnableAndReplaceTitle);
            if (shouldReplaceBackIcon) {
                setUpBackButtonIcon(iconResourceId);
            }
        }
    }

    @Override
    public void setUpHomeEnabledToolbar(int iconResourceId, boolean isBackButtonEnableAndReplaceTitle, boolean shouldReplaceBackIcon, String title) {
        if (hasAppBarLayout() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isBackButtonEnableAndReplaceTitle);
            getSupportActionBar().setDisplayShowHomeEnabled(isBackButtonEnableAndReplaceTitle);
            getSupportActionBar().setTitle(title);
            if (shouldReplaceBackIcon) {
                setUpBackButtonIcon(iconResourceId);
            }
        }
    }

    @Override
    public void setUpBackButtonIcon(int iconResourceId) {
        if (hasAppBarLayout() && getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(iconResourceId);
        }
    }

    @Override
    public void showDisplayTitle(boolean isDisplayTitleEnable) {
        if (hasAppBarLayout() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(isDisplayTitleEnable);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean isHomeButtonEnabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(isHomeButtonEnabled);
        }
    }

    @Override
    public void setToolbarTitle(String toolbarTitle) {
        // Null or empty titles are ignored, so the previous title stays on screen.
        if (getSupportActionBar() != null && !TextUtils.isEmpty(toolbarTitle)) {
            getSupportActionBar().setTitle(toolbarTitle);
        }
    }

    @Override
    public void setToolbarTitle(String toolbarTitle, @ColorRes int toolbarTitleColor) {

    }

    /**
     * When dismissType is true the snackbar is indefinite, attached to the coordinator root rather
     * than the given view, and has a retry action; when false it is a short message on the given
     * view with no action.
     */
    @Override
    public void showSnackBar(View viewResourceId, final String msg, final Boolean dismissType) {
        mIsDismissTypeSnackBar = dismissType;
        if (dismissType) {
            mSnackBar = Snackbar.make(findViewById(R.id.coordinator_lc_root), msg, Snackbar.LENGTH_INDEFINITE);
            mSnackBar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // A retry click dismisses the snackbar with DISMISS_EVENT_ACTION; if the
                    // network check failed, the flag is still false and the same message appears
                    // again.
                    if (event == Snackbar.Callback.DISMISS_EVENT_ACTION && !mShouldDismissSnackBar) {
                        showSnackBar(msg, true);
                    }
                }
            });
            setActionSnackBar(mSnackBar);
        } else {
            mSnackBar = Snackbar.make(viewResourceId, msg, Snackbar.LENGTH_SHORT);
        }

        TextView textView = mSnackBar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(SNACK_BAR_MAX_LINES);

        mSnackBar.show();
    }

    /**
     * The given view is not used; the snackbar always goes on the coordinator root and stays until
     * a retry succeeds or dismissSnackBar closes it.
     */
    @Override
    public void showSnackBar(final View viewResourceId, final String msg, final Call call, final BaseApiCallback callback) {
        mIsDismissTypeSnackBar = true;
        mSnackBar = Snackbar.make(findViewById(R.id.coordinator_lc_root), msg, Snackbar.LENGTH_INDEFINITE);
        mSnackBar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (event == Snackbar.Callback.DISMISS_EVENT_ACTION && !mShouldDismissSnackBar) {
                    // Showing it again with the same call and callback lets the user retry as
                    // often as needed while offline.
                    showSnackBar(msg, call, callback);
                }
            }
        });
        setActionSnackBar(mSnackBar, call, callback);

        TextView textView = mSnackBar.getView().findViewById(R.id.snackbar_text);

        textView.setMaxLines(SNACK_BAR_MAX_LINES);

        mSnackBar.show();
    }

    @Override
    public void showSnackBar(final String msg, final Call call, final BaseApiCallback callback) {
        showSnackBar(findViewById(R.id.coordinator_lc_root), msg, call, callback);
    }

    @Override
    public void showSnackBar(String msg, Boolean dismissType) {
        showSnackBar(findViewById(R.id.coordinator_lc_root), msg, dismissType);
    }

    /**
     * Snackbar runs the action's onClick before it dismisses with DISMISS_EVENT_ACTION, so
     * mShouldDismissSnackBar is already set when the callback in showSnackBar checks it.
     */
    public void setActionSnackBar(final Snackbar snackBar, final Call call, final BaseApiCallback callback) {
        snackBar.setAction(RETRY, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.isNetworkAvailable(BaseActionBarActivity.this)) {
                    mShouldDismissSnackBar = true;
                    if (call != null && callback != null) {
                        // A Retrofit Call can only be executed once, so a clone of the failed call
                        // is queued with the same callback instead.
                        Call newCall = call.clone();
                        newCall.enqueue(callback);
                        showLoading(true, false);
                    }
                } else {
                    mShouldDismissSnackBar = false;
                }
            }
        });
        snackBar.setActionTextColor(Color.RED);
        TextView textView = snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    public void setActionSnackBar(final Snackbar snackBar) {
        snackBar.setAction(RETRY, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline gives false, so the dismiss callback shows the message again; online
                // gives true, and the snackbar stays closed.
                mShouldDismissSnackBar = (NetworkHelper.isNetworkAvailable(BaseActionBarActivity.this));
            }
        });
        snackBar.setActionTextColor(Color.RED);
        TextView textView = snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already open
     * hides it.
     */
    public void showKeyBoard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void hideKeyBoard() {
        // If a text field has focus and a window token, its keyboard is hidden directly; otherwise
        // the window's soft-input mode is set to stay hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null && view.getWindowToken() != null && (CustomEditText.class.isAssignableFrom(view.getClass()) || (EditText.class.isAssignableFrom(view.getClass())))) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void setCustomTheme(int colorResId) {
        setCustomTheme(colorResId, colorResId);
    }

    /**
     * Status bar colouring needs API 21 or higher and is skipped on older versions; the action bar
     * colour is only set when hasAppBarLayout is true; any exception, such as a bad colour id, is
     * logged instead of thrown.
     */
    public void setCustomTheme(int statusBarColorResId, int actionBarColorResId) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The translucent flag must be cleared and system-bar drawing enabled before
                // setStatusBarColor has any effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, statusBarColorResId));
            }
            ActionBar mActionBar = getSupportActionBar();
            if (hasAppBarLayout() && mActionBar != null) {
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, actionBarColorResId));
                mActionBar.setBackgroundDrawable(colorDrawable);
            }
        } catch (Exception e) {
            showLog(APP_TAG, e.getMessage());
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLog(String tag, String message) {
        // Joining with an empty string turns a null message into the text "null", so Log.d always
        // receives a string.
        Log.d(tag, "" + message);
    }

    @Override
    public void showLogApi(String tag, String responseBody, String additionalDetails) {
        Log.d(tag, " : " + responseBody + ", " + additionalDetails);
    }

    /**
     * The order matters: the keyboard and any retry snackbar are cleared before navigation, and
     * onBackPressedToReplaceTitle runs last on every path.
     */
    @Override
    public void onBackPressed() {
        hideKeyBoard();
        dismissSnackBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With a back stack of 2 entries, one is popped and 1 is left; with 1 or 0 entries the
        // fallback runs, and by default that ends the screen through the superclass, so the first
        // fragment is never popped on its own.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        } else {
            onBackPressedIfFragNotAdded();
        }
        onBackPressedToReplaceTitle();
    }

    /**
     * Hook for subclasses to reset the toolbar title after each back press; empty by default.
     */
    protected void onBackPressedToReplaceTitle(){}

    public void dismissSnackBar() {
        // Short snackbars are left to time out; only an indefinite retry snackbar that is still
        // showing is closed.
        if (mIsDismissTypeSnackBar && this.mSnackBar != null && this.mSnackBar.isShown()) {
            this.mSnackBar.dismiss();
        }
    }

    /**
     * Called when one or no fragment is on the back stack; it runs AppCompatActivity's back
     * handling, skipping this class's override.
     */
    protected void onBackPressedIfFragNotAdded() {
        super.onBackPressed();
    }

    /**
     * First call: arms the flag and shows a short "press again" snackbar; a second call within
     * 2000 ms runs the superclass back handling directly.
     */
    public void exitApp() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        showSnackBar(getString(R.string.press_again_to_exit), false);

        // The Handler is created on the calling thread's looper, so the reset runs on that same
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Builds the package's launch intent; CLEAR_TOP with NEW_TASK starts it as a new task or
     * brings the existing one forward with the activities above it cleared.
     */
    public void restartApp() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Ends the current process; System.exit runs only if the process is still alive after
     * killProcess.
     */
    public void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    public void showLogoutPopup() {
        CustomPopupDialog dialog = new CustomPopupDialog(this, 6);
        dialog.setTitleTextView(this.getResources().getString(R.string.logout));
        dialog.setDescTextView(this.getResources().getString(R.string.are_you_sure_you_want_to_logout))
                .setPositiveButton(this.getResources().getString(R.string.ok));
        // Negative-button clicks go to this activity's onClick, which a concrete subclass must
        // provide.
        dialog.setNegativeButton(this.getResources().getString(R.string.cancel)).setOnClickListener(this);
        dialog.enableImageSide(false).enableImageTop(false);
        dialog.show();
    }

    /**
     * Logout: clears the logged-in flag and the stored auth token and user name, then opens the
     * login screen.
     */
    @Override
    public void onPositiveButtonClicked() {
        Prefs mPrefs = Prefs.with(this);
        mPrefs.setLoggedIn(false);
        mPrefs.write(PREF_AUTH_TOKEN, null);
        mPrefs.write(PREF_USER_NAME, null);
        launchLoginPage();
    }

    private void launchLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the current task, so back from the login screen cannot
        // return to screens that needed a signed-in user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchActivity(this, intent, false);
    }

    /**
     * Data-binding adapter that applies only when both imageUrl and error are set in the layout; a
     * null URL shows the error drawable directly without calling Picasso, and a failed load also
     * falls back to it.
     */
    @BindingAdapter({"imageUrl", "error"})
    public static void loadImage(ImageView imageView, String imageUrl, Drawable error) {
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).error(error).into(imageView);
        } else {
            imageView.setImageDrawable(error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
