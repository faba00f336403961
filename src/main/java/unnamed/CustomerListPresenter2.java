/*
 * Loads the customer list for a fragment from an IMCustomerFilterTagContainer. Both public methods
 * turn the container's single tags into Long ids and split its tagInfos list into two
 * comma-separated id strings, then call getMemberList with the same argument layout. loadCustomers
 * shows a spinner. reloadCustomers shows none, cancels an earlier reload still in progress, and
 * reports onRefreshComplete. The id-building code appears in both methods, so a change to one must
 * be copied to the other.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class CustomerListPresenter2 extends BaseContractPresenter<CustomerListContract.View> implements CustomerListContract.Presenter {

    private ApiClientHolder dataManager;

    /**
     * Subscription of the most recent reload only; loadCustomers does not store its own, so a
     * reload cannot cancel it.
     */
    private Disposable disposable;

    @Inject
    public CustomerListPresenter2(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * container must not be null; any of its single tags may be null, which sends a null id.
     */
    @Override
    public void loadCustomers(IMCustomerFilterTagContainer container) {

        Long projectId = container.projectTag != null ? container.projectTag.tagId : null;
        Long agentLevelId = container.agentLevelTag != null ? container.agentLevelTag.tagId : null;
        Long followLevelId = container.followLevelTag != null ? container.followLevelTag.tagId : null;
        // Here container.tagType is a tag object whose tagId becomes propertyLabelId; it is
        // unrelated to the int tagType on each entry of tagInfos.
        Long propertyLabelId = container.tagType != null ? container.tagType.tagId : null;
        String crmTagIdArr = null;
        String propertyLabelIdArr = null;
        // When ListUtils.isEmpty reports tagInfos as empty, both id strings stay null and are sent
        // as null.
        if (!ListUtils.isEmpty(container.tagInfos)) {
            StringBuffer propertyLabelIdBuffer = new StringBuffer();
            StringBuffer crmTagIdBuffer = new StringBuffer();
            for (IMCustomerFilterTag tag : container.tagInfos) {
                // tagType 1 marks a property label; every other value goes to the CRM tag list.
                // Example: tags (type 1, id 5), (type 2, id 7), (type 1, id 9) build "5,9," and
                // "7,".
                if (tag.tagType == 1) {
                    propertyLabelIdBuffer.append(tag.tagId).append(",");
                } else {
                    crmTagIdBuffer.append(tag.tagId).append(",");
                }
            }
            // Each id was followed by a comma, so the last character is removed and "5,9," becomes
            // "5,9". A buffer that received no ids stays empty, and its string stays null rather
            // than becoming an empty string.
            if (propertyLabelIdBuffer.length() > 0) {
                propertyLabelIdBuffer.deleteCharAt(propertyLabelIdBuffer.length() - 1);
                propertyLabelIdArr = propertyLabelIdBuffer.toString();
            }
            if (crmTagIdBuffer.length() > 0) {
                crmTagIdBuffer.deleteCharAt(crmTagIdBuffer.length() - 1);
                crmTagIdArr = crmTagIdBuffer.toString();
            }
        }

        // Same fixed arguments as CustomerFilterPresenter.loadCustomers: two nulls, then 1 and
        // Integer.MAX_VALUE.
        dataManager.getImApi().getMemberList(getKey(), projectId, null, null, agentLevelId,
                propertyLabelId, crmTagIdArr, propertyLabelIdArr, followLevelId,
                1, Integer.MAX_VALUE).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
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
                        view.onCustomerListLoaded(result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // The toast appears only when offline. showServiceErrorPage runs on every
                        // failure.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        view.showServiceErrorPage();
                    }
                });
    }

    @Override
    public void reloadCustomers(IMCustomerFilterTagContainer container) {
        Long projectId = container.projectTag != null ? container.projectTag.tagId : null;
        Long agentLevelId = container.agentLevelTag != null ? container.agentLevelTag.tagId : null;
        Long followLevelId = container.followLevelTag != null ? container.followLevelTag.tagId : null;
        Long propertyLabelId = container.tagType != null ? container.tagType.tagId : null;
        String crmTagIdArr = null;
        String propertyLabelIdArr = null;
        if (!ListUtils.isEmpty(container.tagInfos)) {
            StringBuffer propertyLabelIdBuffer = new StringBuffer();
            StringBuffer crmTagIdBuffer = new StringBuffer();
            for (IMCustomerFilterTag tag : container.tagInfos) {
                if (tag.tagType == 1) {
                    propertyLabelIdBuffer.append(tag.tagId).append(",");
                } else {
                    crmTagIdBuffer.append(tag.tagId).append(",");
                }
            }
            if (propertyLabelIdBuffer.length() > 0) {
                propertyLabelIdBuffer.deleteCharAt(propertyLabelIdBuffer.length() - 1);
                propertyLabelIdArr = propertyLabelIdBuffer.toString();
            }
            if (crmTagIdBuffer.length() > 0) {
                crmTagIdBuffer.deleteCharAt(crmTagIdBuffer.length() - 1);
                crmTagIdArr = crmTagIdBuffer.toString();
            }
        }

        // Cancels the earlier reload before the new one starts, so an older response cannot arrive
        // after a newer filter's result.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        dataManager.getImApi().getMemberList(getKey(), projectId, null, null, agentLevelId,
                propertyLabelId, crmTagIdArr, propertyLabelIdArr, followLevelId,
                1, Integer.MAX_VALUE).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Recorded so the next reloadCustomers call can cancel it.
                        CustomerListPresenter2.this.disposable = d;
                    }

                    @Override
                    protected void onFinish() {
                        // Ends the refresh state on the view; this path shows no spinner.
                        view.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(IMCustomerListEntity result) {
                        view.onCustomerListLoaded(result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        // Unlike loadCustomers, this path has no spinner to hide on failure, so
                        // only the error page is shown.
                        view.showServiceErrorPage();
                    }
                });
    }
}
