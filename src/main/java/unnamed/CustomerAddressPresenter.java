/*
 * Saves a customer's address: updateProfile builds a JSON body from the eight fields, posts it to
 * updateCustomerAddress and tells the view on success. The loading string shows at start, and
 * showEmpty runs at finish and again after the base failure handling. The subscription is bound to
 * the activity's destroy event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 客户地址presenter
 */
public class CustomerAddressPresenter extends BasePresenterImpl<ProfileUpdateContract.View2>
        implements ProfileUpdateContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public CustomerAddressPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void updateProfile(Long id, Long userId, String province, String city, String area,
                              String address, String lat, String lng) {
        // The body is built before the request is created, so the field values are captured at the
        // moment of the call.
        dataManager.getCrmApi().updateCustomerAddress(getKey(), buildAddressRequestBody(id, userId, province, city, area, address, lat, lng))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showUpdateSuccess();
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });

    }

    /**
     * 客户地址修改RequestBody
     *
     * @param id      客户id
     * @param userId  会员id
     * @param province 省
     * @param city    市
     * @param region  区
     * @param address 地址
     * @param lat     纬度
     * @param lng     经度
     */
    private RequestBody buildAddressRequestBody(Long id, Long userId, String province, String city,
                                                String region, String address, String lat, String lng) {
        // The map keys are the JSON field names sent to the server; the region parameter is stored
        // under "area" and id under "customerId".
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("customerId", id);
        jsonParams.put("memberId", userId);
        jsonParams.put("province", province);
        jsonParams.put("city", city);
        jsonParams.put("area", region);
        jsonParams.put("address", address);
        jsonParams.put("lat", lat);
        jsonParams.put("lng", lng);
        // Gson turns the map into one JSON object; for example id 7 and province "A" give the
        // entries "customerId":7 and "province":"A", with key order left to the HashMap.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonParams));
    }
}
