/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker on the map, its icon drawn with
 * the bottom centre on its position; only the members the app calls (getIcon for reading back).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
