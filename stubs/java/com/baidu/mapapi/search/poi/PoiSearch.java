/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): holds the POI result listener
 * until destroy(). The app starts no POI search, so no search request is written here; only the
 * members the app calls.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
