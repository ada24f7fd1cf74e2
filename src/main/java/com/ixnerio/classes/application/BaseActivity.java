package com.ixnerio.classes.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsanor.api.client.cache.type.DataType;
import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.application.api.BaseRequest;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.dashedinput.CodeInputView;
import com.ixnerio.classes.utils.NetworkHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import retrofit2.Call;

/**
 * Abstract activity that contains
 * common code for all activities
 *
 * @param <U>	request Object
 * @param <L>	response Object
 */
public abstract class BaseActivity<U, L extends BaseResponse<L>> extends BaseActionBarActivity {
	
	private DrawerLayout mDrawer;

	protected NavigationView mNavigationView;
	private ActionBarDrawerToggle mToggle;

	private RelativeLayout mProgressRelativeLayout;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getLayoutInflater();
		final ViewGroup containerView;

		/**
		 * if we have some custom root container
		 * then we wrap our activity's view in that root container
		 * container's id should be main_container and
		 * the root view should be base_activity_root
		 */
		if (hasCustomRoot() && getLayoutResourceId() != -1) {
			// Only when hasCustomRoot() is true and a layout id is given is the child layout
			// inflated into main_container. Otherwise the bare base root is shown and the child
			// layout is never inflated.
			containerView = (ViewGroup) inflater.inflate(
					R.layout.base_activity_root,
					null);
			inflater.inflate(getLayoutResourceId(),
					(ViewGroup) containerView.findViewById(R.id.main_container));
			setContentView(containerView);
		} else {
			setContentView(R.layout.base_activity_root);
		}

		// Order matters. initToolBar must run before setupNavigationDrawer, because the drawer
		// toggle is only built when mToolBar is already set. init() comes after all base views are
		// bound so subclasses can use them.
		initAppBarLayout();
		initToolBar();
		initFab();
		setupNavigationDrawer();
		setupSwipeRefresh();
		initMainContainerViews();

		init(savedInstanceState);

		// main_container must exist in every layout, since setupUI dereferences the view it is
		// given. It runs after init() so views a subclass adds there also hide the keyboard on
		// touch.
		setupUI(findViewById(R.id.main_container));
	}

	private void initMainContainerViews() {
		// With no container id, the error, progress and retry views stay unbound. showLoading,
		// dismissLoading and bindNetworkErrorPage then do nothing. btnTryAgain must exist whenever
		// the id is positive.
		if (getContainerId() <= 0) {
			return;
		}

		mFrameContainer = findViewById(getContainerId());
		mErrorContainer = findViewById(R.id.error_container);
		mProgressRelativeLayout = findViewById(R.id.progress_relative_layout);

		findViewById(R.id.btnTryAgain).setOnClickListener(this);

	}

	/**
	 * Recursively attaches a keyboard-hiding touch listener to every view except text inputs, so
	 * tapping a field does not close its own keyboard. Returning false lets the touch continue to
	 * the view's normal handling. Any touch listener already set on these views is replaced, and
	 * views added later are not covered.
	 */
	public void setupUI(View view) {
		//Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText || view instanceof CodeInputView)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyBoard();
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	/**
	 * Initialize FAB
	 */
	private void initFab() {
		mFab = findViewById(R.id.fab);
		if (hasFloatingActionButton()) {
			mFab.setVisibility(View.VISIBLE);
			mFab.setOnClickListener(this);
		} else {
			mFab.setVisibility(View.GONE);
		}

	}

	/**
	 * Initialize toolbar only if child class does not
	 * use its own toolbar
	 */
	private void initToolBar() {
		if (hasAppBarLayout()) {
			mToolBar = findViewById(R.id.toolbar);
			setSupportActionBar(mToolBar);
			mToolBar.setTitle(getString(R.string.app_name));
		}
	}

	private void initAppBarLayout() {
		final AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
		if (appBarLayout != null) {
			if (hasAppBarLayout()) {
				appBarLayout.setVisibility(View.VISIBLE);
			} else {
				appBarLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Setup swipe down to refresh feature for child class
	 * if needed
	 */
	private void setupSwipeRefresh() {
		mSwipeRefreshLayout = findViewById(R.id.swipe);

		if (!hasSwipeRefreshLayout()) {
			if (mSwipeRefreshLayout != null) {
				mSwipeRefreshLayout.setEnabled(false);
			}
			return;
		}

		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setEnabled(true);
			mSwipeRefreshLayout.setColorSchemeResources(
					R.color.colorPrimary);
			mSwipeRefreshLayout.setOnRefreshListener(this);
		}
	}

	/**
	 * set up navigation drawer for child activity
	 * if the child activity requires it
	 */
	private void setupNavigationDrawer() {
		mDrawer = findViewById(R.id.drawer_layout);
		if (!hasNavigationDrawer()) {
			if (mDrawer != null) {
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			return;
		}

		// The toggle needs both a toolbar (so hasAppBarLayout() must be true) and drawer_layout.
		// Without either one, mToggle stays null, the drawer's lock mode is left as is, and the
		// drawer icon setters do nothing.
		if (mToolBar != null && mDrawer != null) {
			mToggle = new ActionBarDrawerToggle(
					this, mDrawer, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			mDrawer.addDrawerListener(mToggle);
			mToggle.syncState();

			disableNavigationViewScrollbars(mNavigationView);
		}
	}

	private void disableNavigationViewScrollbars(NavigationView navigationView) {
		if (navigationView != null) {
			// Relies on the NavigationView's first child being its menu list.
			NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
			if (navigationMenuView != null) {
				navigationMenuView.setVerticalScrollBarEnabled(false);
			}
		}
	}

	public void setNavigationDrawerDefaultIcon() {
		if (mToggle != null) {
			mToggle.setDrawerIndicatorEnabled(true);
		}
	}

	public void setNavigationDrawerIcon(int drawable) {
		if (mToggle != null) {
			mToggle.setDrawerIndicatorEnabled(false);
			mToggle.setHomeAsUpIndicator(drawable);
			// With the drawer indicator off, the toggle no longer opens the drawer on a navigation
			// click, so this listener opens or closes it by hand.
			mToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDrawer.isDrawerVisible(GravityCompat.START)) {
						mDrawer.closeDrawer(GravityCompat.START);
					} else {
						mDrawer.openDrawer(GravityCompat.START);
					}
				}
			});
		}

	}


	/**
	 * hide navigation drawer if it is opened
	 */
	public void closeDrawer() {
		if (mDrawer != null)
			mDrawer.closeDrawer(GravityCompat.START);
	}

	@Override
	public void onBackPressed() {
		// Loading is dismissed first so the touch block is lifted even when back only closes the
		// drawer.
		dismissLoading();

		if (!hasNavigationDrawer()) {
			super.onBackPressed();
			return;
		}

		// When hasNavigationDrawer() is true the layout must contain drawer_layout, since
		// isNavDrawerOpen dereferences it.
		final DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (isNavDrawerOpen(drawer)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onBackPressedIfFragNotAdded() {
		super.onBackPressedIfFragNotAdded();
	}

	public boolean isNavDrawerOpen(final DrawerLayout drawer) {
		return drawer.isDrawerOpen(GravityCompat.START);
	}

	/**
	 * Add fragment on top of currently added fragment without any animation
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 */
	@Override
	public void addFragment(BaseFragment fragment,
							boolean isAddToBackStack) {
		dismissSnackBar();
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		// The simple class name serves as both tag and back-stack name, so two fragments of the
		// same class share one name.
		ft.add(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (isAddToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		// Unlike the overloads that use commit(), this one does not throw when called after the
		// state is saved. The transaction may then be lost if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Add fragment on top of currently added fragment with entry animation
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 * @param enterAnimation
	 * @param exitAnimation
	 */
	@Override
	public void addFragment(BaseFragment fragment, boolean isAddToBackStack,
							int enterAnimation, int exitAnimation) {
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(enterAnimation, exitAnimation);
		ft.add(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (isAddToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Although named addFragment, this overload replaces the container's current fragment and
	 * commits with commit().
	 */
	@Override
	public void addFragment(BaseFragment fragment, boolean isAddToBackStack,
							int enterAnimation, int exitAnimation, int enterAnimationPop,
							int exitAnimationPop) {
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(enterAnimation, exitAnimation, enterAnimationPop, exitAnimationPop);
		ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (isAddToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.commit();
	}

	/**
	 * Replace the currently added fragment by
	 * removing it and adding another fragment
	 * without any animations
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 */
	@Override
	public void replaceFragment(BaseFragment fragment,
								boolean isAddToBackStack) {
		dismissSnackBar();
		dismissLoading();
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (isAddToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.commit();
	}

	/**
	 * Replace the currently added fragment by
	 * removing it and adding another fragment
	 * that will enter with enterAnimation and exit
	 * with exitAnimation
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 * @param enterAnimation
	 * @param exitAnimation
	 */
	@Override
	public void replaceFragment(BaseFragment fragment,
								boolean isAddToBackStack, int enterAnimation,
								int exitAnimation) {
		dismissLoading();
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(enterAnimation, exitAnimation);
		ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (isAddToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.commit();
	}

	/**
	 * Replace the currently added fragment by
	 * removing it and adding another fragment
	 * that will enter with enterAnimation and exit
	 * with exitAnimation and pop enter with enterAnimationPop
	 * and pop exit with exitAnimationPop
	 *
	 * @param fragment
	 * @param addToBackStack
	 * @param enter
	 * @param exit
	 * @param popEnter
	 * @param popExit
	 */
	@Override
	public void replaceFragment(BaseFragment fragment, boolean addToBackStack,
								int enter, int exit, int popEnter, int popExit) {
		dismissLoading();
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(enter, exit, popEnter, popExit);
		ft.replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
		if (addToBackStack) {
			ft.addToBackStack(fragment.getClass().getSimpleName());
		}
		ft.commit();
	}

	/**
	 * Replace the currently added fragment by
	 * removing it and adding another fragment
	 * without any animations
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 * @param tag
	 */
	@Override
	public void replaceFragment(BaseFragment fragment,
								boolean isAddToBackStack, String tag) {
		// -1 for both animations means no custom animations are set.
		replaceFragment(fragment, isAddToBackStack, tag, -1, -1);
	}

	/**
	 * Replace the currently added fragment by
	 * removing it and adding another fragment
	 * that will enter with enterAnimation and exit
	 * with exitAnimation
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 * @param enterAnimation
	 * @param exitAnimation
	 */
	@Override
	public void replaceFragment(BaseFragment fragment,
								boolean isAddToBackStack, String tag, int enterAnimation, int exitAnimation) {
		if (getContainerId() <= 0 || fragment == null) {
			return;
		}
		final FragmentTransaction ft
				= getSupportFragmentManager().beginTransaction();
		// Animations are skipped only when both are -1. A single -1 is still passed on.
		if (!(enterAnimation == -1 && exitAnimation == -1)) {
			ft.setCustomAnimations(enterAnimation, exitAnimation);
		}

		ft.replace(getContainerId(), fragment, tag);
		if (isAddToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	/**
	 * Add child fragment to already added fragment
	 *
	 * @param fragment
	 * @param isAddToBackStack
	 */
	@Override
	public void addChildFragment(final BaseFragment fragment,
								 final FragmentManager fragmentManager, final boolean isAddToBackStack) {
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The tag here is the fully qualified class name while the back-stack name is the simple
		// name, so lookups must use the matching form.
		fragmentTransaction.add(getContainerId(), fragment, fragment.getClass().getName());

		if (isAddToBackStack) {
			fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
		}
		fragmentTransaction.commit();
	}

	@Override
	public void removeFragment(BaseFragment fragment) {
		// Any failure is only printed, and the fragment then stays in place.
		try {
			final FragmentTransaction transaction
					= getSupportFragmentManager().beginTransaction();
			transaction.remove(fragment);

			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void attachFragment(final BaseFragment fragment) {
		final FragmentTransaction fts
				= getSupportFragmentManager().beginTransaction();
		fts.attach(fragment);
		fts.commit();
	}

	@Override
	public void detachFragment(final BaseFragment fragment) {
		final FragmentTransaction fts
				= getSupportFragmentManager().beginTransaction();
		fts.detach(fragment);
		fts.commit();
	}

	/**
	 * replace the main content container by
	 * error container that shows internet connection not
	 * avilable
	 */
	public void bindNetworkErrorPage() {
		if (mErrorContainer != null && mFrameContainer != null) {
			mFrameContainer.setVisibility(View.GONE);
			mErrorContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * when retry button on error page is clicked
	 */
	@Override
	public void onRetryClicked() {
		// While offline, retry does nothing and the error page stays visible.
		if (!NetworkHelper.isNetworkAvailable(BaseActivity.this)) {
			return;
		}

		if (getContainerId() <= 0) {
			return;
		}

		if (mErrorContainer != null && mFrameContainer != null) {
			mFrameContainer.setVisibility(View.VISIBLE);
			mErrorContainer.setVisibility(View.GONE);
		}

		final FragmentManager currentFragmentManager = getSupportFragmentManager();

		final FragmentTransaction ft = currentFragmentManager.beginTransaction();

		// Detaching and re-attaching in one transaction rebuilds the current fragment's view and
		// re-runs its onActivityCreated, so a fragment that loads its data there loads it again.
		final Fragment currentFragment = currentFragmentManager.findFragmentById(getContainerId());

		ft.detach(currentFragment);
		ft.attach(currentFragment);

		ft.commit();

	}

	public Fragment getCurrentFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		return fragmentManager.findFragmentById(getContainerId());
	}

	@Override
	public void launchActivity(@Nullable Activity activityToBeClosed,
							   Intent intentToStartNewActivity,
							   boolean finishCurrentActivity) {
		startActivity(intentToStartNewActivity);
		// The new activity starts before the given one finishes. activityToBeClosed need not be
		// this activity.
		if (finishCurrentActivity && activityToBeClosed != null) {
			activityToBeClosed.finish();
		}
	}

	@Override
	public void launchActivityForResult(@Nullable Activity activityToBeClosed,
										Intent intentToStartNewActivity,
										boolean finishCurrentActivity,
										int requestCode) {
		startActivityForResult(intentToStartNewActivity, requestCode);
		if (finishCurrentActivity && activityToBeClosed != null) {
			activityToBeClosed.finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The fab is wired here but its click is left to subclasses overriding onClick.
		if (id == R.id.btnTryAgain) {
			onRetryClicked();
		} else if (id == R.id.fab) {
			// nothing to do for the fab here
		} else if (id == R.id.img_cancel) {
			if (mDrawer != null) {
				mDrawer.closeDrawer(GravityCompat.START);
			}
		}
	}

	/**
	 * Execute the API.
	 *
	 * @param request  retrofit request to be sent
	 * @param scenario scenario of the request
	 * @param id       id of the API
	 */
	public void executeApi(final BaseRequest<U, L> request, final String scenario, final int id) {
		// All API results for this activity are routed through the overridable hooks below.
		// getComplete is called separately from the success and failure paths.
		request.executeService(new BaseApiCallback<L>(this) {
			@Override
			public void onComplete() {
				getComplete(id);
			}

			@Override
			public DataType<L> getDBDataType() {
				return getChildDBDataType();
			}

			@Override
			protected void onGetFailure(final Call<L> call, final APIException e) {
				checkForNetworkIssue(e, call, this, id);
			}

			@Override
			protected void onGetSuccessBadRequest(final Call<L> call, final L response) {
				getSuccessBadRequest(response, id);
			}

			@Override
			protected void onGetSuccess(final Call<L> call, final L response) {
				getSuccess(response, id);
			}

			@Override
			public String getScenario() {
				return scenario;
			}
		});
	}

	/**
	 * Default hooks do nothing; subclasses override the ones they need.
	 */
	protected void getSuccessBadRequest(final L response, final int id) {
	}

	protected void getSuccess(final L response, final int id) {
	}

	protected DataType<L> getChildDBDataType() {
		return null;
	}

	@Override
	public void showLoading(final boolean showSmallLoading, final boolean disablePressWhileLoading) {
		if (mProgressRelativeLayout != null) {
			mProgressRelativeLayout.setVisibility(View.VISIBLE);

			if (disablePressWhileLoading) {
				// FLAG_NOT_TOUCHABLE blocks every touch on the window until dismissLoading clears
				// it. It is only set when the progress layout exists, so the two stay paired.
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		}
	}

	@Override
	public void dismissLoading() {
		if (mProgressRelativeLayout != null) {
			mProgressRelativeLayout.setVisibility(View.GONE);

			// Clearing the flag when it was never set has no effect, so this is always safe to
			// call.
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}


	public void checkForNetworkIssue(final APIException apiException, final Call<L> call,
									 final BaseApiCallback<L> callback, final int id) {
		// Network and timeout failures go to the snackbar with the call and callback and never
		// reach getFailure. Every other kind goes to getFailure.
		switch (apiException.kind) {
			case NETWORK:
				bindNetworkSnakeBar(INTERNET_ERROR, call, callback);
				break;
			case SOCKET_TIMEOUT:
				bindNetworkSnakeBar(SOCKET_TIMEOUT_ERROR, call, callback);
				break;
			default:
				getFailure(apiException, id);
				break;
		}
	}

	/**
	 * called when an api hit is complete irrespectives
	 * of succes or failure
	 *
	 * @param id id of the api
	 */
	protected void getComplete(int id) {
		dismissLoading();
	}

	/**
	 * called when there is an exception in api hit
	 *
	 * @param apiException api exception
	 * @param id           id of the api call
	 */
	protected void getFailure(final APIException apiException, final int id) {
		closeDrawer();
		showSnackBar(getString(R.string.something_went_wrong), false);
	}

	/**
	 * show network error snakebar
	 *
	 * @param message  message to shown in snakebar
	 * @param call     api call
	 * @param callback api callback
	 */
	protected void bindNetworkSnakeBar(final String message, final Call<L> call,
									   final BaseApiCallback<L> callback) {
		closeDrawer();
		showSnackBar(message, call, callback);
	}
}
