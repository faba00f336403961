/*
 * Loads, for a meeting subject screen in an activity, the user's tags and one partner's meeting
 * list as two separate requests. Each shows the loading indicator when it starts, hides it in
 * onFinish and passes its list unchanged to the view; neither overrides failure, so errors get
 * only the base observer's handling. Both requests are tied to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingSubjectEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class MeetingSubjectPresenter extends BasePresenterImpl<MeetingSubjectContract.MeetingSubjectView> implements MeetingSubjectContract.MeetingSubjectPresenter {

    private ApiClientHolder service;

    @Inject
    public MeetingSubjectPresenter(ApiClientHolder service) {
        this.service = service;
    }

    @Override
    public void loadTagList() {
        // A null Integer is sent as the tag argument; the cast fixes its static type for the call.
        service.getCrmApi().getUserTags(getKey(), (Integer) null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity.TagList>>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<DealerCustomerEntity.TagList> tags) {
                        view.showTagList(tags);
                    }
                });
    }


    /**
     * partnerId goes to getDealerMeetingList as given, and the returned list reaches showSubjects
     * without any filtering.
     */
    @Override
    public void loadMeetingSubjects(long partnerId) {
        service.getCrmApi().getDealerMeetingList(getKey(), partnerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MTMeetingSubjectEntity>>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<MTMeetingSubjectEntity> data) {
                        view.showSubjects(data);
                    }
                });
    }
}
