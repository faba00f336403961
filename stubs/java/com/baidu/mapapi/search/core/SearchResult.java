/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): base of every search result,
 * carrying its error status; only the members the app calls.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
