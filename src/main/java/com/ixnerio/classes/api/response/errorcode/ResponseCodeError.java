package com.ixnerio.classes.api.response.errorcode;

/**
 * Interface fields are implicitly public static final constants. They mix HTTP statuses with
 * non-HTTP values like 113 and -1.
 */
public interface ResponseCodeError {

    /* 200 - Success */
    int OK = 200;

    /* 500 - Error */
    int DATABASE_ERROR = 500;

    /* 501 - Method not implemented */
    int METHOD_NOT_IMPLEMENTED = 501;

    /* For Showing Custom Error */
    int CUSTOM_MESSAGE_ERROR_CODE = 113;

    /* 401 - Session expire/ Invalid token*/
    int SESSION_EXPIRE = 401;

    /* 410 - Unauthorized */
    int UNAUTHORIZED_TASK = 410;

    /* 404 - Not Found */
    int NOT_FOUND = 404;

    /* 417 - Payment mode change */
    int PAYMENT_CHANGE_MODE = 417;

    /* 403 - unauthorized state  */
    int UNAUTHORIZED = 403;

    /* 400 - Bad request */
    int BAD_REQUEST = 400;

    /* 409 - Conflict */
    int CONFLICT = 409;

    /* -1 - Not Available */
    int NA = -1;
}
