/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): receives GeoCoder results on
 * the main thread; only the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult geoCodeResult);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);
}
