/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): title and icons of one CommonTabLayout tab;
 * only the members the app calls.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
