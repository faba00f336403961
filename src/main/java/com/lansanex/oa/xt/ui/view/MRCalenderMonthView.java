/*
 * Draws each day cell of a multi-row month grid for the haibin CalendarView, with the same look as
 * the week view in this package. The library calls onPreviewHook to size the selection circle,
 * then calls onDrawSelected, onDrawScheme and onDrawText for each cell, passing the cell's
 * top-left x and y. A selected day gets a filled circle, and a day with a scheme gets a small dot
 * in its scheme colour near the cell bottom. Today, when unselected, gets a translucent circle
 * behind its number.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lansanex.oa.xt.R;

public class MRCalenderMonthView extends MonthView {

    private int selectRadius;
    private float schemeRadius;
    private Paint textPaint = new Paint();

    private Paint schemePaint = new Paint();
    private Paint todayPaint = new Paint();

    public MRCalenderMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);


        schemeRadius = dpToPx(context, 2);
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);


        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(getContext().getResources().getColor(R.color.app_main_color_30p));

        // Turns off fake bold on the library's day paints so day numbers draw at normal weight.
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);


    }

    @Override
    public void onPreviewHook() {
        // Integer division truncates first: a short side of 110 px gives 30 and one of 100 px
        // gives 27. The selected circle and today's circle share this radius.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 11 * 3;

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The cell centre adds the row offset y to half the item height; every drawing call here
        // adds y because the grid has several rows.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, selectRadius, mSelectedPaint);
        // Returning true lets the library still draw the scheme dot for this day after the circle.
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // Centred 7 dp above the bottom of this row's cell, in the scheme colour of this day.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - dpToPx(getContext(), 7), schemeRadius, schemePaint);
    }

    private float textWidth(String text) {
        return textPaint.measureText(text);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        int top = mItemHeight / 2 + y;

        // mTextBaseLine is measured for a single row, so it is shifted by y to land in the current
        // row.
        float textBaseLine = this.mTextBaseLine + y;
        // A selected today is skipped, since onDrawSelected already put the selection circle
        // there.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, selectRadius, todayPaint);
        }

        //被选中的
        if (isSelected) {
            // Today's paint overrides every other choice. Scheme styling is used only for
            // current-month days, and other-month days keep their own paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ?
                            mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * Adds 0.5 and then truncates, so 7 dp at density 2.75 becomes 19 px.
     */
    static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
