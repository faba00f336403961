/*
 * Loads a day's target details and saves a day target's text through the CRM API. A load first
 * hides the content layout and shows the loading text. A result that isInvalidEntity rejects shows
 * the empty layout; any other result shows the details. Any non-null result also passes its
 * calendar targets to the view. A save reports back the caller's own goal text and completion
 * flag, not the server's reply.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class EverydayTargetDetailsPresenter extends BasePresenterImpl<TargetContract.TargetView>
        implements TargetContract.TargetPresenter {

    private ApiClientHolder dataManager;

    @Inject
    public EverydayTargetDetailsPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }


    @Override
    public void loadDetails(String searchKeyword) {
        dataManager.getCrmApi().getDayDetail(getKey(), searchKeyword)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        view.hideContentLayout();
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity data) {
                        // The calendar targets below are shown even when the entity counts as
                        // invalid, as long as it is not null.
                        if (isInvalidEntity(data)) {
                            view.showEmptyLayout();
                        } else {
                            view.showTargetDetails(data);
                        }
                        if (data != null) {
                            view.showCalendarTargets(data.calendarTarget);
                        }
                    }
                });
    }


    /**
     * Invalid means null, a blank memberName, no curTarget, or a curTarget whose xtTargetDayId is
     * 0. For example, a present name with curTarget.xtTargetDayId 0 gives true, so the empty
     * layout shows while calendar targets still render.
     */
    private boolean isInvalidEntity(EverydayTargetDetailsEntity entity) {
        return entity == null ||
                TextUtils.isEmpty(entity.memberName) ||
                entity.curTarget == null ||
                entity.curTarget.xtTargetDayId == 0;
    }

    @Override
    public void saveRemark(long targetId, final String receivedGoal, final boolean isCompleted) {
        dataManager.getCrmApi().updateDayTarget(getKey(), targetId, receivedGoal).compose(RxSchedulers.applySchedulers())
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
                        view.onSaveSummarySuccess(receivedGoal, isCompleted);
                    }
                });
    }

}
