/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): a segmented control of text tabs, keeping the
 * current tab and calling OnTabSelectListener; only the members the app calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(String[] titles) {
        // An empty array just gives no tabs here, whereas the library throws IllegalStateException
        // for null or empty titles.
        setTabs(Arrays.asList(titles));
    }
}
