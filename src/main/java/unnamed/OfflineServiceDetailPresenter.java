/*
 * Drives an offline service detail screen through the CRM API: loading the detail, sending ratings
 * and status changes, and recording the day's target. loadServiceDetail switches between progress,
 * content and error pages, while the other calls show the loading string through showError and
 * clear it with showEmpty. createServiceDetail chains two requests: it first fetches today's goal
 * and, when none is set, loads all day goals through loadTodayTargetData and passes them with the
 * detail to showServiceTargets. saveServiceDetail separately sends a service id and an event id
 * with today's date to addTargetDay. Every subscription is bound to the activity's destroy event,
 * and the presenter keeps no state besides the injected ApiClientHolder.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.OfflineServiceDetailEntity;
import com.lansanex.oa.xt.data.entity.ServiceTeacherEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class OfflineServiceDetailPresenter extends BasePresenterImpl<OfflineServiceDetailContract.View2>
        implements OfflineServiceDetailContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public OfflineServiceDetailPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadServiceDetail(long workId) {
        dataManager.getCrmApi().getOfflineServiceDetail(getKey(), workId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<OfflineServiceDetailEntity>() {

                    // This observer uses the page progress state rather than the loading string
                    // and has no onFinish, so the page state is set only by onSuccess or
                    // onFailure.
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(final OfflineServiceDetailEntity entity) {
                        // The detail is handed to the view before showContentPage is called.
                        view.showServiceDetail(entity);
                        view.showContentPage();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Base handling runs first. A network error then maps to
                        // showServiceErrorPage, and any other ApiException maps to
                        // showNetworkErrorPage.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }

                    }

                });
    }

    @Override
    public void submitServiceRating(long workId, long teacherId, int serviceScoreId, int serviceScorextId) {
        // The workId, teacherId and two score ids go to getDispatchTargetUsers; the reply is a
        // list of service teachers shown through showServiceTeachers.
        dataManager.getCrmApi().getDispatchTargetUsers(getKey(), workId, teacherId, serviceScoreId, serviceScorextId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<ServiceTeacherEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(final List<ServiceTeacherEntity> entities) {
                        view.showServiceTeachers(entities);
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

    @Override
    public void updateServiceStatus(long serviceId, int status, long userId) {
        // Sends the new status for serviceId together with userId; the reply string is ignored and
        // success calls showEmptyServices.
        dataManager.getCrmApi().dispatchOfflineService(getKey(), serviceId, status, userId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showEmptyServices();
                    }

                });
    }

    @Override
    public void loadServiceTeachers(long eventId, long serviceId) {
        // Sends eventId and serviceId to returnOfflineService. The result string is ignored and
        // success only calls showRefreshing.
        dataManager.getCrmApi().returnOfflineService(getKey(), eventId, serviceId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showRefreshing();
                    }

                });
    }

    @Override
    public void createServiceDetail(final OfflineServiceDetailEntity detailEntity) {
        dataManager.getCrmApi().getCurrentDayGoal(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity.Target entity) {
                        // A null target and a target with id 0 both count as no goal for today;
                        // for example a target with xtTargetDayId 0 and non-zero counts still goes
                        // to loadTodayTargetData.
                        if (entity == null || entity.xtTargetDayId == 0) {
                            loadTodayTargetData(detailEntity);
                        } else {
                            // The counts are posted on the app event bus in the order visitsAll,
                            // joins, targetVisits, targetJoins, which must match the
                            // TodayTargetEvent constructor.
                            AppEventBusProvider.getBus()
                                    .post(new TodayTargetEvent(
                                            entity.visitsAll,
                                            entity.joins,
                                            entity.targetVisits,
                                            entity.targetJoins));

                            view.showSaveSuccess(detailEntity);
                            // This observer has no onFinish, so showEmpty is called here; on the
                            // other branch the observer in loadTodayTargetData calls it, leaving
                            // the loading string up across both requests.
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

    /**
     * There is no onStart here, so the loading string from createServiceDetail stays until this
     * observer calls showEmpty on success or failure.
     */
    private void loadTodayTargetData(final OfflineServiceDetailEntity detailEntity) {
        dataManager.getCrmApi().getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {

                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> entities) {
                        // When the list is empty a toast is shown instead of the target list;
                        // showEmpty runs after either branch.
                        if (CollectionUtils.isEmpty(entities)) {
                            ToastUtils.show(R.string.dealer_customer_not_find_all_day_goal);
                        } else {
                            view.showServiceTargets(entities, detailEntity);
                        }

                        view.showEmpty();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

    @Override
    public void saveServiceDetail(final long serviceId, long eventId, final OfflineServiceDetailEntity entity) {
        // Formats the device's current date as a four-digit year, month and day joined by hyphens,
        // so the target is filed under the day the call is made.
        String date = DateParseUtils.format(new Date(), "yyyy-MM-dd");

        dataManager.getCrmApi().addTargetDay(getKey(),
                serviceId,
                eventId,
                date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply string is not used; the toast is shown, then showSaveSuccess
                        // receives the entity passed to this method.
                        ToastUtils.show(R.string.dealer_customer_submit_today_target_success);
                        view.showSaveSuccess(entity);
                    }

                });
    }

}
