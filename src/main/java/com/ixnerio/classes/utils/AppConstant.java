/*
 * Holds shared constants used across the app: intent extra keys, shared preference keys,
 * user-facing messages and button labels, date and time patterns, request codes and flags. As
 * interface fields they are implicitly public, static and final, so any class can read them as
 * compile-time constants.
 */
package com.ixnerio.classes.utils;

public interface AppConstant {

    String VIDEO_NOT_AVAIL = "no_video";
    String VIDEO_ERROR = "video_error";

    int EMPTY = -1;

    int REQ_PHONE_STATE_CODE = 1;

    // Error or Resolution String

    String INTERNET_ERROR = "Internet not connected";
    String PLEASE_TRY = "Something went wrong, please try after some time.";
    String READ_PHONE_STATE = "Please provide phone read access";
    String EMPTY_STR = "";

    // Shared Preference

    String PREF_PRIMARY_AUTH_TOKEN = "prim_auth_token";
    String PREF_AUTH_TOKEN = "auth_token";
    String PREF_LOGIN = "login";

    /**
     * Here d is the unpadded day, MMM the short month name and yyyy the four-digit year, so day 5
     * of March prints as 5 Mar followed by the year.
     */
    String DATE_FORMAT = "d MMM yyyy";
    /**
     * Here hh is the zero-padded 12-hour hour, so 17:05 prints as 05:05 after the date part.
     */
    String DATE_TIME_FORMAT = "d MMM yyyy, hh:mm";

    String NULL = "null";
    /**
     * The trailing a adds the AM or PM marker, so 17:05 prints as 05:05 PM.
     */
    String TIME_FORMAT = "hh:mm a";

    String INTENT_KEY_TUTORIAL_PARAM = "key_tutorial_param";
    String INTENT_KEY_EMAIL = "email";
    String INTENT_KEY_LECTURE_ID = "lecture_id";
    String INTENT_KEY_AUTH = "auth_token";

    /**
     * Three distinct values from 1 to 3, so a header, tutorial or footer entry can be told apart
     * by number.
     */
    int Header = 1;
    int Tutorial = 2;
    int FOOTER = 3;
    String TAG = "myPAT-Classes";

    String PREF_USER_NAME = "user_name";

    /**
     * Exit app dialog button text
     */
    String RESTART_APP = "RESTART APP";
    String EXIT_APP = "EXIT APP";

    /**
     * Authentication failed error
     */
    int FORBIDDEN = 401;
    String NEED_AUTHENTICATION = "Please restart the app to continue.";
    String SESSION_EXPIRE = "Session Expired";
    String AUTHENTICATION_FAILED = "Oops!";


    String RETRY = "RETRY";
    //Internet is slow
    String SOCKET_TIMEOUT_ERROR="Internet connection is slow";

    String B2B_FLAVOUR = "B2B";
    String B2C_FLAVOUR = "B2C";
    /**
     * Auto login feature
     */
    boolean IS_FIITJEE_AUTO_LOGIN = true;

    /**
     * OS version
     */
    String OS_VERSION = "android";

    /**
     * Condition for past classes
     */
    String TODAY = "Today";
    String YESTERDAY = "Yesterday";
    String PAST = "Past";


    /**
     * Both prefixes end in a space, so a token appended directly reads as JWT, a space, then the
     * token.
     */
    String AUTH_PREFIX = "JWT ";
    String PREFIX_AUTH = "JWT ";
    String PRIMARY_AUTH = "primary_auth";
    String SECONDARY_AUTH = "secondary_auth";



    String APP_TAG = "APP_TAG";

    int PAGE_LIMIT = 10;


    /**
     * Video URL
     */
    String VIDEO_URL_NOT_FOUND = "Video URL not found";
    String INTENT_KEY_TUTORIAL_URL = "key_tutorial_url";
    /**
     * Video Request Code
     */
    int REQ_CODE_VIDEO_PLAY = 1;

}
