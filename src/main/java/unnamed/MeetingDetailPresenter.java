/*
 * Fetches one meeting's detail record for the given id, flag and counts and shows it. A progress
 * indicator covers the request, and a failure switches the view to a full-page network or service
 * error state.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class MeetingDetailPresenter extends BaseContractPresenter<MeetingDetailContract.View2> implements
        MeetingDetailContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public MeetingDetailPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void updateMeetingStatus(long id, long flag, int counts) {
        // id, flag and counts are passed through unchanged. The progress indicator is hidden only
        // on success, after showMeetingDetail.
        apiManager.getCrmApi().getMtMeetingInfo(getKey(), id, flag, counts)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MTMeetingEntity>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(MTMeetingEntity meetingDetailEntity) {
                        view.showMeetingDetail(meetingDetailEntity);
                        view.hideProgress();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // super.onFailure runs before the view picks its error page from
                        // isNetworkError.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }
}
