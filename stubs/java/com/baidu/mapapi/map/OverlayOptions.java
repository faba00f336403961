/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the description from which
 * BaiduMap.addOverlay makes an Overlay; only the members the app calls.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
