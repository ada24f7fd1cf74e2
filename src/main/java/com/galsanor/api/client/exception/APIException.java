package com.galsanor.api.client.exception;

import androidx.annotation.NonNull;

/**
 * Carries the failure kind, an optional status code and an optional structured APIError.
 * Constructors without a code set it to -1.
 */
public class APIException extends Exception {

  public final Kind kind;
  public final APIError error;
  public final int code;

  public APIException(Kind kind, String message) {
    this(kind, -1, message, null);
  }

  public APIException(Kind kind, int code, String message) {
    this(kind, code, message, null);
  }

  public APIException(Kind kind, String message, Throwable cause) {
    // Keeps the cause but leaves code at -1 and error null.
    this(kind, -1, message, null, cause);
  }

  public APIException(Kind kind, int code, String message, APIError error) {
    super(message);
    this.kind = kind;
    this.code = code;
    this.error = error;
  }

  public APIException(Kind kind, int code, String message, APIError error, @NonNull Throwable cause) {
    super(message, cause);
    this.kind = kind;
    this.code = code;
    this.error = error;
  }

  /**
   * True only when a constructor was given an APIError. Every other constructor leaves it null.
   */
  public boolean hasError() {
    return error != null;
  }

  /**
   * Identifies the event kind which triggered a {@link APIException}.
   */
  public enum Kind {
    /** An {@link java.io.IOException} occurred while communicating to the server. */
    NETWORK,
    /** An exception was thrown while (de)serializing a body. */
    CONVERSION,
    /** A non-200 HTTP status code was received from the server. */
    HTTP,
    /** A required value was null. */
    NULL,
    /** Request Timed Out */
    SOCKET_TIMEOUT,
    /** Request is invalid */
    INVALID_REQUEST,
    /** Could occur if the API returns an unknown response. */
    INVALID_RESPONSE,
    /** Cannot find cache version. */
    CACHE_EXCEPTION,
    /** An internal error occurred while attempting to execute a request. */
    UNEXPECTED
  }
}
