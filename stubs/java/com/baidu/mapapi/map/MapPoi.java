/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a base-map point of interest handed to
 * OnMapClickListener.onMapPoiClick. The stand-in map draws no base-map POIs, so none is ever made;
 * only the members the app calls.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
