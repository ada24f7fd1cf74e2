/*
 * Base for the dashboard fragments. It takes the hosting context as its
 * OnDashboardFragmentInteractionListener on attach and clears it on detach. It routes
 * BaseFragment's network snack bar and failure hooks to that listener. Subclasses reach the host
 * through mListener and check isListenerAttached first, because responses can arrive while the
 * fragment is detached.
 */
package com.ixnerio.classes.ui.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galsanor.api.client.exception.APIException;
import com.ixnerio.classes.R;
import com.ixnerio.classes.application.BaseFragment;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.ui.interfaces.OnDashboardFragmentInteractionListener;

import retrofit2.Call;

public abstract class DashboardBaseFragment<U, L extends BaseResponse<L>> extends BaseFragment {

    protected OnDashboardFragmentInteractionListener mListener;

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach see isListenerAttached as false and skip
        // the old host.
        mListener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener interface fails at attach time instead of on
        // first use.
        if (context instanceof OnDashboardFragmentInteractionListener) mListener = (OnDashboardFragmentInteractionListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
    }

    protected boolean isListenerAttached() {
        return mListener != null;
    }

    @Override
    protected void bindNetworkSnakeBar(String msg, Call call, BaseApiCallback apiCallback) {
        if (isListenerAttached()) mListener.showSnack(msg, call, apiCallback);
    }

    @Override
    protected void getFailure(Call call, APIException e, int requestCode) {
        // Every failure shows the same generic message, whatever the exception or request code;
        // subclasses add their own handling after calling this.
        if (isListenerAttached()) mListener.showSnack(getString(R.string.something_went_wrong), false);
    }
}
