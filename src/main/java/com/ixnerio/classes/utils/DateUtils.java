/*
 * Compares a date with today and with yesterday in the device's zone, by year and day of year.
 */
package com.ixnerio.classes.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance());
    }

    /**
     * True when the date falls on the day before today.
     */
    public static boolean isBeforeDay(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // add carries into YEAR, so on the first day of a year, yesterday becomes the last day of
        // the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday);
    }

    private static boolean isSameDay(Date date, Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
