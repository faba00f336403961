/*
 * Calls the logout endpoint with the current key and clears the local session through UserManager
 * only after the server reports success. The loading string shows at start and showEmpty runs at
 * finish.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class CacheClearPresenter extends BasePresenterImpl<RefreshContract.View2>
        implements RefreshContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public CacheClearPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void refreshData() {
        dataManager.getCrmApi().logout(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Local logout depends on server success; if the request fails,
                        // UserManager keeps its current user.
                        UserManager.getInstance().logout();
                    }

                });

    }

}
