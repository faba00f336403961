/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): result of an address-to-point
 * search. The app never starts one, so it only appears in OnGetGeoCoderResultListener; only the
 * members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
