/*
 * Fetches one date's target details from the CRM API and saves a target update, driving the
 * summary view through its loading, empty, content and error states. Both requests run on the
 * schedulers from RxSchedulers and are tied to the activity's DESTROY event. Each observer's
 * onStart, onSuccess, onFailure and onFinish hooks call back into the view. The view field is not
 * declared here, so it comes from BasePresenterImpl and must be attached before either call is
 * made.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * Loads one day's target summary and saves its remark.
 */
public class EverydaySummaryPresenter extends BasePresenterImpl<EverydayTargetContract.SummaryView>
        implements EverydayTargetContract.SummaryPresenter {
    private ApiClientHolder service;

    @Inject
    public EverydaySummaryPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * 获取每日目标数据
     */
    @Override
    public void loadTargetDetails(String date) {
        // getKey() is not declared here, so it comes from the base class; it is sent with every
        // request, and the DESTROY binding ties the request to the activity's lifetime.
        service.getCrmApi().getDayDetail(getKey(), date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        // The loading view replaces the page content while the details are
                        // fetched; success or failure then replaces it again.
                        view.showLoadingView();
                    }

                    @Override
                    public void onSuccess( EverydayTargetDetailsEntity result) {
                        // A result that counts as invalid shows the empty view, not an error view.
                        if (isInvalidEntity(result)) {
                            view.showEmptyView();
                        } else {
                            view.showTargetDetails(result);
                            view.showContentView();
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        // The base observer's handling runs first, and only then is the screen
                        // switched to one of the two error views.
                        super.onFailure(exception);

                        // Network failures get their own view; every other API error shows the
                        // generic error view.
                        if (exception.isNetworkError()) {
                            view.showNetworkErrorView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }

    /**
     * A null result or an empty memberName both mean there is no target data for that date.
     */
    private boolean isInvalidEntity(EverydayTargetDetailsEntity result) {
        return result == null || TextUtils.isEmpty(result.memberName);
    }

    /**
     * 保存目标数据
     */
    @Override
    public void submitRemark(long typeId, final String underlingId, final boolean refresh) {
        // underlingId and refresh are not changed here; they are handed back as given to
        // onSaveSuccess.
        service.getCrmApi().updateDayTarget(getKey(), typeId, underlingId).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        // Saving uses a dialog over the page rather than the loading page, so the
                        // details already shown stay in place.
                        view.showLoadingDialog(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        // onFailure is not overridden here, so a failed save gets only the base
                        // observer's handling after this dialog closes.
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess( String result) {
                        // The string the server returns is not used.
                        view.onSaveSuccess(underlingId, refresh);
                    }
                });
    }
}
