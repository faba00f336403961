/*
 * Wraps the platform date, time and list dialogs. Date and time requests create or clone a
 * Calendar and pass it, with a Runnable, to showDateDialog or showTimeDialog. The dialog's
 * set-callback writes the chosen fields into that Calendar, then the Runnable hands its Date and
 * the view that opened the picker to the listener. isTimeOnly chooses between the two dialogs from
 * the type flags. List pickers build an AlertDialog item list and report the tapped index, its
 * text, or both; if a dialog is dismissed without a choice, nothing is reported.
 */
package com.lansanex.oa.xt.utils.common;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.ServiceTeacherEntity;

import java.util.Calendar;
import java.util.List;

import unnamed.OnDateSelectListener;
import unnamed.OnTimeSelectListener;

/**
 * Pickers shown as dialogs: a date or a time, the customer's sex, or one item of a list. Date and
 * time pickers hand the picked value back together with the view that opened them.
 */
public class PickerView {

    /**
     * Every dialog is built from this context, so it has to be one that can show windows, normally
     * an Activity.
     */
    private final Context context;

    public PickerView(Context context) {
        this.context = context;
    }

    /**
     * type flags year, month, day, hour, minute and second. With no date part shown, a time
     * (hour and minute of today) is picked; otherwise a date.
     */
    public void show(final View v, final OnDateSelectListener listener, boolean[] type) {
        // Starts at the current moment; in the date case its time of day, seconds included,
        // carries into the result.
        final Calendar selected = Calendar.getInstance();
        if (isTimeOnly(type)) {
            showTimeDialog(selected, new Runnable() {
                @Override
                public void run() {
                    listener.onDateSelect(selected.getTime(), v);
                }
            });
        } else {
            showDateDialog(selected, null, null, new Runnable() {
                @Override
                public void run() {
                    listener.onDateSelect(selected.getTime(), v);
                }
            });
        }
    }

    /**
     * Picks a date, starting at selectedDate.
     */
    public void showTimePicker(final View v, final OnDateSelectListener listener, Calendar selectedDate) {
        // Cloned so the pick leaves the caller's Calendar unchanged.
        final Calendar selected = (Calendar) selectedDate.clone();
        showDateDialog(selected, null, null, new Runnable() {
            @Override
            public void run() {
                listener.onDateSelect(selected.getTime(), v);
            }
        });
    }

    /**
     * Picks a date between startDate and endDate, starting at selectedDate (or a time, when type
     * shows no date part).
     */
    public void show(final View v, Calendar selectedDate, Calendar startDate, Calendar endDate, boolean[] type,
                     final OnTimeSelectListener listener) {
        final Calendar selected = (Calendar) selectedDate.clone();
        Runnable onPicked = new Runnable() {
            @Override
            public void run() {
                listener.onTimeSelect(selected.getTime(), v);
            }
        };
        // The range limits apply only to the date dialog; a time pick ignores startDate and
        // endDate.
        if (isTimeOnly(type)) {
            showTimeDialog(selected, onPicked);
        } else {
            showDateDialog(selected, startDate, endDate, onPicked);
        }
    }

    /**
     * Picks 男 or 女, as the gender strings.
     */
    public void showSexPicker(final OnOptionSelectListener listener) {
        final String[] items = new String[]{
                context.getString(R.string.mr_customer_info_gender_man),
                context.getString(R.string.mr_customer_info_gender_woman)};
        // A one-element array lets the click listener, which is created before the dialog exists,
        // reach the dialog; by the time a tap arrives, dialog[0] has been set.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Index 0 is the gender_man string and 1 the gender_woman string; the view
                        // passed on is the dialog's list.
                        listener.onOptionSelect(items[which], dialog[0].getListView());
                    }
                })
                .create();
        dialog[0].show();
    }

    /**
     * Picks one of the teachers, each shown by its display line; the listener gets its position.
     */
    public static void show(Context context, List<ServiceTeacherEntity> teachers, final OnPickListener listener) {
        // Items follow the list order, so which is an index straight into teachers.
        String[] items = new String[teachers.size()];
        for (int i = 0; i < teachers.size(); i++) {
            items[i] = teachers.get(i).getTeacherDetail();
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemSelected(which);
                    }
                })
                .show();
    }

    /**
     * Picks one item of list under a title; the listener gets its position and text.
     */
    public static void show(Context context, String title, final List<String> list, final OnItemSelectListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both the array and list, since the array was built from
                        // list in the same order.
                        listener.onItemSelected(which, list.get(which));
                    }
                })
                .show();
    }

    private static boolean isTimeOnly(boolean[] type) {
        // Time only when year, month and day are all false; a null or shorter array picks a date.
        // For example, the flags false, false, false, true, true, false give a time dialog.
        return type != null && type.length >= 3 && !type[0] && !type[1] && !type[2];
    }

    /**
     * Writes the picked day into selected, keeping its time of day, then runs onPicked.
     */
    private void showDateDialog(final Calendar selected, Calendar startDate, Calendar endDate, final Runnable onPicked) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Picker months are 0-based, like Calendar's, so they go in unchanged.
                selected.set(year, month, dayOfMonth);
                onPicked.run();
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            // Bounds are set on the picker before it is shown, in milliseconds, and only when they
            // are non-null.
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Writes the picked hour and minute into selected, seconds cleared, then runs onPicked.
     */
    private void showTimeDialog(final Calendar selected, final Runnable onPicked) {
        // Opens at the Calendar's current hour and minute, in 24-hour mode.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                // Milliseconds are left as they were.
                selected.set(Calendar.SECOND, 0);
                onPicked.run();
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
    }

    public interface OnOptionSelectListener {
        void onOptionSelect(String selectedString, View view);
    }

    public interface OnPickListener {
        void onItemSelected(int position);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String text);
    }
}
