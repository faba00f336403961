/*
 * Computes day, week and month boundaries for the pickers, and formats or parses their text. The
 * public step methods go through private helpers. calendarOf copies a Date into a fresh Calendar,
 * startOfDay or endOfDay pins the clock, and weekStart, weekEnd, monthStart and monthEnd shift by
 * whole periods. Each call builds its own Calendar and formatter, so no state is shared. Results
 * follow the default time zone.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic for the day / week / month pickers. Weeks run Monday to Sunday; a period start
 * is at 00:00:00.000 and an end at 23:59:59.999.
 */
public class DateUtils2 {

    public static Date now() {
        return new Date();
    }

    public static Date today() {
        // today() is midnight at the start of the current day, while now() keeps the clock time.
        return startOfDay(Calendar.getInstance()).getTime();
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatNow(String pattern) {
        return format(now(), pattern);
    }

    public static String currentDate(String pattern) {
        return format(now(), pattern);
    }

    public static String getCurrentDate() {
        return format(now(), "yyyy-MM-dd");
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Parsing is lenient and reads only a prefix, so text with extra trailing characters
            // still parses.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar startOfDay(Calendar calendar) {
        // startOfDay and endOfDay change the Calendar passed in and return that same object, so
        // callers always pass a fresh one from calendarOf or getInstance.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar endOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = calendarOf(date);
        // Adding to DAY_OF_MONTH rolls over into other months and years, so the last day of a
        // month plus one gives the first of the next. The clock time is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date nextDay(Date date) {
        return addDays(date, 1);
    }

    public static Date prevDay(Date date) {
        return addDays(date, -1);
    }

    public static Date previousDay(Date date) {
        return prevDay(date);
    }

    /**
     * Monday of the week holding date, moved by the given number of weeks.
     */
    private static Date weekStart(Date date, int weeks) {
        Calendar calendar = startOfDay(calendarOf(date));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and adding 5 mod 7 gives the days
        // since Monday. Monday (2) gives 0, Saturday (7) gives 5 and Sunday (1) gives 6. Weeks
        // therefore start on Monday whatever the locale's first day is.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // On a Wednesday with weeks = -1 the offset is 2, so the date moves back 2 + 7 = 9 days to
        // the Monday of the week before.
        calendar.add(Calendar.DAY_OF_MONTH, -offset + weeks * 7);
        return calendar.getTime();
    }

    private static Date weekEnd(Date date, int weeks) {
        // The end is built from the week's Monday rather than from date, so it always lands on the
        // Sunday at 23:59:59.999 of that same week.
        Calendar calendar = endOfDay(calendarOf(weekStart(date, weeks)));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    private static Date monthStart(Date date, int months) {
        Calendar calendar = startOfDay(calendarOf(date));
        // The day is set to 1 before the month is added, so starting from a 31st never spills into
        // a later month. The 31st minus one month still gives the first of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    private static Date monthEnd(Date date, int months) {
        Calendar calendar = endOfDay(calendarOf(monthStart(date, months)));
        // getActualMaximum reads the month's real length, so a leap-year February ends on the
        // 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date currentWeekStart() {
        return weekStart(now(), 0);
    }

    public static Date currentWeekEnd() {
        return weekEnd(now(), 0);
    }

    public static Date prevWeekStart(Date date) {
        return weekStart(date, -1);
    }

    public static Date prevWeekEnd(Date date) {
        return weekEnd(date, -1);
    }

    public static Date nextWeekStart(Date date) {
        return weekStart(date, 1);
    }

    public static Date nextWeekEnd(Date date) {
        return weekEnd(date, 1);
    }

    public static Date currentMonthStart() {
        return monthStart(now(), 0);
    }

    public static Date currentMonthEnd() {
        return monthEnd(now(), 0);
    }

    public static Date prevMonthStart(Date date) {
        return monthStart(date, -1);
    }

    public static Date prevMonthEnd(Date date) {
        return monthEnd(date, -1);
    }

    public static Date nextMonthStart(Date date) {
        return monthStart(date, 1);
    }

    public static Date nextMonthEnd(Date date) {
        return monthEnd(date, 1);
    }

    /**
     * True when date falls on today or an earlier day.
     */
    public static boolean isNotAfterToday(Date date) {
        // Comparing against 23:59:59.999 today lets any time today pass. A null date gives false.
        return date != null && !date.after(endOfDay(Calendar.getInstance()).getTime());
    }

    public static boolean isNextDayAllowed(Date date) {
        return isNotAfterToday(date);
    }
}
