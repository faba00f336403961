/*
 * Wraps the Baidu location client as a process-wide singleton that takes one position fix per
 * start. startLocation starts the client and requests a fix. The registered listener stops the
 * client on every result and forwards it to the single stored callback, either as a received
 * location or as an error with a localized message. The callback has to be set before the result
 * arrives, since a result with no callback is dropped.
 */
package unnamed;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;

public class LocationManager {

    private static LocationManager instance;
    private LocationClient locationClient;
    private LocationCallback callback;

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    private LocationManager() {

        // Built on the application context, so the singleton does not hold any activity.
        locationClient = new LocationClient(AppApplication.getInstance());
        configureOption();

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // Stopping on every result ends the session, so each new fix needs another
                // startLocation call.
                locationClient.stop();

                // GPS, network and offline fixes count as success.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                        bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                        bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    if (callback != null) {
                        callback.onLocationReceived(bdLocation);
                    }
                }

                // Only these three failure types reach onLocationError; any other type produces no
                // callback at all.
                if (bdLocation.getLocType() == BDLocation.TypeCriteriaException ||
                        bdLocation.getLocType() == BDLocation.TypeNetWorkException ||
                        bdLocation.getLocType() == BDLocation.TypeServerError) {
                    if (callback != null) {
                        callback.onLocationError(bdLocation.getLocType(), ResourceUtils.getString(R.string.select_site_location_failure));
                    }
                }
            }
        });
    }

    /**
     * Returns itself so calls can be chained, for example startLocation().setCallback(cb).
     */
    public LocationManager startLocation() {

        if (locationClient != null) {
            locationClient.start();
            locationClient.requestLocation();
        }

        return this;
    }

    private void configureOption() {

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);


        locationClient.setLocOption(option);
    }

    /**
     * Only one callback is held; after clearing it, a later result falls through silently.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void onLocationReceived(BDLocation bdLocation);

        void onLocationError(int code, String error);
    }
}
