/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): reverse-geocodes through the
 * project's server replacement, GET map/reversegeocode?lat=&lng= answering
 * {"sematicDescription":"", "addressDetail":{"province":"","city":"","district":"","street":""},
 *  "pois":[{"name":"","address":"","lat":0.0,"lng":0.0}]}.
 * The result (location = the point asked about) reaches the listener on the main looper; after
 * destroy() nothing is delivered. Only the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapSearchClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        final LatLng location = option.location;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("lat", String.valueOf(location.latitude));
        params.put("lng", String.valueOf(location.longitude));
        MapSearchClient.get("reversegeocode", params, new MapSearchClient.Callback<ReverseGeoCodeResult>() {
            @Override
            public ReverseGeoCodeResult parse(JSONObject json, SearchResult.ERRORNO error) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.error = error;
                if (json == null) {
                    return result;
                }
                result.location = location;
                result.sematicDescription = json.optString("sematicDescription", null);
                JSONObject detail = json.optJSONObject("addressDetail");
                if (detail != null) {
                    ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
                    component.province = detail.optString("province", null);
                    component.city = detail.optString("city", null);
                    component.district = detail.optString("district", null);
                    component.street = detail.optString("street", null);
                    result.addressDetail = component;
                }
                JSONArray pois = json.optJSONArray("pois");
                result.poiList = new ArrayList<>();
                if (pois != null) {
                    for (int i = 0; i < pois.length(); i++) {
                        JSONObject item = pois.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        PoiInfo poi = new PoiInfo();
                        poi.name = item.optString("name", null);
                        poi.address = item.optString("address", null);
                        if (item.has("lat") && item.has("lng")) {
                            poi.location = new LatLng(item.optDouble("lat"), item.optDouble("lng"));
                        }
                        result.poiList.add(poi);
                    }
                }
                return result;
            }

            @Override
            public void deliver(ReverseGeoCodeResult result) {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
