/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener a LocationClient reports
 * each fix to; only the members the app calls.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation bdLocation);
}
