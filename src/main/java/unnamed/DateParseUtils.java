/*
 * Parses and formats date text without shared state, building a fresh SimpleDateFormat on every
 * call. parse(String) walks PATTERNS from longest to shortest through parse(text, pattern) and
 * returns the first match. The parseDate and formatDate overloads only forward to these. Failures
 * come back as null from parsing and "" from formatting rather than as exceptions.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses server time text and formats dates. Text without a pattern is tried as
 * "yyyy-MM-dd HH:mm:ss", then "yyyy-MM-dd HH:mm", then "yyyy-MM-dd".
 */
public class DateParseUtils {

    /**
     * The longest pattern must come first. SimpleDateFormat parses a leading prefix and ignores
     * the rest, so trying "yyyy-MM-dd" first would accept full date-time text and lose its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Returns null for null or unparseable text.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Only ParseException is caught. A null or malformed pattern still throws from the
            // SimpleDateFormat constructor.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String text) {
        for (String pattern : PATTERNS) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // The default locale and time zone apply to both the pattern letters and the wall-clock
        // value shown.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * Current time in whole seconds since the epoch.
     */
    public static long getTimestamp() {
        // Integer division drops the milliseconds, so the seconds are rounded down.
        return System.currentTimeMillis() / 1000;
    }
}
