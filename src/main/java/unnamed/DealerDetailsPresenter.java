/*
 * Fetches a dealer's summary details for a dealer and organisation, and sends changed dealer
 * information back to the CRM API. Both requests follow the same chain: take the CRM API from the
 * injected ApiClientHolder, pass the key from getKey(), apply RxSchedulers, bind to the view's
 * activity DESTROY event, then forward results to the view through a BaseHttpObserver. The view
 * gets showLoading on start and hideLoading on finish and again after a failure.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import javax.inject.Inject;

/**
 * info: 加载经销商详情并提交经销商信息
 */
public class DealerDetailsPresenter extends BasePresenterImpl<DealerContract.View> implements DealerContract.Presenter {

    /**
     * Injected through the constructor; both requests use it as their only data source.
     */
    private ApiClientHolder repository;

    @Inject
    public DealerDetailsPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * 加载经销商详情的数据
     */
    @Override
    public void loadDetails(Long dealerId, Long orgId) {
        repository.getCrmApi()
                .getDealerSummaryDetail(getKey(), dealerId, orgId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(DealerDetailsEntity dealerDetailsEntity) {
                        // The entity goes straight to the view; no mapping or null check happens
                        // here.
                        view.showDetails(dealerDetailsEntity);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Base failure handling runs first, then the indicator is hidden so a
                        // failed request does not leave it showing.
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * 提交经销商信息
     */
    @Override
    public void submit(Map<String, Object> params) {
        repository.getCrmApi()
                .updateDirectorInfo(getKey(), params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The reply string is ignored; success only tells the view that its data
                        // changed.
                        view.onDataChanged();
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }
}
