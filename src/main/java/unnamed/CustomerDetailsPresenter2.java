/*
 * Fetches one customer's details from the IM API and hands them to the view, with a loading
 * indicator shown while the request runs. The customer id is read from the view when the call
 * starts. The subscription is bound to the activity's DESTROY event, so the callbacks stop
 * reaching the view once the activity is gone.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class CustomerDetailsPresenter2 extends BasePresenterImpl<CustomerDetailsContract.CustomerDetailsView>
        implements CustomerDetailsContract.CustomerDetailsPresenterApi {

    /**
     * IM API client source; set once by the injected constructor and only read afterwards.
     */
    private ApiClientHolder apiManager;

    @Inject
    public CustomerDetailsPresenter2(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadCustomerDetails() {
        // Sends the session key together with the view's current customer id; the view gets the
        // entity only through onSuccess.
        apiManager.getImApi().getMemberDetailsByHxUserId(getKey(), view.getCustomerId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        // Clears the indicator that onStart showed, so each request shows it and
                        // then hides it.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMCustomerDetailsEntity entity) {
                        view.showCustomerDetails(entity);
                    }

                });
    }


}
