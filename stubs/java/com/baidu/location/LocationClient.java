/*
 * Stand-in for the Baidu location SDK (com.baidu.location): reports the position a setting gives
 * instead of asking a location service. The fix comes from the Java system properties
 * xt.location.lat and xt.location.lng (address text from xt.location.address and
 * xt.location.describe when the option asks for them). start() and requestLocation() each ask for
 * one fix, delivered on the main looper to the registered listeners while the client is started;
 * without a position setting the report carries TypeCriteriaException. Only the members the app
 * calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean requestPending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        requestPending = false;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        // One pending request answers both start() and an immediate requestLocation().
        if (!requestPending) {
            requestPending = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!requestPending || !started) {
                        return;
                    }
                    requestPending = false;
                    BDLocation location = locate();
                    for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            });
        }
        return 0;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("xt.location.lat");
        String lng = System.getProperty("xt.location.lng");
        if (lat == null || lng == null) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        // The numbers are reported exactly as the properties give them, whatever coorType the
        // option names, while the Baidu client returns fixes in the requested coordinate system.
        location.latitude = Double.parseDouble(lat.trim());
        location.longitude = Double.parseDouble(lng.trim());
        if (option.isNeedAddress) {
            location.addrStr = System.getProperty("xt.location.address");
        }
        if (option.isNeedLocationDescribe) {
            location.locationDescribe = System.getProperty("xt.location.describe");
        }
        return location;
    }
}
