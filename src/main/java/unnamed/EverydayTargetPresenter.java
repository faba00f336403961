/*
 * Shows today's goal, fetched with the session key, in a view bound to the activity's DESTROY
 * event. The two public methods differ only in whether a loading indicator surrounds the request.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * Both methods send the same getCurrentDayGoal request and pass the resulting Target to
 * showTarget.
 */
public class EverydayTargetPresenter extends BasePresenterImpl<EverydayTargetContract.View2>
        implements EverydayTargetContract.Presenter {
    /**
     * API client holder from injection; its CRM API serves both calls.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public EverydayTargetPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void refreshEverydayTargets() {
        // No onStart or onFinish override, so this call shows no loading indicator. Failures get
        // only the base observer's handling.
        apiProvider.getCrmApi().getCurrentDayGoal(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle
                        (view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity.Target target) {
                        view.showTarget(target);
                    }
                });
    }

    @Override
    public void loadEverydayTargets() {
        // Opens the loading indicator in onStart and closes it in onFinish around the request.
        apiProvider.getCrmApi().getCurrentDayGoal(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle
                        (view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }
                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity.Target target) {
                        view.showTarget(target);
                    }
                });
    }
}
