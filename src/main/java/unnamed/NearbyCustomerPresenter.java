/*
 * Finds customers around the device's position for a today-target screen in an activity, and runs
 * the daily-target check before a customer is visited. loadNearbyCustomers and searchCustomers
 * post the same body shape from buildSearchBody, fixed to list type 3 and a radius of 30000, and
 * differ only in keyword and endpoint; neither reads paging info. checkVisitTarget passes the
 * customer to gotoVisitOrSign at once or chains to loadTodayTargets for a target dialog, and
 * submitTodayTarget saves the chosen target and then goes on to gotoVisitOrSign. Every request is
 * tied to the activity's DESTROY event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *      经纬度（由客户端传过来）
 *      搜索（关键字）
 *      默认30km以内
 */
public class NearbyCustomerPresenter extends BasePresenterImpl<TodayTargetContract.TodayTargetView> implements TodayTargetContract.TodayTargetPresenter {

    /**
     * Supplies the CRM API for every request; getKey() from the base presenter is sent with each
     * call.
     */
    private ApiClientHolder service;

    @Inject
    public NearbyCustomerPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * 加载附近客户
     * */
    @Override
    public void loadNearbyCustomers(int moduleType, long serviceId, int referenceType, long referenceId, double longitude, double latitude) {
        // The location and reference arguments are passed straight through; referenceType and
        // referenceId land in buildSearchBody's userType and userId parameters and are sent under
        // their own key names.
        service.getCrmApi().getNearbyCustomers(getKey(),
                buildSearchBody(
                        moduleType,
                        serviceId,
                        referenceType,
                        referenceId,
                        null,// 搜索关键字为空
                        longitude,
                        latitude
                )
        ).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // The indicator is hidden before the rows are shown; PageInfo is ignored, so
                    // the returned rows form one unpaged list.
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> datas, PageInfo pageInfo) {
                        view.hideLoading();
                        view.showNearbyCustomers(datas);
                    }

                    // Failure hides the indicator and leaves the last shown list in place.
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }
                });
    }

    /**
     * 搜索客户
     * */
    @Override
    public void searchCustomers(int moduleType, long serviceId, int referenceType, long referenceId, String keyword, double longitude, double latitude) {
        // Builds the same body as the nearby load but with the caller's keyword. No loading
        // indicator is shown, and results go to showSearchResults.
        service.getCrmApi().searchNearbyCustomers(getKey(),
                buildSearchBody(
                        moduleType,
                        serviceId,
                        referenceType,
                        referenceId,
                        keyword,
                        longitude,
                        latitude
                )
        ).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> datas, PageInfo pageInfo) {
                        view.showSearchResults(datas);
                    }

                    // Failure is left to the base observer; the view is not told, so earlier
                    // search results remain.
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                    }
                });
    }

    @Override
    public void checkVisitTarget(int moduleType, long serviceId, DealerCustomerEntity customer) {
        (moduleType == 2 ? service.getCrmApi().getMtTargetDay(getKey(), serviceId) : service.getCrmApi().getCurrentDayGoal(getKey()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
                    // The indicator stays up if the target is missing, because loadTodayTargets
                    // then takes over and hides it.
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity.Target target) {
                        // moduleType 2 looks at mtTargetDayId from getMtTargetDay with serviceId;
                        // any other value looks at xtTargetDayId from getCurrentDayGoal. Null or 0
                        // means no target exists for today.
                        if(moduleType == 2) {
                            if(target == null || target.mtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                view.gotoVisitOrSign(customer);
                                view.hideLoading();
                            }
                        } else {
                            if(target == null || target.xtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                // Only this branch publishes the found target's counts as a
                                // TodayTargetEvent before going on to the visit.
                                AppEventBusProvider.getBus().post(new TodayTargetEvent(target.visitsAll, target.joins, target.targetVisits, target.targetJoins));
                                view.gotoVisitOrSign(customer);
                                view.hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Has no onStart; it ends the indicator that checkVisitTarget started, whether the options
     * arrive or the call fails.
     */
    private void loadTodayTargets(DealerCustomerEntity customer) {
        service.getCrmApi().getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> datas) {
                        // An empty option list ends the flow with a toast and no visit; otherwise
                        // the options and the customer go to showTodayTargetDialog.
                        if(CollectionUtils.isEmpty(datas)) {
                            ToastUtils.show(R.string.dealer_customer_not_find_all_day_goal);
                        } else {
                            view.showTodayTargetDialog(datas, customer);
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * moduleType 2 saves with addMtTargetDay using targetId and location; other values save with
     * addTargetDay using targetId, targetDayId and the device date as yyyy-MM-dd. After a
     * successful save a toast confirms it and the customer goes to gotoVisitOrSign; with no
     * failure override, a failed save does neither.
     */
    @Override
    public void submitTodayTarget(int moduleType, long targetId, long targetDayId, long location, DealerCustomerEntity customer) {
        (moduleType == 2 ?
                service.getCrmApi().addMtTargetDay(getKey(), targetId, location) :
                service.getCrmApi().addTargetDay(getKey(), targetId, targetDayId, DateParseUtils.format(new Date(), "yyyy-MM-dd")))


                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show(R.string.dealer_customer_submit_today_target_success);
                        view.gotoVisitOrSign(customer);
                    }
                });
    }

    /**
     * Parameter names differ from the callers' but the values arrive in the same order, so
     * userType and userId carry the reference type and id. Longitude and latitude are sent as
     * userLng and userLat.
     */
    private RequestBody buildSearchBody(int customerModuleType, long powerServiceId, int userType, long userId, String keyword, double longitude, double latitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("moduleType", customerModuleType);
        map.put("serviceId", powerServiceId);
        map.put("referenceType", userType);
        map.put("referenceId", userId);
        map.put("listType", 3);// 默认为：附近客户
        map.put("radius", 30000);// 默认30km以内
        // This is null for the nearby load, and a default Gson then drops the entry, so that body
        // carries no keyword key at all.
        map.put("keyword", keyword);
        map.put("userLng", longitude);
        map.put("userLat", latitude);
        // A new Gson per call turns the map into the application/json request body.
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

}
