/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): nothing to load here; keeps the application
 * context and the coordinate type it is given; only the members the app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }
}
