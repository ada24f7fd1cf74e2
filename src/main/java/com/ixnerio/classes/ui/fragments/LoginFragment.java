/*
 * Handles sign-in. Email and password are checked locally before a login request is sent. A
 * successful response with a token stores the token and a logged-in flag, then opens the
 * dashboard. Whenever profile details come back, it also stores a display name built from the
 * first and last names, each capitalised. The screen can also toggle password masking and open
 * ForgotPwdFragment, prefilled with whatever email has been typed.
 */
package com.ixnerio.classes.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.errorcode.ResponseCodeError;
import com.ixnerio.classes.api.response.ProfileDataResponseV1;
import com.ixnerio.classes.api.response.ProfileDetailsDataV1;
import com.ixnerio.classes.application.App;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.activities.DashboardActivity;
import com.ixnerio.classes.ui.api.request.LoginDetailsRequest;

import retrofit2.Call;

public class LoginFragment extends DashboardBaseFragment implements View.OnClickListener
{

    private EditText emailEditText, passwordEditText;
    private ImageView pwEyeBtn;
    /**
     * Starts false, so the first tap on the eye button masks the password and shows the hide icon;
     * each later tap flips the state.
     */
    private boolean hidePW;
    private String mUserName;

    public static LoginFragment newInstance()
    {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        findViews();
    }

    private void findViews()
    {
        emailEditText = mView.findViewById(R.id.et_email);
        passwordEditText = mView.findViewById(R.id.et_password);
        pwEyeBtn = mView.findViewById(R.id.hiddenBtn);
        mView.findViewById(R.id.buttonLogin).setOnClickListener(this);
        pwEyeBtn.setOnClickListener(this);
        mView.findViewById(R.id.forgotPwd).setOnClickListener(this);
    }


    /**
     * Context.getDrawable(int), used by hideBtnFunctional, needs API 21, hence the annotation here
     * and on that method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.buttonLogin:
                validateLoginDetails();
                break;

            case R.id.forgotPwd:
                replaceForgotPwdFragment();
                break;
            case R.id.hiddenBtn:
                hideBtnFunctional();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void hideBtnFunctional()
    {
        hidePW = !hidePW;
        if (hidePW) {
            pwEyeBtn.setImageDrawable(getContext().getDrawable(R.drawable.hide_pw));
            passwordEditText
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            pwEyeBtn.setImageDrawable(getContext().getDrawable(R.drawable.show_pw));
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());

        }
    }

    /**
     * Passes the trimmed email, or "" when the field is blank, and asks the host to replace this
     * fragment with the reset screen.
     */
    private void replaceForgotPwdFragment()
    {
        if (isListenerAttached()) {
            String email = emailEditText.getText().toString().trim();
            ForgotPwdFragment forgotPwdFragment = ForgotPwdFragment
                    .newInstance((TextUtils.isEmpty(email)) ? "" : email);
            mListener.replaceFragmentSetting(forgotPwdFragment, true);
        }
    }

    /**
     * Both fields are trimmed before checking, so a password of only spaces counts as empty; the
     * same trimmed values are sent in hitApi.
     */
    private void validateLoginDetails()
    {
        if (emailEditText != null && passwordEditText != null) {
            if (TextUtils.isEmpty(emailEditText.getText().toString().trim()) || TextUtils.isEmpty(
                    passwordEditText.getText().toString().trim())) {
                if (isListenerAttached()) {
                    mListener.showSnack("Enter details completely", false);

                }
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches()) {
                if (isListenerAttached()) {
                    mListener.showSnack("Enter Proper Email Format", false);
                }
            } else {
                hitApi();
            }
        }
    }

    private void hitApi()
    {
        if (isListenerAttached()) {
            mListener.loadProgress(true);
            executeApi(new LoginDetailsRequest(
                    emailEditText.getText().toString().trim(),
                    passwordEditText.getText().toString().trim()),
                    "", R.id.LOGIN);
        }
    }

    /**
     * Every success is cast to ProfileDataResponseV1 without checking REQ_ID, since LOGIN is the
     * only request this fragment sends. Without a token, no login state is saved and the dashboard
     * is not opened. The name is still written whenever profile details are present.
     */
    @Override
    protected void getSuccess(Call call, BaseResponse response, int REQ_ID)
    {
        ProfileDataResponseV1 profileDataResponse = (ProfileDataResponseV1) response;
        ProfileDetailsDataV1 profileDetails = profileDataResponse.getProfileDetails();
        if (profileDetails != null) {
            String token = profileDetails.getToken();
            String firstName = profileDetails.getFirstName();
            String lastName = profileDetails.getLastName();
            if (token != null) {
                Prefs.with(App.context).write(PREF_AUTH_TOKEN, token);
                Prefs.with(App.context).setLoggedIn(true);
                launchDashBoardPage();
            }

            // Only the first letter of each part is upper-cased: "abc" and "xyz" give "Abc Xyz". A
            // missing first name with last name "xyz" gives " Xyz" with a leading space.
            String name = "";
            if (!TextUtils.isEmpty(firstName)) {
                name = Character.toUpperCase(firstName.charAt(0)) + firstName.substring(1);
            }

            if (!TextUtils.isEmpty(lastName)) {
                name = name + " " + Character.toUpperCase(lastName.charAt(0)) + lastName.substring(1);
            }

            Prefs.with(getActivity()).write(PREF_USER_NAME, name);
        }

    }

    public void launchDashBoardPage()
    {
        if (isListenerAttached()) {
            Intent main = new Intent(getActivity(), DashboardActivity.class);
            mListener.launchActivityPage(getActivity(), main, true);
        }
    }

    /**
     * Only an UNAUTHORIZED code shows the server's message; other bad-request codes show nothing
     * from here.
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
