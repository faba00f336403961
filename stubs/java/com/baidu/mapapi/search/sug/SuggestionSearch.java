/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug): asks the project's server
 * replacement for suggestions, GET map/suggestion?keyword=&city= answering
 * {"suggestions":[{"key":"","city":"","district":"","lat":0.0,"lng":0.0}]} (lat/lng may be left
 * out: no point). The result reaches the listener on the main looper; after destroy() nothing is
 * delivered. Only the members the app calls.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapSearchClient;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed) {
            return false;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", option.keyword);
        params.put("city", option.city);
        MapSearchClient.get("suggestion", params, new MapSearchClient.Callback<SuggestionResult>() {
            @Override
            public SuggestionResult parse(JSONObject json, SearchResult.ERRORNO error) {
                SuggestionResult result = new SuggestionResult();
                result.error = error;
                if (json == null) {
                    return result;
                }
                JSONArray array = json.optJSONArray("suggestions");
                if (array == null || array.length() == 0) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    return result;
                }
                result.suggestions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = item.optString("key", null);
                    info.city = item.optString("city", null);
                    info.district = item.optString("district", null);
                    if (item.has("lat") && item.has("lng")) {
                        info.pt = new LatLng(item.optDouble("lat"), item.optDouble("lng"));
                    }
                    result.suggestions.add(info);
                }
                return result;
            }

            @Override
            public void deliver(SuggestionResult result) {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
