/*
 * Static helpers that turn epoch milliseconds, Calendars and ISO 8601 strings into display text
 * for messages and meetings, and convert between those forms. ISO strings are read with Joda's
 * lenient ISO parser and then printed with SimpleDateFormat patterns in the default locale. A
 * boolean from the caller picks a 24-hour "HH:mm" pattern or a 12-hour pattern with an AM/PM
 * marker. Each method builds its own parser or formatter, so no formatter instance is shared
 * between calls.
 */
package com.dalvalix.core.ui.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeUtils {


    /**
     * Uses the locale's SHORT time style and the default time zone, so the result has no date part
     * and its layout follows the device locale.
     */
    public static String getMessageFormattedTime(long eventTime) {
        Date date = new Date(eventTime);
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(date);
    }

    /**
     * Only the start may get a date prefix, and only when it is not on today's date. An end time
     * is always time-only. For a 12-hour start and end on today's date, the result has the form
     * "9:00 AM - 10:00 AM".
     */
    public static String getMeetingFormattedTime(String startTime, String endTime, boolean is24hourFormat) {
        return formatTime(startTime, is24hourFormat) + " - " + formatTimeNoDate(endTime, is24hourFormat);
    }

    /**
     * Returns 0 both for null or empty input and for text that fails to parse. Callers cannot tell
     * either case apart from the epoch itself.
     */
    public static long getTimeFromISOString(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
        try {
            DateTime dateFromString = parser.parseDateTime(time);
            return dateFromString.getMillis();

        } catch (IllegalArgumentException e) {
            Log.e("TimeUtils", "Error on getTimeFromISOString", e);
            return 0;
        }
    }

    /**
     * Unlike getTimeFromISOString, a malformed startTime or endTime is not caught here, so Joda's
     * IllegalArgumentException reaches the caller. The date prefix comes from the start only, so a
     * meeting that runs past midnight shows the start day's date.
     */
    public static String getFormattedTimeWithDate(String startTime, String endTime, boolean is24hourFormat) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(ISODateTimeFormat.dateTimeParser().parseDateTime(startTime).getMillis());
        String displayDate = TimeUtils.formatFullDate(startCalendar);
        return displayDate + " " + TimeUtils.formatTimeNoDate(startTime, is24hourFormat) + " - " + TimeUtils.formatTimeNoDate(endTime, is24hourFormat);
    }

    private static String formatTime(String startTime, boolean is24hourFormat) {
        final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
        DateTime startTimeInGivenTimezone = parser.parseDateTime(startTime);

        String formatString = "h:mm aa";
        if (is24hourFormat) {
            formatString = "HH:mm";
        }

        // Today is taken from the device clock. If the start falls on a different local date, the
        // "MMM dd, " prefix is added, giving the form "Mar 05, 14:30" in 24-hour mode.
        LocalDate today = new LocalDate();
        if (today.equals((startTimeInGivenTimezone.toLocalDate()))) {
            return new SimpleDateFormat(formatString, Locale.getDefault()).format(startTimeInGivenTimezone.toDate());
        }
        return new SimpleDateFormat("MMM dd, " + formatString, Locale.getDefault()).format(startTimeInGivenTimezone.toDate());
    }

    public static String formatTimeNoDate(String startTime, boolean is24HourEnabled) {
        final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
        DateTime startTimeInGivenTimezone = parser.parseDateTime(startTime);
        String formatString;
        if (is24HourEnabled) {
            formatString = "HH:mm";
        } else {
            formatString = "h:mm aa";
        }
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(startTimeInGivenTimezone.toDate());
    }

    /**
     * The pattern puts the full month name and day number before the weekday name, for example
     * "March 5, Tuesday".
     */
    public static String getMonthAndDay(long meetingDays) {
        return new SimpleDateFormat("MMMM d, EEEE", Locale.getDefault()).format(new Date(meetingDays));
    }

    /**
     * A single "d" accepts day numbers with or without a leading zero. Text that cannot be parsed
     * gives an empty string rather than an exception.
     */
    public static String formatFullDate(String strDate) {
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
            Date startDate = inputFormat.parse(strDate);
            DateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
            return outputFormat.format(startDate);

        } catch (ParseException ex) {
        }
        return "";
    }

    public static String formatFullDate(Calendar date) {
        DateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
        return outputFormat.format(date.getTime());
    }

    public static String formatMediumDate(long timeInMils) {
        java.text.DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault());
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long can be passed without first wrapping it in a Date.
        return dateFormat.format(timeInMils);
    }

    public static String formatTime(Calendar date, boolean is24HourEnabled) {
        SimpleDateFormat sdf = new SimpleDateFormat(is24HourEnabled ? "HH:mm" : "h:mm a", Locale.getDefault());
        return sdf.format(date.getTime());
    }

    public static String formatTime(Long date, boolean is24HourEnabled) {
        SimpleDateFormat sdf = new SimpleDateFormat(is24HourEnabled ? "HH:mm" : "h:mm a", Locale.getDefault());
        return sdf.format(new Date(date));
    }

    public static String formatStringTime(String time, boolean is24hourFormat) {
        final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
        DateTime startTimeInGivenTimezone = parser.parseDateTime(time);
        String formatString = "h:mm a";
        if (is24hourFormat) {
            formatString = "HH:mm";
        }
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(startTimeInGivenTimezone.toDate());
    }

    /**
     * The calendar passed in is not modified, because the work is done on a fresh Calendar in the
     * default zone. Seconds and milliseconds are carried over unchanged from the source.
     */
    public static Calendar setCalendarTime(int hour, int minute, Calendar calendar) {
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(calendar.getTimeInMillis());
        newCalendar.set(Calendar.HOUR_OF_DAY, hour);
        newCalendar.set(Calendar.MINUTE, minute);
        return newCalendar;
    }

    public static Calendar getCalendar(int year, int month, int day) {
        // The month is zero-based as in GregorianCalendar, so 0 means January and 11 means
        // December.
        return new GregorianCalendar(year, month, day);
    }

    /**
     * Only the minutes are cleared; seconds and milliseconds keep their current values. For
     * example, at 10:37 with hoursAhead 2 the result is 12:00 plus the current seconds.
     */
    public static Calendar getCalendarAtHoursAhead(int hoursAhead) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR, hoursAhead);
        return calendar;
    }

    /**
     * The output keeps only minute precision and uses the default zone's offset in the form
     * "+0100". The calendar's own time zone is ignored, because only its milliseconds are
     * formatted.
     */
    public static String convertToISO8601(Calendar calendar) {
        //ISO 8601 with local timezone offset added
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault()).format(calendar.getTimeInMillis());
    }

    public static String convertToISO8601UTC(long time) {
        DateTime dateTime = new DateTime(time, DateTimeZone.UTC);
        // Joda's dateTime() printer writes milliseconds, and in UTC it writes the offset as "Z".
        return dateTime.toString(ISODateTimeFormat.dateTime());
    }

    public static Date convertFromISO8601(String date) throws ParseException {
        // This accepts the same minute-precision, numeric-offset layout that convertToISO8601
        // produces. Any other layout raises ParseException.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault()).parse(date);
    }

    public static Date convertFromISO8601UTC(String date) throws ParseException {
        // Here the trailing Z is matched as a literal character, not read as an offset. For that
        // reason the zone is fixed to UTC before parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(date);
    }

    /**
     * Compares the instants the two strings describe, so the same moment written with different
     * offsets compares as 0. The result is negative when the start is earlier.
     */
    public static int compareTime(String startTime, String endTime) {
        final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
        DateTime startTimeInGivenTimezone = parser.parseDateTime(startTime);
        DateTime endTimeInGivenTimezone = parser.parseDateTime(endTime);
        return startTimeInGivenTimezone.compareTo(endTimeInGivenTimezone);
    }

    public static String getTimeInSeconds(long time) {
        // Locale.US keeps the decimal separator a dot whatever the device locale is. For example,
        // 1500 ms becomes "1.50".
        return String.format(Locale.US, "%.2f", time / 1000f);
    }
}
