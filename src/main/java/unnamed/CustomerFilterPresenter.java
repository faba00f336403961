/*
 * Drives a customer filter screen for an activity with two independent requests.
 * loadFilterConditions fetches the available conditions and switches the view between its loading,
 * empty, content, network-error and error states. loadCustomers sends the chosen filter ids to
 * getMemberList and passes the result to showCustomerCount inside a loading spinner. Both streams
 * end at the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterConditionEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class CustomerFilterPresenter extends BaseContractPresenter<ImCustomerFilterContract.ImCustomerFilterView> implements ImCustomerFilterContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public CustomerFilterPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadFilterConditions() {
        dataManager.getImApi().getSearchFilterConditions(getKey()).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerFilterConditionEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoadingView();
                    }

                    @Override
                    public void onSuccess(IMCustomerFilterConditionEntity result) {
                        // A successful response with null data counts as empty, not as an error.
                        if (result == null) {
                            view.showEmptyView();
                        } else {
                            // The content view is switched in before the conditions are handed to
                            // it.
                            view.showContentView();
                            view.showFilterConditions(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // Network errors show the network-error page. Any other API failure shows
                        // the service-error page.
                        if (e.isNetworkError()) {
                            view.showNetworkErrorView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }

    /**
     * Any of the Long ids or id strings may be null and is forwarded unchanged. Note that
     * followLevelId goes after the two id strings in the call, not in its parameter position.
     */
    @Override
    public void loadCustomers(Long projectId, Long agentLevelId, Long followLevelId, Long propertyLabelId,
                              String crmTagIdArr, String propertyLabelIdArr) {
        // The two nulls fill argument positions this screen never sets. 1 and Integer.MAX_VALUE
        // are fixed trailing arguments, the same values CustomerListPresenter2 passes.
        dataManager.getImApi().getMemberList(getKey(), projectId, null, null, agentLevelId,
                propertyLabelId, crmTagIdArr, propertyLabelIdArr, followLevelId,
                1, Integer.MAX_VALUE).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMCustomerListEntity result) {
                        view.showCustomerCount(result);
                    }
                });
    }
}
