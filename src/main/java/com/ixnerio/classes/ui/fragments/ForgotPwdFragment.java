/*
 * Lets the user request a password reset for an email address, prefilled with the email passed to
 * newInstance. The button checks the trimmed text: an empty field or an address that fails
 * Android's email pattern only shows a snack. A valid address sends the request with progress
 * shown. On success the server's message is shown if it has one; on a bad request, only an
 * UNAUTHORIZED code shows its message.
 */
package com.ixnerio.classes.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.errorcode.ResponseCodeError;
import com.ixnerio.classes.api.request.ForgotPwdDetailsRequest;
import com.ixnerio.classes.application.api.BaseResponse;

import retrofit2.Call;

public class ForgotPwdFragment extends DashboardBaseFragment implements View.OnClickListener
{

    private EditText emailEditText;
    private String mEmail;

    /**
     * The email travels in the argument Bundle, so Android restores it when it recreates the
     * fragment.
     */
    public static ForgotPwdFragment newInstance(String email)
    {
        ForgotPwdFragment fragment = new ForgotPwdFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.forgot_pwd, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mEmail = bundle.getString(INTENT_KEY_EMAIL);
        }
        findViews();
    }

    /**
     * Uses the base class's mView, so it must run after the view exists; the field is prefilled
     * only when the passed email is non-empty.
     */
    private void findViews()
    {
        emailEditText = mView.findViewById(R.id.et_email);
        if (!TextUtils.isEmpty(mEmail)) {
            emailEditText.setText(mEmail);
        }
        mView.findViewById(R.id.buttonForgot).setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.buttonForgot:
                validateForgotPwdDetails();
                break;
        }
    }

    private void validateForgotPwdDetails()
    {
        if (emailEditText != null) {
            if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                if (isListenerAttached()) {
                    mListener.showSnack("Enter email id", false);
                }
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches()) {
                if (isListenerAttached()) {
                    mListener.showSnack("Enter Proper Email Format", false);
                }
            } else {
                doForgotPwdApi();
            }
        }
    }

    private void doForgotPwdApi()
    {
        if (isListenerAttached()) {
            mListener.loadProgress(true);
            executeApi(new ForgotPwdDetailsRequest(emailEditText.getText().toString().trim()), "", R.id.FORGOT_PWD);
        }
    }

    @Override
    protected void getSuccess(Call call, BaseResponse response, int REQ_ID)
    {
        if (REQ_ID == R.id.FORGOT_PWD) {
            if (isListenerAttached()) {
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    mListener.showSnack(msg, false);
                }
            }
        }
    }

    /**
     * Any other error code produces no message from this fragment.
     */
    @Override
    protected void getSuccessBadRequest(BaseResponse responseData, int REQ_ID)
    {
        if (isListenerAttached()) {
            if (responseData.getCode() == ResponseCodeError.UNAUTHORIZED) {
                String msg = responseData.getMessage();
                if (!TextUtils.isEmpty(msg))
                    mListener.showSnack(msg, false);
            }
        }
    }
}
