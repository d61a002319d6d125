/*
 * Helpers for splitting delimited text and handling epoch-millisecond times. Every calendar and
 * formatter built here carries the UTC zone, so results do not depend on the machine's default
 * zone. The reset helpers change the given calendar in place and return nothing, so callers read
 * the new time from that calendar.
 */
package solvedex.traffic.formats;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Text and time helpers for the raw formats; times are epoch milliseconds, read in UTC.
 */
public class RawFmtUtils {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * The pieces between the delimiters, empty pieces dropped and the rest not trimmed; null gives null.
     */
    public static String[] split(String value, char delim) {
        if (value == null) return null;
        List<String> result = new ArrayList<>();
        int start = 0;
        // The loop runs one step past the end so that the last piece is flushed. With ',' the text
        // a,,b, gives just a and b.
        for (int i = 0; i <= value.length(); i++) {
            if (i == value.length() || value.charAt(i) == delim) {
                if (i > start) result.add(value.substring(start, i));
                start = i + 1;
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * The month of the time, January = 0.
     */
    public static int getMonth(long time) {
        GregorianCalendar gc = newGregorianCalendar();
        gc.setTimeInMillis(time);
        // Calendar.MONTH counts from zero, so a time in March gives 2.
        return gc.get(Calendar.MONTH);
    }

    /**
     * A new yyyy-MM-dd format each call, as a DateFormat is not safe across threads.
     */
    public static DateFormat ISO8601_DATEONLY() {
        SimpleDateFormat result = new SimpleDateFormat("yyyy-MM-dd");
        result.setTimeZone(UTC);
        return result;
    }

    public static String ISO8601_DATEONLY_format(long time) {
        return ISO8601_DATEONLY().format(time);
    }

    public static GregorianCalendar newGregorianCalendar() {
        return new GregorianCalendar(UTC);
    }

    /**
     * Back to the start of the hour.
     */
    public static void resetHour(GregorianCalendar gc) {
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Back to the start of the day.
     */
    public static void resetMidnight(GregorianCalendar gc) {
        resetHour(gc);
        // HOUR_OF_DAY is the 24-hour field, so after resetHour this moves any time to 00:00:00.000
        // of the same date in the calendar's zone.
        gc.set(Calendar.HOUR_OF_DAY, 0);
    }
}
