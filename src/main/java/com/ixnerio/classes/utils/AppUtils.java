/*
 * Parses the server's date text and formats a Date for display.
 */
package com.ixnerio.classes.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {

    /**
     * The server's date text, ISO 8601 in UTC as "2026-12-16T09:30:00.000Z"; null when unreadable.
     */
    public static Date getDate(String serverDate) {
        // A new formatter is built on every call, since SimpleDateFormat keeps state and must not
        // be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The Z in the pattern is a literal, so the zone must be set to UTC, or the time would be
        // read in the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(serverDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date as the lecture rows show it, AppConstant.DATE_FORMAT in the device's zone.
     */
    public static String getDateFormate(Date date) {
        return new SimpleDateFormat(AppConstant.DATE_FORMAT, Locale.getDefault()).format(date);
    }
}
