/*
 * Stand-in for CalendarView (com.haibin.calendarview): keeps the month shown, the selected day
 * (today at first), the marked (scheme) days and the listeners. It hosts the month and week views
 * named by the layout attributes month_view and week_view (class names of MonthView/WeekView
 * subclasses; without them it only keeps state). Tapping a day selects it (isClick true);
 * scrollToNext/scrollToPre move a month (or a week once shrunk) and select day 1 of a new month
 * (today in today's month) with isClick false. Only the members the app calls.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean monthMode = true;
    private MonthView monthView;
    private WeekView weekView;

    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = today();
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        monthView = (MonthView) createView(context, attrs, "month_view");
        weekView = (WeekView) createView(context, attrs, "week_view");
        if (monthView != null) {
            monthView.calendarView = this;
            addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (weekView != null) {
            weekView.calendarView = this;
            weekView.setVisibility(GONE);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateViews();
    }

    private static View createView(Context context, AttributeSet attrs, String attrName) {
        int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        String className = array.getString(0);
        array.recycle();
        // A missing class name leaves the view out, whereas the library falls back to its own
        // default month and week views.
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + attrName + " " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /**
     * Today's year.
     */
    public int getCurYear() {
        return today().getYear();
    }

    /**
     * Today's month, 1-based.
     */
    public int getCurMonth() {
        return today().getMonth();
    }

    public Calendar getSelectedCalendar() {
        return dayOf(selected.getYear(), selected.getMonth(), selected.getDay());
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        updateViews();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        updateViews();
    }

    /**
     * smoothScroll is ignored here, while the library animates the move when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        if (monthMode) {
            showMonth(shownYear, shownMonth + 1);
        } else {
            moveSelectionByDays(7);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        if (monthMode) {
            showMonth(shownYear, shownMonth - 1);
        } else {
            moveSelectionByDays(-7);
        }
    }

    private void showMonth(int year, int month) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        shownYear = date.get(java.util.Calendar.YEAR);
        shownMonth = date.get(java.util.Calendar.MONTH) + 1;
        Calendar today = today();
        selected = today.getYear() == shownYear && today.getMonth() == shownMonth
                ? today : dayOf(shownYear, shownMonth, 1);
        updateViews();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(getSelectedCalendar(), false);
        }
    }

    private void moveSelectionByDays(int days) {
        java.util.Calendar date = toDate(selected);
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        select(fromDate(date), false);
    }

    void onDayClick(Calendar calendar) {
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = dayOf(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        boolean monthChanged = selected.getYear() != shownYear || selected.getMonth() != shownMonth;
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        updateViews();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    boolean isMonthMode() {
        return monthMode;
    }

    /**
     * Switches between the month grid and the selected day's week row (ShadowCalendarLayout).
     */
    void setMonthMode(boolean monthMode) {
        if (this.monthMode == monthMode) {
            return;
        }
        this.monthMode = monthMode;
        if (monthView != null) {
            monthView.setVisibility(monthMode ? VISIBLE : GONE);
        }
        if (weekView != null) {
            weekView.setVisibility(monthMode ? GONE : VISIBLE);
        }
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(monthMode);
        }
    }

    /**
     * Height of the month grid and of one row, for the shrink distance.
     */
    int monthHeight() {
        return monthView == null ? 0 : monthView.rows() * monthView.mItemHeight;
    }

    int rowHeight() {
        return monthView == null ? 0 : monthView.mItemHeight;
    }

    private void updateViews() {
        if (monthView != null) {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(shownYear, shownMonth - 1, 1);
            // Weeks always start on Sunday here, while the library lets the first day of the week
            // be configured.
            int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            first.add(java.util.Calendar.DAY_OF_MONTH, -leading);
            // Only as many rows as the month needs (4 to 6) are filled, while the library's
            // default mode always shows six rows.
            monthView.setItems(days(first, (leading + days + 6) / 7 * 7));
        }
        if (weekView != null) {
            java.util.Calendar start = toDate(selected);
            start.add(java.util.Calendar.DAY_OF_MONTH,
                    java.util.Calendar.SUNDAY - start.get(java.util.Calendar.DAY_OF_WEEK));
            weekView.setItems(days(start, 7));
        }
    }

    private List<Calendar> days(java.util.Calendar start, int count) {
        List<Calendar> list = new ArrayList<>();
        java.util.Calendar date = (java.util.Calendar) start.clone();
        for (int i = 0; i < count; i++) {
            list.add(fromDate(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private Calendar fromDate(java.util.Calendar date) {
        return dayOf(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static java.util.Calendar toDate(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return date;
    }

    /**
     * A day as shown: today and shown-month flags set, scheme colour taken from the marked days.
     */
    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        calendar.setCurrentDay(calendar.isSameDay(today()));
        calendar.setCurrentMonth(year == shownYear && month == shownMonth);
        return calendar;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.setYear(now.get(java.util.Calendar.YEAR));
        calendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * onCalendarOutOfRange is never called here because this stub keeps no minimum or maximum
     * date, while the library calls it for a tapped day outside its range.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
