package com.galsanor.api.client.request;

import com.galsanor.api.client.callback.APICallback;
import com.galsanor.api.client.exception.APIException;
import com.galsanor.api.client.response.IResponse;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

/**
 * Interface for APIRequest class.
 * This interface is declared, in case the application has to inherit from a different class.
 */
public interface IRequest<U, L extends IResponse> {

    void setVersion(int version);

    int getVersion();

    void setScenario(String scenario);

    String getScenario();

    void setAuthToken(String auth);

    String getAuthToken();

    /**
     * APIRequest.execute passes getScenario() here. False fails the request with INVALID_REQUEST
     * before any network call.
     */
    boolean isValid(String scenario);

    Map<String, String> getHeaders();

    HttpLoggingInterceptor.Level getLogLevel();

    GsonBuilder getGsonBuilder();

    String getId();

    Class<U> getAPI();

    /**
     * Receives the Retrofit proxy for getAPI() and returns the call, which APIRequest enqueues
     * with the callback.
     */
    Call<L> onExecute(U u);

    /**
     * @return connection timeout in seconds.
     */
    long getConnectionTimeoutInSeconds();

    long getReadTimeoutInSeconds();

    String getUrl();

    void execute(APICallback<L> callback) throws APIException;

    /**
     * Not implemented in APIRequest, so each subclass supplies it.
     */
    void cancel();
}
