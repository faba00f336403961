/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): something added to a BaiduMap, carrying
 * the caller's extra Bundle; only the members the app calls.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
