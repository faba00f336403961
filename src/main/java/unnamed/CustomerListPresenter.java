/*
 * Drives a paged customer list inside a fragment and the daily-target check that runs before a
 * customer is opened. Both page loads post a filter body rebuilt from the view's screen state on
 * every call, at 5 rows per page; page 1 creates the page object for the view and later pages
 * update the one the view already holds. checkVisitTarget either opens the customer at once or,
 * when today has no target, chains to loadTodayTargets for a choice dialog, and submitTodayTarget
 * saves the choice and then opens the customer. Every request is tied to the fragment's DESTROY
 * event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomerListPresenter extends AbstractRefreshPresenter<DealerCustomerListContract.DealerCustomerListView> implements DealerCustomerListContract.DealerCustomerListPresenter {

    private ApiClientHolder service;

    @Inject
    public CustomerListPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * On success the rows and the server's PageInfo (current page, page size, total pages, total
     * records) go into a new DealerCustomerEntityPage for showItem. The statistic refresh event is
     * posted only from this success path, so counts refresh whenever the list reloads from page 1
     * but not while paging.
     */
    @Override
    public void loadFirstPage() {
        service.getCrmApi().getCustomerList(getKey(),
                1,// 默认第1页数据
                5,// 每页展示5条数据
                buildFilterBody()
        ).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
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

                        // 通知刷新统计数据
                        AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // super runs first, so the base observer's own error handling comes before
                        // the view's error page.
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
     * The next page number is read from view.getPage() when the call is made, so the view must
     * already hold a page; a null one throws before any request goes out. The filter body is also
     * rebuilt from the current screen state.
     */
    @Override
    public void loadNextPage() {
        service.getCrmApi().getCustomerList(getKey(),
                view.getPage().getNextPageNo(),// 加载下一页数据
                5,// 每页展示5条数据
                buildFilterBody()
        ).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> datas, PageInfo pageInfo) {
                        // Paging fields are written onto the view's existing page object rather
                        // than a new one, so the following getNextPageNo works from these server
                        // values; only the new rows go to showList.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;
                        view.showList(datas);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // Nothing else changes on failure, so the page fields still describe the
                        // last page that loaded and a retry asks for the same next page.
                        super.onFailure(exception);
                        view.showLoadMoreError();// 加载更多失败
                    }
                });
    }

    /**
     * 查询当日目标
     */
    @Override
    public void checkVisitTarget(int moduleType, long serviceId, DealerCustomerEntity customer) {
        (moduleType == 2 ? service.getCrmApi().getMtTargetDay(getKey(), serviceId) : service.getCrmApi().getCurrentDayGoal(getKey()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
                    // This indicator is hidden by each outcome below except the one that chains to
                    // loadTodayTargets; that call has no onStart of its own and hides the
                    // indicator when it finishes.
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
                        // moduleType 2 was answered by getMtTargetDay with serviceId and is judged
                        // by mtTargetDayId; any other value was answered by getCurrentDayGoal,
                        // which gets no serviceId, and is judged by xtTargetDayId. A null target
                        // or an id of 0 counts as no target for today.
                        if(moduleType == 2) {
                            if(target == null || target.mtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                view.onCustomerClick(customer);
                                view.hideLoading();
                            }
                        } else {
                            if(target == null || target.xtTargetDayId == 0) {
                                // 没有创建当日目标，去创建
                                loadTodayTargets(customer);
                            } else {
                                // Only this branch publishes the found target's visitsAll, joins,
                                // targetVisits and targetJoins as a TodayTargetEvent before
                                // opening the customer.
                                AppEventBusProvider.getBus().post(new TodayTargetEvent(target.visitsAll, target.joins, target.targetVisits, target.targetJoins));
                                view.onCustomerClick(customer);
                                view.hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches all of today's target options under the loading indicator that checkVisitTarget left
     * showing, and hides it on success and on failure.
     */
    private void loadTodayTargets(DealerCustomerEntity customer) {
        service.getCrmApi().getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> datas) {
                        // When the list is empty, a toast stands in for the dialog and the
                        // customer is not opened; otherwise the options and the customer go to
                        // showTodayTargetDialog.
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
     * moduleType 2 saves through addMtTargetDay with targetId and location, leaving targetDayId
     * unused; other values save through addTargetDay with targetId, targetDayId and today's device
     * date formatted yyyy-MM-dd, leaving location unused. A successful save shows a confirmation
     * toast and opens the customer, which ends the flow checkVisitTarget began.
     */
    @Override
    public void submitTodayTarget(int moduleType, long targetId, long targetDayId, long location, DealerCustomerEntity customer) {
        (moduleType == 2 ?
                service.getCrmApi().addMtTargetDay(getKey(), targetId, location) :
                service.getCrmApi().addTargetDay(getKey(), targetId, targetDayId, DateParseUtils.format(new Date(), "yyyy-MM-dd")))


                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // Loading is hidden in onFinish, not in onSuccess; with no failure override, a
                    // failed save neither shows the toast nor opens the customer.
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show(R.string.dealer_customer_submit_today_target_success);
                        view.onCustomerClick(customer);
                    }
                });
    }

    /**
     * Reads every value from the view at call time: the user type, the current order id sent as
     * serviceId, and the screen entity's list type, sort, isVisited and selfVisited tags, tag ids,
     * meeting ids, intention and attendMtMeeting. A new Gson serialises the map into an
     * application/json body; by default it leaves out entries whose value is null, so an unset
     * filter is omitted.
     */
    private RequestBody buildFilterBody() {
        Map<String, Object> map = new HashMap<>();
        map.put("moduleType", view.getUserType());
        map.put("listType", view.getScreenEntity().customerListTypeTag);
        map.put("serviceId", view.getCurrentOrderId());
        map.put("orderType", view.getScreenEntity().customerListSortTag);
        map.put("isVisited", view.getScreenEntity().customerListVisitsTag);
        map.put("selfVisited", view.getScreenEntity().customerListSelfVisitedTag);
        map.put("tagIds", view.getScreenEntity().getCustomertagIds());// 标签
        map.put("meetingIds", view.getScreenEntity().getCustomerMeetingIds());// 活动
        map.put("intention", view.getScreenEntity().intention);
        map.put("attendMtMeeting", view.getScreenEntity().attendMtMeeting);// 参加活动
        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }
}
