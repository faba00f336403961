/*
 * Presents the list of day targets and adds a new target window. refreshTargetList fetches all day
 * goals and switches the view between progress, content, empty and error pages. loadTargetList
 * sends a start time, an end time and a days string to the server under a loading indicator, and
 * reports success by showing the empty-target state. Both requests are bound to the activity's
 * DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class TodayTargetPresenter extends BaseContractPresenter<TodayTargetContract.View2> implements TodayTargetContract.Presenter {
    private ApiClientHolder apiProvider;

    @Inject
    public TodayTargetPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void refreshTargetList() {
        // The request needs only the presenter's key, and it always fetches the whole list.
        apiProvider.getCrmApi().getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    protected void onStart() {
                        // The view shows a progress state rather than the loading dialog used by
                        // loadTargetList.
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> todayTargetDataEntityList) {
                        // A null or empty result is reported as showEmptyPage, and showTargetList
                        // is not called.
                        if (ListUtils.isEmpty(todayTargetDataEntityList)) {
                            view.showEmptyPage();
                        } else {
                            // The list is handed to the view before showContentPage is signalled.
                            view.showTargetList(todayTargetDataEntityList);
                            view.showContentPage();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // super.onFailure runs first. Only network errors then go to
                        // showServiceErrorPage; every other ApiException ends in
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
    public void loadTargetList(long startTime, long endTime, String bestOrderingDays) {
        // The three inputs go to addTargetDay as given; this method sends data and does not read
        // the list.
        apiProvider.getCrmApi().addTargetDay(getKey(), startTime, endTime, bestOrderingDays)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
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
                        // The response string is not used. Success only switches the view to the
                        // empty-target state, and refreshTargetList is not called from here.
                        view.showTargetEmpty();
                    }
                });
    }

}
