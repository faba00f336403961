/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): a POI search result type the app's
 * listener receives but never reads; only the members the app calls.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
