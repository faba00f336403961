/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): tabs titled from a ViewPager's adapter that
 * follow the pager; a tab tap shows its page. Only the members the app calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TabStrip {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        List<String> titles = new ArrayList<>();
        // A null pager or adapter fails here with NullPointerException, where the library throws
        // IllegalStateException.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        setTabs(titles);
        setCurrentTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        viewPager.setCurrentItem(position);
    }
}
