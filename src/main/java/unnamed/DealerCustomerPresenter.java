/*
 * Runs three CRM lookups keyed by a string id and sends each result to a different view method.
 * All three show the loading text on start and hide it on finish. Only the typed customer lookup
 * overrides failure handling: it turns the ERR_01018 error code into a customer-specific message.
 * The other two fall back to the observer's default failure behavior. Every request is tied to the
 * activity's DESTROY event.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class DealerCustomerPresenter extends BasePresenterImpl<DealerCustomerContract.View2> implements
        DealerCustomerContract.Presenter {
    /**
     * Holds the API client given to the constructor; each method reads the CRM API from it on
     * every call.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public DealerCustomerPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void loadDealerCustomersByType(String id, Integer level) {
        // level is a boxed Integer and is passed to getCustomerInfoByMobile as given.
        apiProvider.getCrmApi().getCustomerInfoByMobile(getKey(), id, level)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle
                        (view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(DealerCustomerEntity dealerCustomerEntity) {
                        view.showDealerCustomer(dealerCustomerEntity);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // TextUtils.isEmpty is checked first, so a null code never reaches equals.
                        // For example, code "ERR_01018" shows e.message through showCustomerError
                        // and skips the default handling. A null code, an empty code or any other
                        // code goes to super.onFailure.
                        if (!TextUtils.isEmpty(e.code) && e.code.equals("ERR_01018")) {
                            // The base onFailure is not called in this branch, so its usual
                            // handling is skipped for this code.
                            view.showCustomerError(e.message);
                        } else {
                            super.onFailure(e);
                        }
                    }
                });
    }

    @Override
    public void loadDealerCustomers(String id) {
        // The Boolean from checkMobileNumber goes straight into setRefreshing.
        apiProvider.getCrmApi().checkMobileNumber(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Boolean>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    // There is no onFailure override here, so errors get the observer's default
                    // handling.
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.setRefreshing(aBoolean);
                    }
                });
    }

    @Override
    public void loadMtCustomerInfo(String id) {
        // Calls getMtCustomerInfo and passes the result to showDealerCustomerUpdate.
        apiProvider.getCrmApi().getMtCustomerInfo(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle
                        (view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    // The request has the same shape as the typed lookup, but the result goes to
                    // showDealerCustomerUpdate. Failures get default handling, with no ERR_01018
                    // special case.
                    @Override
                    public void onSuccess(DealerCustomerEntity dealerCustomerEntity) {
                        view.showDealerCustomerUpdate(dealerCustomerEntity);
                    }
                });
    }

}
