package com.galsanor.api.client.response;

import com.galsanor.api.client.util.Defaults;

import java.io.Serializable;

/**
 * API response must implement this interface.
 */
public interface IResponse<T extends IResponse> extends Serializable, Defaults {

    /**
     * Validates if the response is valid.
     * Based on the scenario, a response might or might not be valid.
     * This can also be used, to check if cached response is valid for the scenario.
     *
     * @param scenario - scenario for which the response validation is requested.
     * @param deepCheck - whether a deep check is requested.
     * @return true - response is valid.
     */
    public boolean isValid(String scenario, boolean deepCheck);

    /**
     *  It is similar to isValid(String, boolean).
     *
     * @param scenario - scenario for which the response validation is requested.
     * @param deepCheck - whether a deep check is requested.
     * @param includeOptional - if optional fields must be included for validation of response.
     * @return true - response is valid.
     */
    public boolean isValid(String scenario, boolean deepCheck, boolean includeOptional);

    /**
     * @return The version of this response object
     */
    public int getVersion();

    /**
     * Updates the current instance with the values of the source.
     *
     * @param src - An instance of the response.
     */
    void update(T src);
}
