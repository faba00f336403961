/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): a row of tabs built from CustomTabEntity
 * items (title, icon above it when one is given), keeping the current tab and calling
 * OnTabSelectListener; only the members the app calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabEntities) {
        // A null list fails in addAll and an empty one just clears the row, whereas the library
        // throws IllegalStateException for both.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTabs(titles);
    }

    @Override
    void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            int icon = i == getCurrentTab() ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tabAt(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
