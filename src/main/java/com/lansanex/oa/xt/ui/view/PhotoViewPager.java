/*
 * Swallows the IllegalArgumentException that ViewPager's touch handling can throw, in both the
 * intercept path and the touch path. Each catch logs the stack trace and answers false.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos. A multi-touch zoom inside a page can hand the pager a pointer
 * index it no longer tracks, and ViewPager then throws IllegalArgumentException; such an event is
 * dropped instead.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Here false means the pager does not take over the gesture, so the event stays with
            // the page's child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The event counts as not consumed by the pager.
            return false;
        }
    }
}
