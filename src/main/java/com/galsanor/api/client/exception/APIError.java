package com.galsanor.api.client.exception;

import java.io.Serializable;

/**
 * Structured error a server may send, carried by APIException.
 */
public class APIError implements Serializable {
}
