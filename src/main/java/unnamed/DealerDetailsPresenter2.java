/*
 * Fetches one dealer's details by id and shows them on an activity screen. The request is tied to
 * the activity's DESTROY event, and a loading indicator is shown from onStart until the request
 * finishes.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class DealerDetailsPresenter2 extends BasePresenterImpl<DealerDetailsContract.View2>
        implements DealerDetailsContract.Presenter {
    private ApiClientHolder repository;

    @Inject
    public DealerDetailsPresenter2(ApiClientHolder repository) {
        this.repository = repository;
    }

    @Override
    public void loadDealerDetails(long dealerId) {
        // The dealer id is passed to getDealerInfo unchanged, together with the presenter's key.
        repository.getCrmApi().getDealerInfo(getKey(), dealerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(DealerDetailsEntity details) {
                        // The entity goes to the view as received; no null check is made here.
                        view.showDetails(details);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // The base failure handling runs first, and then hideLoading is called
                        // here as well as in onFinish.
                        super.onFailure(exception);
                        view.hideLoading();
                    }
                });
    }


}
