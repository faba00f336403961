/*
 * Draws each day cell of a one-row week strip for the haibin CalendarView. The library first calls
 * onPreviewHook to size the selection circle, then calls onDrawSelected, onDrawScheme and
 * onDrawText for each cell. The selected day gets a filled circle in the library's selected paint.
 * A day carrying a scheme gets a small dot in that scheme's colour near the bottom of the cell.
 * Today, when it is not selected, gets a translucent circle of the same radius behind its number.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.lansanex.oa.xt.R;

public class MRCalendarWeekView extends WeekView {

    private int selectRadius;
    private float schemeRadius;
    private Paint textPaint = new Paint();
    private Paint schemePaint = new Paint();
    private Paint todayPaint = new Paint();

    public MRCalendarWeekView(Context context) {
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

        // Turns off fake bold on the library's own day paints so day numbers draw at normal
        // weight.
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayLunarTextPaint.setFakeBoldText(false);


    }

    @Override
    public void onPreviewHook() {
        // Integer division truncates before the multiply: a 110 px short side gives 110/11*3 = 30,
        // while a 100 px side gives 9*3 = 27. The selection circle and today's circle both use
        // this radius.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 11 * 3;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, selectRadius, mSelectedPaint);
        // Returning true lets the library go on to draw this day's scheme dot after the selection
        // circle.
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        schemePaint.setColor(calendar.getSchemeColor());
        // The dot's centre sits 7 dp above the cell bottom; at density 2.75, 7 dp gives 19.25 +
        // 0.5, which truncates to 19 px.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - dpToPx(getContext(), 7), schemeRadius, schemePaint);
    }

    private float textWidth(String text) {
        return textPaint.measureText(text);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int top = mItemHeight / 2;


        // Skipped for a selected today, because onDrawSelected has already drawn the selection
        // circle in the same spot.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, selectRadius, todayPaint);
        }

        //被选中的
        if (isSelected) {
            // Today's paint wins in every branch; otherwise a selected day uses the select paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme text styling applies only to days of the current month; days of other months
            // fall back to the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ?
                            mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; at density 2.0, 8 dp becomes
     * 16 px.
     */
    static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
