// Stand-in for the maker's common library (com.selsanix.common): today's hour bounds and calendars.
package com.selsanix.common.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    public static long getStartTime(int hour) {
        return today(hour, 0, 0, 0);
    }

    public static long getEndTime(int hour) {
        return today(hour, 59, 59, 999);
    }

    public static Calendar getGalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static long today(int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }
}
