/*
 * Drives a paged customer keyword search inside an activity, 5 rows at a time, and the
 * daily-target check that runs before a found customer is acted on. Both page loads post a body
 * built at call time from the view's user type, current id and search keyword; page 1 creates a
 * page object for the view and later pages update the one it holds. checkVisitTarget either hands
 * the customer to handleCustomerAction at once or chains to loadTodayTargets for a choice dialog,
 * after which submitTodayTarget saves the choice. Every request is tied to the activity's DESTROY
 * event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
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

public class CustomerSearchPresenter extends AbstractRefreshPresenter<TargetDetailContract.TargetDetailView> implements TargetDetailContract.TargetDetailPresenter {

    private ApiClientHolder service;

    @Inject
    public CustomerSearchPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * Requests page 1 and wraps the rows and the server's PageInfo in a new
     * DealerCustomerEntityPage for showItem; unlike a list reload, no statistic event is posted
     * from here.
     */
    @Override
    public void loadFirstPage() {
        service.getCrmApi().searchCustomers(getKey(), 1, 5, buildKeywordBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> datas, PageInfo pageInfo) {
                        DealerCustomerEntityPage page = new DealerCustomerEntityPage();
                        page.datas = datas;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showItem(page);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // The base observer's failure handling runs before the view switches to an
                        // error page.
                        super.onFailure(exception);
                        // Only network errors put the view in the failed state. Other errors reach
                        // the view as showNetworkErrorPage, after the base handling in super.
                        if(exception.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }

    /**
     * Reads the next page number from view.getPage() when called, so the view must already hold a
     * page; a null page throws before any request. The keyword is read again as well, so the
     * request carries whatever the view returns at that moment.
     */
    @Override
    public void loadNextPage() {
        service.getCrmApi().searchCustomers(getKey(), view.getPage().getNextPageNo(), 5, buildKeywordBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> datas, PageInfo pageInfo) {
                        // Paging fields are written onto the existing page object, and only the
                        // new rows are passed to showList.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;
                        view.showList(datas);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // Only the load-more error is shown, so the page fields still point at the
                        // last page that loaded.
                        super.onFailure(exception);
                        view.showLoadMoreError();
                    }
                });
    }

    @Override
    public void checkVisitTarget(int moduleType, long serviceId, DealerCustomerEntity customer) {
        (moduleType == 2 ? service.getCrmApi().getMtTargetDay(getKey(), serviceId) : service.getCrmApi().getCurrentDayGoal(getKey()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
                    // The indicator stays up when the flow goes on to loadTodayTargets, which
                    // hides it; every other outcome hides it in this observer.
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
                        // moduleType 2 checks mtTargetDayId from getMtTargetDay, queried with
                        // serviceId; any other value checks xtTargetDayId from getCurrentDayGoal.
                        // A null target or an id of 0 means there is no target for today.
                        if(moduleType == 2) {
                            if(target == null || target.mtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                view.handleCustomerAction(customer);
                                view.hideLoading();
                            }
                        } else {
                            if(target == null || target.xtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                // Only in this branch are the found target's counts posted as a
                                // TodayTargetEvent, before the customer is handled.
                                AppEventBusProvider.getBus().post(new TodayTargetEvent(target.visitsAll, target.joins, target.targetVisits, target.targetJoins));
                                view.handleCustomerAction(customer);
                                view.hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Continues checkVisitTarget under its loading indicator and ends it on both outcomes: an
     * empty option list gives a toast, otherwise the options and the customer go to
     * showTodayTargetDialog.
     */
    private void loadTodayTargets(DealerCustomerEntity customer) {
        service.getCrmApi().getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> datas) {
                        if(CollectionUtils.isEmpty(datas)) {
                            ToastUtils.show(R.string.dealer_customer_not_find_all_day_goal);
                        } else {
                            view.showTodayTargetDialog(datas, customer);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Uses addMtTargetDay with targetId and location for moduleType 2, and addTargetDay with
     * targetId, targetDayId and the device date as yyyy-MM-dd otherwise; each ignores the argument
     * the other uses. Success confirms with a toast and passes the customer to
     * handleCustomerAction; there is no failure override.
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
                        view.handleCustomerAction(customer);
                    }
                });
    }

    /**
     * Built fresh for each page request from the view; a new Gson turns the three values into an
     * application/json body, and with default settings a null keyword is left out of it.
     */
    private RequestBody buildKeywordBody() {
        Map<String, Object> map = new HashMap<>();
        map.put("moduleType", view.getVisitUserType());
        map.put("serviceId", view.getCurrentId());
        map.put("keyword", view.getSearchKeyword());
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }
}
