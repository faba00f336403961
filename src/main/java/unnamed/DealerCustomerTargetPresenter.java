/*
 * Works out whether a dealer customer already has today's visit target, and either opens project
 * authorization or lets the user pick a goal first. checkProjectAuth reads the day's target,
 * choosing the endpoint by customer type. When no target id is set, it chains into
 * loadTodayTargetData, which fetches the selectable goals and hands them to the view's dialog.
 * submitTodayTarget then records the chosen goal and opens project authorization. Each request
 * goes through RxSchedulers.applySchedulers and is bound to the fragment's DESTROY event through
 * RxLifecycleUtils.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/** 客户今日目标的加载与提交 */
public class DealerCustomerTargetPresenter extends BasePresenterImpl<VisitListContract.VisitListView>
        implements VisitListContract.VisitListPresenter {
    /**
     * API client holder set by the injected constructor; every request here goes through its CRM
     * API.
     */
    private ApiClientHolder service;

    /**
     * DealerCustomerTargetPresenterFactory.get calls this with the holder taken from its provider.
     */
    @Inject
    public DealerCustomerTargetPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * Type 2 reads the mt day target for orderId; any other type reads the current-day goal and
     * does not use orderId. The loading indicator shown in onStart is not hidden on the paths that
     * fall through to loadTodayTargetData. That request hides it instead, so one indicator stays
     * up across both calls.
     */
    @Override
    public void checkProjectAuth(final int customerType, long orderId, final DealerCustomerEntity entity) {
        (customerType == 2 ? service.getCrmApi().getMtTargetDay(getKey(), orderId)
                : service.getCrmApi().getCurrentDayGoal(getKey()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {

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
                        // Example: customerType 2 with mtTargetDayId 15 goes straight to project
                        // authorization. mtTargetDayId 0 or a null target loads the goal list, so
                        // the user sets a target first.
                        if (customerType == 2) {
                            // 类型2：mt目标日Id不为0时直接显示今日目标，否则加载今日目标数据
                            if (target == null || target.mtTargetDayId == 0) {
                                loadTodayTargetData(entity);
                            } else {
                                view.gotoProjectAuth();
                                view.hideLoading();
                            }
                        } else {
                            // 其他类型：xt目标日Id不为0时发送今日目标事件并显示，否则加载今日目标数据
                            if (target == null || target.xtTargetDayId == 0) {
                                loadTodayTargetData(entity);
                            } else {
                                // Only this non-2 path posts the visit and join totals and targets
                                // as a TodayTargetEvent before navigating. The type 2 path posts
                                // no event.
                                AppEventBusProvider.getBus().post(new TodayTargetEvent(
                                  target.visitsAll, target.joins, target.targetVisits, target.targetJoins));
                                view.gotoProjectAuth();
                                view.hideLoading();
                            }
                        }
                    }
                });

    }

    /** 加载今日目标数据，为空时提示，否则交由界面显示 */
    private void loadTodayTargetData(final DealerCustomerEntity entity) {
        // This observer has no onStart override, so it relies on the indicator already opened by
        // checkProjectAuth. entity is passed through unchanged so the dialog works on the same
        // customer.
        service.getCrmApi().getAllDayGoals(getKey()).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> list) {
                        // A list that CollectionUtils.isEmpty reports as empty gives a toast and
                        // no dialog. hideLoading follows either branch, closing the indicator left
                        // open by the calling request.
                        if (CollectionUtils.isEmpty(list)) {
                            ToastUtils.show(R.string.dealer_customer_not_find_all_day_goal);
                        } else {
                            view.showTodayTargetDialog(list, entity);
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * Type 2 posts addMtTargetDay with orderId and customerId and does not use coe. Other types
     * post addTargetDay with orderId, coe and the device's current date formatted as yyyy-MM-dd,
     * and do not use customerId. Success shows a toast and moves to project authorization; the
     * loading indicator is hidden in onFinish.
     */
    @Override
    public void submitTodayTarget(int customerType, long orderId, long coe, long customerId,
                                  DealerCustomerEntity entity) {
        (customerType == 2 ? service.getCrmApi().addMtTargetDay(getKey(), orderId, customerId) :
                service.getCrmApi().addTargetDay(getKey(), orderId, coe,
                        DateParseUtils.format(new Date(), "yyyy-MM-dd")))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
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
                    public void onSuccess(String s) {
                        ToastUtils.show(R.string.dealer_customer_submit_today_target_success);
                        view.gotoProjectAuth();
                    }
                });
    }

}
