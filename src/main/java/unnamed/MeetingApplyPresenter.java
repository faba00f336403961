/*
 * Loads and confirms a meeting guest application for an activity screen. loadApply fetches the
 * application by id and shows it, an empty page or an error. submitApply sends the guest count and
 * note, then reports success to the view. Both calls go through the CRM API with getKey() and are
 * bound to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MeetingApplyEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class MeetingApplyPresenter extends BasePresenterImpl<MeetingApplyContract.View2> implements MeetingApplyContract.Presenter {
    @Inject
    public MeetingApplyPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    @Override
    public void loadApply(long applyId) {
        repository.getCrmApi().getMeetingGuestDetail(getKey(), applyId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MeetingApplyEntity>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(MeetingApplyEntity apply) {
                        // A successful response with a null body counts as no application, so the
                        // empty page is shown instead of the content page.
                        if (apply == null) {
                            view.showEmptyPage();
                        } else {
                            view.showApply(apply);
                            view.showContentPage();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Error code "ERR_01015" is handled instead of the base failure handling:
                        // its server message goes straight to showApplyError. Every other code
                        // runs super.onFailure first and then picks an error page through
                        // e.isNetworkError().
                        if (e.code.equals("ERR_01015")) {
                            view.showApplyError(e.message);
                        } else {
                            super.onFailure(e);
                            if (e.isNetworkError()) {
                                view.showServiceErrorPage();
                            } else {
                                view.showNetworkErrorPage();
                            }
                        }
                    }
                });
    }

    @Override
    public void submitApply(long id, long shoppingMallId, int vipCount, String note) {
        // onStart and onFinish wrap the request with the view's showError(loading text) and
        // showEmpty calls. onFailure is not overridden here, so failures get only the base
        // observer's handling.
        repository.getCrmApi().confirmMeetingGuest(getKey(), id, vipCount, note)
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
                    public void onSuccess(String data) {
                        view.showSubmitSuccess();
                    }
                });
    }
}
