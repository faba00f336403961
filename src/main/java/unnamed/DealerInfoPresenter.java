/*
 * Loads one dealer's summary details for an organisation and shows them on a
 * DealerInfoContract.View2. It makes the same getDealerSummaryDetail call as
 * DealerDetailsPresenter, bound to the activity DESTROY event, but hands the entity to
 * showDealerDetails.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * info: 加载经销商信息
 */
public class DealerInfoPresenter extends BasePresenterImpl<DealerInfoContract.View2> implements DealerInfoContract.Presenter {

    private ApiClientHolder repository;

    @Inject
    public DealerInfoPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * 加载经销商详情的数据
     */
    @Override
    public void loadDealerDetail(Long dealerId, Long orgId) {
        // The key from the inherited getKey() is sent as the first argument, as in every request
        // in these presenters.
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
                        view.showDealerDetails(dealerDetailsEntity);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Base failure handling runs first; hideLoading follows so the indicator
                        // is not left up after an error.
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }
}
