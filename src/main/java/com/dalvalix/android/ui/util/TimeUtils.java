/*
 * Turns timestamps into display strings and back. Most methods parse ISO 8601 text with a Joda
 * parser and then format with a SimpleDateFormat built per call in the device's default locale.
 * The rest format epoch milliseconds or Calendar values, or build ISO strings either in the
 * default zone or in UTC. Every method is static, and no formatter is shared between calls.
 */
package com.dalvalix.android.ui.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeUtils {

    public static String getMessageFormattedTime(long unixTime) {
        Date msgTime = new Date(unixTime);

        // SHORT gives only hours and minutes, laid out by the default locale's own convention
        // rather than by a 12/24-hour flag.
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(msgTime);
    }

    public static String getMeetingFormattedTime(String start, String end, boolean is24HourFormat) {
        // Only the start can carry a date prefix, through formatTime when it is not today; the end
        // always shows just its time.
        return formatTime(start, is24HourFormat) + " - " + formatTimeNoDate(end, is24HourFormat);
    }

    public static long getTimeFromISOString(String time) {
        // Null or empty input and unparseable input both return 0, so callers cannot tell them
        // apart from the epoch itself.
        if(TextUtils.isEmpty(time))
            return 0;

        DateTimeFormatter dtf = ISODateTimeFormat.dateTimeParser();

        try {
            DateTime dt = dtf.parseDateTime(time);
            // An offset in the string changes the result, so 10:00Z and 11:00+01:00 give the same
            // millis.
            return dt.getMillis();
        }
        catch(IllegalArgumentException ex) {
            return 0;
        }
    }

    /**
     * The date and times are shown in the device's default zone; unparseable input throws
     * IllegalArgumentException.
     */
    public static String getFormattedTimeWithDate(String start, String end, boolean is24HourFormat) {
        // The start string is parsed twice, once here for the date and once inside
        // formatTimeNoDate for the time.
        return formatFullDate(ISODateTimeFormat.dateTimeParser().parseDateTime(start).toGregorianCalendar()) + " " + formatTimeNoDate(start, is24HourFormat) + " - " + formatTimeNoDate(end, is24HourFormat);
    }

    private static String formatTime(String dateStr, boolean is24HourFormat) {

        DateTimeFormatter dtf = ISODateTimeFormat.dateTimeParser();
        DateTime dt = dtf.parseDateTime(dateStr);

        String pattern;
        if(is24HourFormat) {
            pattern = "HH:mm";
        }
        else {
            pattern = "h:mm aa";
        }

        // LocalDate() is today in the default zone, so a start shown as today drops its date and
        // any other day gets a "MMM dd, " prefix.
        if(new LocalDate().equals(dt.toLocalDate())) {
            // same day, don't prepend the date portion
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(dt.toDate());
        } else {
            // different day, use "Month Day" version
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, " + pattern, Locale.getDefault());
            return sdf.format(dt.toDate());
        }
    }

    public static String formatTimeNoDate(String dateStr, boolean is24HourFormat) {
        DateTimeFormatter dtf = ISODateTimeFormat.dateTimeParser();
        DateTime dt = dtf.parseDateTime(dateStr);
        // Unlike formatTime(String), this never adds a date, even when the time falls on another
        // day.
        String pattern = "";
        if(is24HourFormat) {
            pattern = "HH:mm";
        }
        else {
            pattern = "h:mm aa";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(dt.toDate());
    }

    public static String getMonthAndDay(long unixTime) {

        Date dt = new Date(unixTime);

        // Gives the full month name, the day without padding, and the full weekday name, such as
        // "March 5, Tuesday" in English.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, EEEE", Locale.getDefault());
        return sdf.format(dt);

    }

    public static String formatFullDate(String dateStr) {
        try {
            // Parse parts of date using one format
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
            Date date = inputFormat.parse(dateStr);

            // Reformat using another
            SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
            return outputFormat.format(date);
        }
        catch (ParseException e) {
            // An unparseable string yields an empty string rather than an exception.
            return "";
        }
    }

    public static String formatFullDate(Calendar cal) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
        return outputFormat.format(cal.getTime());
    }

    public static String formatTime(Calendar cal, boolean is24HourFormat) {
        String pattern = "h:mm a";
        if(is24HourFormat) {
            pattern = "HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    public static String formatTime(Long unixTime, boolean is24HourFormat) {
        String pattern = "h:mm a";
        if(is24HourFormat) {
            pattern = "HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        // Passing a null Long fails here, when it is unboxed.
        Date date = new Date(unixTime);
        return sdf.format(date);
    }

    public static String formatStringTime(String time, boolean use24HourFormat) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        DateTime dateTime = formatter.parseDateTime(time);
        String pattern = "h:mm a";
        if(use24HourFormat) {
            pattern = "HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(dateTime.toDate());
    }

    /**
     * Return Calendar representing user-selected time
     *
     * @return Calendar instance representing user-selected time
     */
    public static Calendar setCalendarTime(int hour, int minutes, Calendar calendar) {
        // The selected time goes onto a new Calendar in the default zone, so the given calendar is
        // not changed; its seconds and milliseconds are carried over.
        long calendarGMT_TimeInMillis = calendar.getTimeInMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calendarGMT_TimeInMillis);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minutes);
        return cal;
    }

    public static Calendar getCalendar(int year, int month, int day) {
        // Calendar months start at 0, so 0 is January.
        return new GregorianCalendar(year, month, day);
    }

    public static Calendar getCalendarAtHoursAhead(int hours) {
        Calendar result = Calendar.getInstance();
        // The minute is reset but seconds and milliseconds are kept, so at 14:37:20 with hours 2
        // this gives 16:00:20.
        result.set(Calendar.MINUTE, 0);
        result.add(Calendar.HOUR, hours);

        return result;
    }

    public static String convertToISO8601(Calendar calendar) {
        String TIME_FORMAT = "yyyy-MM-dd'T'HH:mmZ";
        // Precision is to the minute, and Z writes the default zone's offset without a colon, such
        // as +0100.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return formatter.format(calendar.getTimeInMillis());
    }

    public static String convertToISO8601UTC(long time) {
        String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        // The offset always prints as +0000 here, and SSS pads milliseconds to three digits, so
        // 5 ms gives .005.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(time);
    }

    public static Date convertFromISO8601(String time) throws ParseException {
        String TIME_FORMAT = "yyyy-MM-dd'T'HH:mmZ";
        // This parses the same minute-precision shape that convertToISO8601 produces, and throws
        // ParseException otherwise.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return formatter.parse(time);
    }

    public static Date convertFromISO8601UTC(String time) throws ParseException {
        String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S'Z'";
        // Here Z is a literal letter rather than an offset, so the text must end in "Z" and is
        // read as UTC.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.parse(time);
    }

    /**
     * Compares 2 dates and returns integer indicating order
     *
     * @param time1 time 1
     * @param time2 time 2
     * @return a negative integer, if the first time is less than the second time;
     * 0 if they are equal; a positive integer if the first argument is greater that the second
     */
    public static int compareTime(String time1, String time2) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        DateTime time1Formatted = formatter.parseDateTime(time1);
        DateTime time2Formatted = formatter.parseDateTime(time2);
        // Instants are compared rather than text, so different offsets for the same moment compare
        // equal; unparseable input throws IllegalArgumentException.
        return time1Formatted.compareTo(time2Formatted);
    }

    public static String getTimeInSeconds(long millis) {
        // Locale.US keeps the decimal point fixed, so 1500 ms gives "1.50" in every locale.
        return String.format(Locale.US, "%.2f", (millis / 1000f));
    }
}
