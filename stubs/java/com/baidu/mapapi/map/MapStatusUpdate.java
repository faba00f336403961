/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a camera change to apply to a BaiduMap
 * (new centre and zoom); only the members the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
