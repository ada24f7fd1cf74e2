/*
 * Implements both Retrofit callbacks and APICallback's own failure path, and turns each into one
 * of three abstract hooks. For an error reply, it parses the error body as the reply type of the
 * API method, which it finds through Retrofit's Invocation tag. Subclasses supply the hooks and
 * the scenario passed to isValid.
 */
package com.ixnerio.classes.application.api;

import android.content.Context;

import com.galsanor.api.client.callback.APICallback;
import com.galsanor.api.client.exception.APIException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Invocation;
import retrofit2.Response;

/**
 * Sorts a reply out for the screens: a valid 2xx body goes to onGetSuccess, an error reply whose
 * body carries a code or message to onGetSuccessBadRequest, and everything else to onGetFailure
 * with the matching APIException.Kind. onComplete runs first, once per request.
 */
public abstract class BaseApiCallback<L extends BaseResponse> extends APICallback<L> {

    private final Context mContext;

    public BaseApiCallback(Context context) {
        mContext = context;
    }

    protected abstract void onGetSuccess(Call<L> call, L response);

    protected abstract void onGetSuccessBadRequest(Call<L> call, L response);

    protected abstract void onGetFailure(Call<L> call, APIException e);

    @Override
    public void onResponse(Call<L> call, Response<L> response) {
        onComplete();
        L body = response.body();
        if (response.isSuccessful()) {
            // A 2xx reply with a null body, or with a body whose isValid fails, becomes
            // INVALID_RESPONSE carrying the HTTP code.
            if (body != null && body.isValid(getScenario(), false)) {
                onGetSuccess(call, body);
            } else {
                onGetFailure(call, new APIException(APIException.Kind.INVALID_RESPONSE, response.code(), "Invalid response"));
            }
            return;
        }
        L error = readErrorBody(call, response.errorBody());
        // BaseResponse defaults code to 0 and message to null, so an error body counts only if it
        // set one of them. A 400 with code 12 goes to onGetSuccessBadRequest; an empty or
        // unparsable body gives HTTP with the status message.
        if (error != null && (error.getCode() != 0 || error.getMessage() != null)) {
            onGetSuccessBadRequest(call, error);
        } else {
            onGetFailure(call, new APIException(APIException.Kind.HTTP, response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<L> call, Throwable t) {
        onComplete();
        APIException.Kind kind;
        if (t instanceof SocketTimeoutException) {
            kind = APIException.Kind.SOCKET_TIMEOUT;
        } else if (t instanceof JsonParseException || t instanceof MalformedJsonException || t instanceof IllegalStateException) {
            kind = APIException.Kind.CONVERSION;
        } else if (t instanceof IOException) {
            kind = APIException.Kind.NETWORK;
        } else {
            kind = APIException.Kind.UNEXPECTED;
        }
        // String.valueOf turns a missing message into the text null, so the exception always gets
        // a string.
        onGetFailure(call, new APIException(kind, String.valueOf(t.getMessage()), t));
    }

    @Override
    public void onFailure(Call<L> call, APIException e) {
        onGetFailure(call, e);
    }

    /**
     * Reads an error body as the reply type the API method declares, or null when it cannot.
     */
    private L readErrorBody(Call<L> call, ResponseBody errorBody) {
        Invocation invocation = call.request().tag(Invocation.class);
        if (errorBody == null || invocation == null) {
            return null;
        }
        // The method's generic return type is Call<X>, so type argument 0 is X. For a method
        // returning Call<VideoData>, the error body is parsed as VideoData.
        Type type = ((ParameterizedType) invocation.method().getGenericReturnType()).getActualTypeArguments()[0];
        try {
            return new Gson().fromJson(errorBody.charStream(), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
