/*
 * Loads the user's daily record for a given date, and looks up dealers by keyword so the first
 * match can be selected in the view. The daily load shows a loading indicator from start to
 * finish. The dealer lookup shows none and switches to an error view when it fails.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class MyDailyPresenter extends BasePresenterImpl<MyDailyContract.MyDailyView>
        implements MyDailyContract.MyDailyPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public MyDailyPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadMyDaily(String date) {
        // The date is passed on unchanged; unlike the daily report list, there is no fallback to
        // today.
        apiManager.getCrmApi().getDailyMrDaily(getKey(), date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MRMyDailyEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(MRMyDailyEntity mrMyDailyEntity) {
                        view.onMyDailyLoaded(mrMyDailyEntity);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadFirstDealer(String keyword) {
        // Requests page 1 with up to 5 dealers matching the keyword, though only the first dealer
        // is used.
        apiManager.getCrmApi().getMrDealerList(getKey(), 1, 5, keyword)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {
                    // The empty override replaces the base observer's onStart, so the base start
                    // behaviour is skipped for this lookup.
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    public void onSuccess(List<MRDealerEntity> mrDealerEntities) {
                        // An empty result leaves the page as it was. Otherwise the content page is
                        // shown again before the first dealer is shown.
                        if (!CollectionUtils.isEmpty(mrDealerEntities)) {
                            view.showContentPage();
                            // Select first dealer
                            view.onDealerLoaded(mrDealerEntities.get(0));
                        }
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // A network failure leads to the network error view, and any other failure
                        // leads to the general error view.
                        if (ex.isNetworkError()) {
                            view.showNetworkErrorView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }
}
