/*
 * Stand-in for CalendarView's collapsing layout (com.haibin.calendarview): a vertical LinearLayout
 * holding a CalendarView and the content below it. Dragging up while the month grid shows (or down
 * while the week row shows and the content is at its top) reports the progress (0..1 of the
 * shrink distance, negative while dragging up) to ContentViewScroll; letting go past half switches
 * the CalendarView to the week row (or back to the month grid). Only the members the app calls.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ShadowCalendarLayout extends LinearLayout {

    private ContentViewScroll contentViewScroll;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ShadowCalendarLayout(Context context) {
        this(context, null);
    }

    public ShadowCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnContentViewScrollListener(ContentViewScroll contentViewScroll) {
        this.contentViewScroll = contentViewScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CalendarView calendarView = calendarView();
        if (calendarView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    View content = contentView();
                    if (calendarView.isMonthMode() ? dy < 0
                            : dy > 0 && (content == null || !content.canScrollVertically(-1))) {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CalendarView calendarView = calendarView();
        if (!dragging || calendarView == null) {
            return super.onTouchEvent(event);
        }
        int range = Math.max(1, calendarView.monthHeight() - calendarView.rowHeight());
        float progress = Math.max(-1f, Math.min(1f, (event.getY() - downY) / range));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (contentViewScroll != null) {
                    contentViewScroll.onScrollContentView(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(progress) > 0.5f) {
                    calendarView.setMonthMode(!calendarView.isMonthMode());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }

    private View contentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof CalendarView)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public interface ContentViewScroll {
        void onScrollContentView(float scrolledPercent);
    }
}
