/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map's gesture and control switches,
 * kept as set; only the members the app calls.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean rotateGesturesEnabled = true;
    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        this.overlookingGesturesEnabled = enabled;
    }
}
