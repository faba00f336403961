/*
 * Stand-in for the Baidu map SDK's search transport: the stand-in searches ask the project's
 * server replacement instead of the map service. GET <xt.server>map/<path>?<params> with
 * HttpURLConnection on a background thread; the answer is parsed on that thread and handed to the
 * callback on the main looper. No xt.server setting, a failed call or an unreadable answer gives
 * a null JSON object and NETWORK_ERROR, HTTP 404 gives RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class MapSearchClient {

    public interface Callback<T> {
        /**
         * Runs on the background thread; json is null when the call failed.
         */
        T parse(JSONObject json, SearchResult.ERRORNO error);

        /**
         * Runs on the main looper.
         */
        void deliver(T result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MapSearchClient() {
    }

    public static <T> void get(final String path, final Map<String, String> params, final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                SearchResult.ERRORNO error = SearchResult.ERRORNO.NETWORK_ERROR;
                String base = System.getProperty("xt.server");
                if (base != null && !base.isEmpty()) {
                    HttpURLConnection connection = null;
                    try {
                        StringBuilder url = new StringBuilder(base);
                        if (!base.endsWith("/")) {
                            url.append('/');
                        }
                        url.append("map/").append(path);
                        char separator = '?';
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (entry.getValue() == null) {
                                continue;
                            }
                            url.append(separator).append(entry.getKey()).append('=')
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            separator = '&';
                        }
                        connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            json = new JSONObject(read(connection.getInputStream()));
                            error = SearchResult.ERRORNO.NO_ERROR;
                        } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                            error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                        }
                    } catch (Exception e) {
                        json = null;
                        error = SearchResult.ERRORNO.NETWORK_ERROR;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                final T result = callback.parse(json, error);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliver(result);
                    }
                });
            }
        }, "map-search").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
