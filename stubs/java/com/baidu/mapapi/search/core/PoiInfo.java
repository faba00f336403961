/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): one point of interest (value
 * class); only the members the app calls.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
