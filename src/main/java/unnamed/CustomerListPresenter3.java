/*
 * Searches customers by keyword through the IM member list request and hands the records to the
 * view. searchCustomer shows a loading indicator around its request, while searchCustomerByInput
 * shows none and disposes its previous in-flight search before starting another, so only the
 * latest keyword's reply reaches the view.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;
import io.reactivex.disposables.Disposable;

public class CustomerListPresenter3 extends BasePresenterImpl<ImCustomerSearchContract.ImCustomerSearchView> implements ImCustomerSearchContract.Presenter {

    private ApiClientHolder dataManager;
    /**
     * Subscription of the latest searchCustomerByInput request; null until the first such call.
     */
    private Disposable disposable;

    @Inject
    public CustomerListPresenter3(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void searchCustomer(String keyWorld) {
        // The keyword fills the third argument; page 1 with size Integer.MAX_VALUE asks for all
        // matches in one reply.
        dataManager.getImApi().getMemberList(getKey(),null,keyWorld,null,null,
                null,null,null,null,
                1,Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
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
                    public void onSuccess(IMCustomerListEntity customerListEntity) {
                        view.showSearchResult(customerListEntity.records);
                    }
                });
    }

    @Override
    public void searchCustomerByInput(String keyWorld) {
        // cancel the previous search before starting a new one
        if(disposable != null && !disposable.isDisposed()) {
            // Disposing drops the older reply, so results for an outdated keyword are not shown
            // after a newer search starts.
            disposable.dispose();
        }
        // Same request as searchCustomer, but with no loading indicator and no onFinish handling.
        dataManager.getImApi().getMemberList(getKey(),null,keyWorld,null,null,
                null,null,null,null,
                1,Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so the next searchCustomerByInput call can dispose this request before
                        // its reply arrives; searchCustomer() does not record its subscription.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(IMCustomerListEntity customerListEntity) {
                        view.showSearchResult(customerListEntity.records);
                    }
                });
    }


}
