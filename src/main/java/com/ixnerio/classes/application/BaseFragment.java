/*
 * Gives fragments a shared view setup, a network check at start and a way to run API calls.
 * onCreateView is final and delegates to createView, keeping the result in mView. Once the
 * activity is created, and only if isNetworkRequired allows it, a missing connection makes the
 * host BaseActivity show its error page. executeApi wraps a BaseRequest in a BaseApiCallback that
 * routes completion, success, bad-request and failure to overridable hooks. The toolbar helpers
 * and getComplete reach the host through a BaseActivity cast, guarded by isInstance.
 */
package com.ixnerio.classes.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galsanor.api.client.cache.type.DataType;
import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.application.api.BaseRequest;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.utils.AppConstant;
import com.ixnerio.classes.utils.NetworkHelper;

import retrofit2.Call;

public abstract class BaseFragment<U, L extends BaseResponse<L>>
		extends Fragment implements AppConstant {

    protected View mView;

    public abstract View createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState);

    /**
     * Final so subclasses supply their view only through createView, which keeps mView in step
     * with the view actually shown.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = createView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses that work offline override isNetworkRequired to return false and skip the
        // check.
        if (!isNetworkRequired()) {
            return;
        }

        // BaseActivity.onRetryClicked detaches and re-attaches the current fragment, so this check
        // runs again on every retry.
        checkForNetworkIssue();
    }

    public void executeApi(final BaseRequest<U, L> request, final String scenario, final int id) {
        // The callback is built with the host activity, so it is bound to that activity rather
        // than to this fragment.
        request.executeService(new BaseApiCallback<L>(getActivity()) {
            @Override
            public void onComplete() {
                getComplete(id);
            }

            @Override
            public DataType<L> getDBDataType() {
                return getChildDBDataType();
            }

            @Override
            protected void onGetFailure(Call<L> call, final APIException apiException) {
                // The callback itself is passed on so a network snackbar can be given the call and
                // callback it would need to retry.
                checkForNetworkIssue(apiException, call, this, id);
            }

            @Override
            protected void onGetSuccess(Call<L> call, final L bean) {
                getSuccess(call, bean, id);
            }

            @Override
            protected void onGetSuccessBadRequest(Call<L> call, final L bean) {
                getSuccessBadRequest(bean, id);
            }

            @Override
            public String getScenario() {
                return scenario;
            }
        });
    }

    /**
     * Works only when the host activity is a BaseActivity.
     */
    private void bindNetworkErrorPage() {
        ((BaseActivity) getActivity()).bindNetworkErrorPage();
    }

    private void checkForNetworkIssue() {
        // The check uses the application-wide context from App instead of the activity.
        if (!NetworkHelper.isNetworkAvailable(App.context)) {
            bindNetworkErrorPage();
        }
    }

    public void checkForNetworkIssue(final APIException apiException, final Call<L> call,
                                     final BaseApiCallback<L> callback, final int id) {
        // For example, a SOCKET_TIMEOUT failure goes to bindNetworkSnakeBar with
        // SOCKET_TIMEOUT_ERROR and never reaches getFailure; since bindNetworkSnakeBar is empty by
        // default, nothing is shown unless a subclass overrides it.
        switch (apiException.kind) {
            case NETWORK:
                bindNetworkSnakeBar(INTERNET_ERROR, call, callback);
                break;
            case SOCKET_TIMEOUT:
                bindNetworkSnakeBar(SOCKET_TIMEOUT_ERROR, call, callback);
                break;
            default:
                getFailure(call, apiException, id);
                break;
        }
    }

    /**
     * override this method in case we have some requirement to bind network snakebar
     *
     * @param message
     */
    protected void bindNetworkSnakeBar(final String message, final Call<L> call,
                                       final BaseApiCallback<L> callback) {

    }

    public void setUpToolBar(int tollBarTheme, int title, boolean isHomeEnabled, boolean isCustomDrawerImage) {
        // The toolbar theme is reused as the popup theme.
        setUpToolBar(tollBarTheme, tollBarTheme, title, isHomeEnabled, isCustomDrawerImage);
    }

    public void setUpToolBar(int tollBarTheme, int popupTheme, int title, boolean isHomeEnabled, boolean isCustomDrawerImage, String number) {
        if (isInstance()) {
            ((BaseActivity) getActivity()).setCustomTheme(tollBarTheme, popupTheme);
            ((BaseActivity) getActivity()).setUpHomeEnabledToolbar(title, isHomeEnabled, isCustomDrawerImage, number);
        }
    }

    public void setUpToolBar(int tollBarTheme, int popupTheme, int title, boolean isHomeEnabled, boolean isCustomDrawerImage) {
        if (isInstance()) {
            ((BaseActivity) getActivity()).setCustomTheme(tollBarTheme, popupTheme);
            ((BaseActivity) getActivity()).setUpHomeEnabledToolbar(title, isHomeEnabled, isCustomDrawerImage);
        }
    }

    public void setUpToolBar(int title, boolean isHomeEnabled, boolean isCustomDrawerImage) {
        if (isInstance()) {
            ((BaseActivity) getActivity()).setUpHomeEnabledToolbar(title, isHomeEnabled, isCustomDrawerImage);
        }
    }

    /**
     * Callers use this guard before casting getActivity(), because a fragment that is not attached
     * returns null.
     */
    protected boolean isInstance() {
        return getActivity() != null;
    }

    /**
     * called when error occurs during api hit
     *
     * @param call         api call
     * @param apiException exception containing details of the exception
     * @param id           id of the api call
     */
    protected void getFailure(Call<L> call, APIException apiException, int id) {

    }

    protected void getSuccess(Call<L> call, L networkModel, int id) {

    }

    protected void getSuccessBadRequest(L networkModel, int id) {

    }

    /**
     * Defaults to true, so every fragment checks the network unless it opts out.
     */
    protected boolean isNetworkRequired() {
        return true;
    }

    /**
     * when hit is complete whether success or failure
     */
    protected void getComplete(final int id) {
        // Loading is dismissed only while attached; a call that completes after detaching skips
        // this step.
        if (isInstance()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * Returns null unless overridden; the callback's getDBDataType hands this value back to the
     * request.
     */
    protected DataType<L> getChildDBDataType() {
        return null;
    }
}
