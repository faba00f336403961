/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug): receives SuggestionSearch results
 * on the main thread; only the members the app calls.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);
}
