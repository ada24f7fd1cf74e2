package com.galsanor.api.client.response;

import com.google.gson.annotations.SerializedName;

/**
 * API response should extend this class.
 *
 * @param <T>
 */
public abstract class APIResponse<T extends IResponse> implements IResponse<T> {

    /**
     * Filled from the "_v" JSON field, and stays 0 when that field is absent.
     */
    @SerializedName("_v")
    protected int version = 0;

    /**
     * @return Returns the version of the resource.
     */
    @Override
    public int getVersion() {
        return this.version;
    }

    /**
     * @return false - by default.
     */
    @Override
    public boolean isValid(String scenario, boolean deepCheck) {
        // Both overloads report invalid unless overridden.
        return false;
    }

    /**
     * @return false - by default.
     */
    @Override
    public boolean isValid(String scenario, boolean deepCheck, boolean includeOptional) {
        return false;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void update(T src) {
    }
}
