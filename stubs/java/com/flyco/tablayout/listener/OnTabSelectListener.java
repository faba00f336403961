/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): told when a tab is tapped (a new one, or the
 * current one again); only the members the app calls.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
