/*
 * Both checks go through getActiveNetworkInfo, which asks the ConnectivityManager from
 * AppConfig.context for the current default network and yields null when there is none.
 */
package com.lansanex.oa.xt.utils.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.AppConfig;

/**
 * Network state of the device, read through the application context kept in AppConfig.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when there is an active network that is available, even if it is still connecting.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // AppConfig.context must already be set. A missing service reads as no network, so both
        // checks then answer false.
        ConnectivityManager manager = (ConnectivityManager) AppConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
