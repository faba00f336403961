/*
 * Sends a password change through the CRM api and reports the result to the view. The loading
 * indicator is shown when the request starts and hidden in onFinish, and showChangeSuccess is
 * called on success. Failures get BaseHttpObserver's default handling, since onFailure is not
 * overridden here.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class PasswordPresenter extends BasePresenterImpl<PasswordContract.View2> implements PasswordContract.Presenter {
    /**
     * Set once by the injected constructor; it supplies the CRM api.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public PasswordPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        // newPassword fills both of the last two arguments of updatePassword, so the caller passes
        // it only once.
        apiProvider.getCrmApi().updatePassword(oldPassword, newPassword, newPassword)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Nothing from the response is passed on; the returned string is not read.
                        view.showChangeSuccess();
                    }
                });

    }
}
