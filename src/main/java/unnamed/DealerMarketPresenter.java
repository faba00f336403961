/*
 * Loads a dealer's market details and the list of all market causes from the CRM API, and submits
 * a selected cause for a market record. loadMarketDetails shows the progress indicator when it
 * starts, but only refreshMarketDetails hides it, after the causes arrive. The indicator therefore
 * stays up until that second call succeeds. Every request is tied to the view's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerMarketDetailsEntity;
import com.lansanex.oa.xt.data.entity.MarketCauseEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class DealerMarketPresenter extends BaseContractPresenter<DealerMarketContract.View2>
        implements DealerMarketContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public DealerMarketPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadMarketDetails(long id) {
        // On failure, isNetworkError chooses between a full-page network error state and a service
        // error state.
        apiManager.getCrmApi().getMarketDetail(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerMarketDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        // This showProgress is paired with the hideProgress in
                        // refreshMarketDetails, not with anything in this observer.
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(DealerMarketDetailsEntity dealerMarketDetailsEntity) {
                        view.showMarketDetails(dealerMarketDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }

    @Override
    public void submitMarketCause(long id, String remarkSelect) {
        // remarkSelect is sent as given. The string in the reply is ignored, and success only
        // tells the view to show its no-cause state.
        apiManager.getCrmApi().addMarketSummary(getKey(), id, remarkSelect)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        // The loading message shown here is cleared in onFinish.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.showNoCause();
                    }
                });
    }

    @Override
    public void refreshMarketDetails() {
        // Fetches every market cause for the current key. The list reaches the view before the
        // progress indicator is hidden.
        apiManager.getCrmApi().getAllMarketCauses(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MarketCauseEntity>>() {
                    @Override
                    public void onSuccess(List<MarketCauseEntity> list) {
                        view.showMarketCauses(list);
                        view.hideProgress();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }
}
