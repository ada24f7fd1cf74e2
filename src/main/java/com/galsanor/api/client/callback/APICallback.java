/*
 * Adds to Retrofit's Callback a completion hook and a failure path for APIException, plus three
 * hooks a request reads before it runs. Their defaults mean no cached version, no scenario and no
 * cached data type, so subclasses override only what they use.
 */
package com.galsanor.api.client.callback;

import com.galsanor.api.client.cache.type.DataType;
import com.galsanor.api.client.exception.APIException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Callback of an APIRequest. Retrofit reports the reply through onResponse/onFailure(Call,
 * Throwable); APIRequest's own early exits call onComplete and then onFailure(null, APIException).
 *
 * @param <L> type of response.
 */
public abstract class APICallback<L> implements Callback<L> {

    /**
     * Called once per request, whatever its outcome.
     */
    public abstract void onComplete();

    public abstract void onFailure(Call<L> call, APIException e);

    /**
     * Version of the cached copy of the resource, 0 when none is cached.
     */
    public int getCachedResponseVersion() {
        return 0;
    }

    public String getScenario() {
        return null;
    }

    public DataType<L> getDBDataType() {
        return null;
    }
}
