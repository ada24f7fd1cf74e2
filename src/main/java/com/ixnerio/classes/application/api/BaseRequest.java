/*
 * Subclasses supply only doProcess, which builds the Retrofit call. APIRequest calls onExecute
 * with the API proxy, and the call is kept so cancel can stop it. executeService sets the scenario
 * from the callback before execute, because getAuthToken, and therefore the headers, read that
 * scenario.
 */
package com.ixnerio.classes.application.api;

import android.text.TextUtils;
import android.util.Log;

import com.galsanor.api.client.exception.APIException;
import com.galsanor.api.client.request.APIRequest;
import com.ixnerio.classes.R;
import com.ixnerio.classes.application.App;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.utils.AppConstant;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * A request to the classes server: base URL from the base_api_url setting, and the stored token
 * as "JWT <token>" in the Authorization header.
 *
 * @param <U> type of the API interface.
 * @param <L> type of response.
 */
public abstract class BaseRequest<U, L extends BaseResponse<L>> extends APIRequest<U, L> implements AppConstant {

    /**
     * volatile, so a cancel from another thread sees the latest call. It is null until onExecute
     * has run, and until then cancel does nothing.
     */
    private volatile Call<L> mCall;

    public BaseRequest() {
        // Reads App.context, so requests can be built only after App.onCreate has run.
        super(App.context);
    }

    /**
     * Builds the call on the API proxy that APIRequest hands over.
     */
    protected abstract Call<L> doProcess(U api);

    @Override
    public Call<L> onExecute(U api) {
        mCall = doProcess(api);
        return mCall;
    }

    /**
     * Runs the request in the callback's scenario.
     */
    public void executeService(BaseApiCallback<L> callback) {
        setScenario(callback.getScenario());
        try {
            execute(callback);
        } catch (APIException e) {
            Log.e(APP_TAG, "Request not sent: " + e.getMessage());
        }
    }

    @Override
    public String getUrl() {
        return App.context.getString(R.string.base_api_url);
    }

    /**
     * The primary token in the primary_auth scenario, the login token otherwise.
     */
    @Override
    public String getAuthToken() {
        return Prefs.with(App.context).read(PRIMARY_AUTH.equals(getScenario()) ? PREF_PRIMARY_AUTH_TOKEN : PREF_AUTH_TOKEN);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = getAuthToken();
        // TextUtils.isEmpty also covers null, so a request without a stored token goes out with no
        // Authorization header.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", AUTH_PREFIX + token);
        }
        return headers;
    }

    @Override
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
