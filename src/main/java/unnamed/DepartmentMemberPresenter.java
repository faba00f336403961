/*
 * Loads the members of one department from the IM API in two ways. loadDepartmentMembers cancels
 * the previous run it started, shows a progress page and switches to a service-error page on
 * failure. loadDepartmentMember is the refresh path and reports completion through
 * onRefreshComplete. Both use the app's schedulers, stay bound to the activity until DESTROY and
 * pass results to showDepartmentMembers.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMDepartmentMemberEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;
import io.reactivex.disposables.Disposable;

public class DepartmentMemberPresenter extends BaseContractPresenter<DepartmentMemberContract.View2> implements DepartmentMemberContract.Presenter {
    private ApiClientHolder dataManager;
    /**
     * Holds the subscription of the latest loadDepartmentMembers call; it is set in onSubscribe so
     * the next call can cancel it.
     */
    private Disposable loadDisposable;

    @Inject
    public DepartmentMemberPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadDepartmentMembers(Long departmentId) {
        // Cancelling the older request means its reply never reaches the view: after picking
        // department 1 and then 2, only department 2's members are shown, even if reply 1 arrives
        // later.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        dataManager.getImApi().getDepartmentMembers(getKey(), departmentId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMDepartmentMemberEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // super runs first so BaseImObserver's own subscription handling still
                        // happens before the handle is stored.
                        super.onSubscribe(d);
                        loadDisposable = d;
                    }

                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(IMDepartmentMemberEntity data) {
                        view.showDepartmentMembers(data);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        // The base failure handling runs first, then the error page replaces the
                        // content.
                        super.onFailure(ex);
                        view.showServiceErrorPage();
                    }
                });
    }

    @Override
    public void loadDepartmentMember(Long departmentId) {
        // This call is not stored in loadDisposable, so a newer load never cancels it. It does not
        // show loading but ends the pull-to-refresh when finished.
        dataManager.getImApi().getDepartmentMembers(getKey(), departmentId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMDepartmentMemberEntity>() {

                    @Override
                    public void onSuccess(IMDepartmentMemberEntity data) {
                        view.showDepartmentMembers(data);
                    }

                    @Override
                    protected void onFinish() {
                        view.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // A failed refresh shows the same service-error page as a failed first
                        // load.
                        view.showServiceErrorPage();
                    }
                });
    }
}
