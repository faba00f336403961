/*
 * Loads one earnings detail record for an activity screen. loadEarningsDetail sends the id to the
 * earnings API, ties the call to the activity's DESTROY event through RxLifecycleUtils, and moves
 * the View2 between loading, content and error states from the observer callbacks. The repository
 * is supplied once, through the injected constructor.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class EarningsDetailPresenter extends BasePresenterImpl<MyEarningsDetailContract.View2> implements MyEarningsDetailContract.Presenter {
    @Inject
    public EarningsDetailPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    @Override
    public void loadEarningsDetail(String bizId) {
        // Nothing is sent until subscribe(). onStart and onFinish wrap the request with the view's
        // showError(loading text) and showEmpty calls. onSuccess hands data.getData() to the view
        // before it switches to the content page.
        repository.getEarningsApi().getEarningsDetail(bizId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseEarningsObserver<BaseEarningsHttpEntity<MyEarningsDetailEntity>>() {
                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(BaseEarningsHttpEntity<MyEarningsDetailEntity> data) {
                        view.showEarningsDetail(data.getData());
                        view.showContentPage();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The base observer's own failure handling runs first. After that,
                        // e.isNetworkError() decides which of the two error pages the view shows.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }
}
