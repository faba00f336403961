package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time picker shown from the bottom of the screen, built from one PickerOptions. typeFlags picks
 * the wheels (year, month, day, hours, minutes, seconds); the wheels stay inside startDate and
 * endDate and start at date. Confirm hands the picked Date and the view given to show(v) to
 * timeSelectListener; cancel calls cancelClickListener. Both close the picker.
 */
public class PickerPopup {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final PickerOptions options;
    private final Dialog dialog;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheels = new WheelView[6];
    // first value shown by each wheel, so a wheel index maps back to a field value
    private final int[] firstValues = new int[6];
    private View clickView;

    public PickerPopup(PickerOptions options) {
        this.options = options;
        this.start = options.startDate != null ? (Calendar) options.startDate.clone() : newCalendar(DEFAULT_START_YEAR, 0, 1, 0, 0, 0);
        this.end = options.endDate != null ? (Calendar) options.endDate.clone() : newCalendar(DEFAULT_END_YEAR, 11, 31, 23, 59, 59);

        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.setContentView(createContentView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(options.outSideColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }

        Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        setTime(clamp(initial));
    }

    public void show() {
        show(null);
    }

    /**
     * v is handed back to timeSelectListener with the picked date.
     */
    public void show(View v) {
        this.clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);

        if (options.layoutListener != null) {
            // A custom layout takes the place of the title bar and wires its own views.
            View custom = LayoutInflater.from(options.context).inflate(options.layoutResId, root, false);
            options.layoutListener.customLayout(custom);
            root.addView(custom);
        } else {
            root.addView(createTitleBar());
        }

        LinearLayout wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(options.context);
            wheel.setCyclic(options.cyclic);
            wheel.setVisibility(options.typeFlags[i] ? View.VISIBLE : View.GONE);
            final int column = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(column);
                }
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        return root;
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);

        TextView cancel = createButton(options.textContentCancel != null ? options.textContentCancel : "取消",
                options.textColorCancel, options.textSizeSubmitCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelClickListener != null) {
                    options.cancelClickListener.onClick(v);
                }
                dismiss();
            }
        });
        TextView title = createButton(options.textContentTitle != null ? options.textContentTitle : "",
                options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = createButton(options.textContentConfirm != null ? options.textContentConfirm : "确定",
                options.textColorConfirm, options.textSizeSubmitCancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(getTime().getTime(), clickView);
                }
                dismiss();
            }
        });

        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private TextView createButton(String text, int color, int sizeSp) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Refills every wheel for the given time, which must lie inside start and end.
     */
    private void setTime(Calendar time) {
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)};
        String[] labels = {options.labelYear, options.labelMonth, options.labelDay,
                options.labelHours, options.labelMinutes, options.labelSeconds};
        for (int i = 0; i < wheels.length; i++) {
            int[] range = rangeOf(i, values);
            firstValues[i] = range[0];
            List<String> items = new ArrayList<>();
            for (int value = range[0]; value <= range[1]; value++) {
                String item = i == 0 ? String.valueOf(value) : String.format("%02d", value);
                items.add(labels[i] != null ? item + labels[i] : item);
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(Math.max(range[0], Math.min(values[i], range[1])) - range[0]);
            values[i] = firstValues[i] + wheels[i].getCurrentItem();
        }
    }

    /**
     * The lowest and highest value of column i, given the values of the columns before it. A column
     * is narrowed only while every column before it sits on the start (or end) bound.
     */
    private int[] rangeOf(int column, int[] values) {
        int[] startValues = {start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
                start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND)};
        int[] endValues = {end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), end.get(Calendar.SECOND)};
        int min;
        int max;
        switch (column) {
            case 0:
                return new int[]{startValues[0], endValues[0]};
            case 1:
                min = 1;
                max = 12;
                break;
            case 2:
                min = 1;
                max = newCalendar(values[0], values[1] - 1, 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                min = 0;
                max = 23;
                break;
            default:
                min = 0;
                max = 59;
                break;
        }
        boolean onStart = true;
        boolean onEnd = true;
        for (int i = 0; i < column; i++) {
            onStart &= values[i] == startValues[i];
            onEnd &= values[i] == endValues[i];
        }
        if (onStart) {
            min = Math.max(min, startValues[column]);
        }
        if (onEnd) {
            max = Math.min(max, endValues[column]);
        }
        return new int[]{min, Math.max(min, max)};
    }

    private void onWheelChanged(int column) {
        // Columns after the moved one may change their range, so all are refilled.
        setTime(getTime());
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime().getTime());
        }
    }

    private Calendar getTime() {
        int[] values = new int[6];
        for (int i = 0; i < wheels.length; i++) {
            values[i] = firstValues[i] + wheels[i].getCurrentItem();
        }
        // The day is kept within the chosen month before the calendar is built.
        int maxDay = newCalendar(values[0], values[1] - 1, 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
        return clamp(newCalendar(values[0], values[1] - 1, Math.min(values[2], maxDay), values[3], values[4], values[5]));
    }

    private Calendar clamp(Calendar time) {
        if (time.before(start)) {
            return (Calendar) start.clone();
        }
        if (time.after(end)) {
            return (Calendar) end.clone();
        }
        return time;
    }

    private static Calendar newCalendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
