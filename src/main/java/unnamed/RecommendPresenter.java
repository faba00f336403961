/*
 * Loads recommendation pages and submits recommendation data, both through the CRM api with
 * getKey() as the first argument. loadRecomList drives the page states: showProgress on start,
 * then the empty page, the content page, or one of two error pages. submitRecom wraps its request
 * in showLoading and hideLoading and hands the returned AuthCodeEntity to showAuthCode. Each
 * request is tied to the view's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class RecommendPresenter extends BaseContractPresenter<RecommendContract.View2> implements RecommendContract.Presenter {

    /**
     * Set once by the injected constructor; it supplies the CRM api.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public RecommendPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void loadRecomList(int type, int pageNum) {
        // type and pageNum go straight to getRecomInfoConfig. No paging state is kept here, so the
        // caller decides which page to request next.
        apiProvider.getCrmApi().getRecomInfoConfig(getKey(), type, pageNum)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<RecomInfoEntity>>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(List<RecomInfoEntity> recomInfoEntities) {
                        // Null and empty lists both go to showEmptyPage. Only a non-empty list
                        // reaches showRecomList, followed by showContentPage.
                        if (ListUtils.isEmpty(recomInfoEntities) || recomInfoEntities.size() == 0) {
                            view.showEmptyPage();
                        } else {
                            view.showRecomList(recomInfoEntities);
                            view.showContentPage();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // super.onFailure runs first. Network errors go to showServiceErrorPage,
                        // and all others go to showNetworkErrorPage.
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
    public void submitRecom(Long orderId, long userId, Long detailId, int returnAmt, int num, int productCost, String shopName, Long payUserId, Integer payType) {
        // All ten arguments after getKey() are passed through unchanged; the boxed Long and
        // Integer ones are not null-checked here.
        apiProvider.getCrmApi().getTwoCodeInfo(getKey(), orderId, userId, detailId, returnAmt, num, productCost, shopName, payUserId, payType)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<AuthCodeEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(AuthCodeEntity authCodeEntity) {
                        // The entity is handed over as received, without a null check.
                        view.showAuthCode(authCodeEntity);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // Failure hides loading after super.onFailure has handled the exception,
                        // in addition to the hide in onFinish.
                        view.hideLoading();
                    }
                });

    }
}
