package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * Presenter for the customer details screen. It loads one customer by code or by id, depending on
 * what the view supplies.
 */
public class CustomerDetailsPresenter extends BasePresenterImpl<CustomerDetailsContract.View> implements CustomerDetailsContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public CustomerDetailsPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * A non-empty hx user id always wins. The customer id is read and converted with Long.valueOf only
     * when the hx user id is null or empty. Both branches produce the same observable type, so one
     * subscriber handles either.
     */
    @Override
    public void loadCustomerDetails() {
        // Look up by customer id when no hx user id is available
        (TextUtils.isEmpty(view.getHxUserId())
                ? dataManager.getImApi().getMemberDetails(getKey(), Long.valueOf(view.getCustomerId()))
                : dataManager.getImApi().getMemberDetailsByHxUserId(getKey(), view.getHxUserId()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<IMCustomerDetailsEntity>() {
            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(IMCustomerDetailsEntity result) {
                view.showCustomerDetails(result);
            }
        });
    }
}
