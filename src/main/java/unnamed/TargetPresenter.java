/*
 * Drives a dealer's daily-target page: it records and edits visits, loads and assigns day targets,
 * uploads photos and lists meetings, all through the CRM API in the injected ApiClientHolder and
 * bound to the activity's DESTROY event. The type argument picks the target calls: 2 selects
 * getMtTargetDay and addMtTargetDay, keyed by customer, and any other value selects
 * getCurrentDayGoal and addTargetDay. getTodayTargetData and loadTodayTargets work as a pair: when
 * no target exists, the first leaves the loading indicator up and the second fetches the candidate
 * targets and ends it. The other requests show loading on start and hide it on finish.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * info: [经销商今日目标]页面P层实例
 */
public class TargetPresenter extends BasePresenterImpl<DealerEditAddCustomerContract.View> implements DealerEditAddCustomerContract.Presenter {

    /**
     * Set by the injected constructor; every request here goes through it, the upload through its
     * long-timeout client.
     */
    private ApiClientHolder repository;

    @Inject
    public TargetPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * 提交拜访
     */
    @Override
    public void addCustomer(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtTargetDayId, long visitTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn) {
        // Saves a new visit against the day target xtTargetDayId. The null in the edit-time slot
        // is what separates a new visit from updateCustomer, which uses the same endpoint.
        // visitLocation must not be null because its fields are read directly. The request is
        // dropped when the activity is destroyed.
        repository.getCrmApi()
                .getCustomerById_addOrUpdate(getKey(),
                        customerName, customerCode, deptCode, visitWay, feedBack, meetingCode, visitAddress, visitLocation.lat, visitLocation.lng,
                        visitLocation.province, visitLocation.city, visitLocation.area, smallScreenQuantity, largeScreenQuantity, printerQuantity, remarks,
                        xtTargetDayId, visitTime, null,
                        objectType, cmeComBefore, cmeComHuizhong, cmeComLater, kdmsdJoinCtn, kdmsdSubmitCtn, kdmsdUseCtn, dmsBillNo, oe3Ctn, oe3UserCtn)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Long>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // The indicator is hidden here; there is no onFailure override, so failures
                    // get only the base handling.
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        // The Long in the reply is passed on with isMeetingStart; this presenter
                        // does not interpret it.
                        view.onAddSuccess(isMeetingStart, aLong);
                    }
                });
    }

    /**
     * 修改拜访
     */
    @Override
    public void updateCustomer(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtVisitId, long visitTime, long editTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn) {
        // Uses the same addOrUpdateCustomer endpoint as a new visit. The differences are that xtVisitId
        // takes the target-day slot and editTime is non-null.
        repository.getCrmApi()
                .getCustomerById_addOrUpdate(getKey(),
                        customerName, customerCode, deptCode, visitWay, feedBack, meetingCode, visitAddress, visitLocation.lat, visitLocation.lng,
                        visitLocation.province, visitLocation.city, visitLocation.area, smallScreenQuantity, largeScreenQuantity, printerQuantity, remarks,
                        xtVisitId, visitTime, editTime,
                        objectType, cmeComBefore, cmeComHuizhong, cmeComLater, kdmsdJoinCtn, kdmsdSubmitCtn, kdmsdUseCtn, dmsBillNo, oe3Ctn, oe3UserCtn)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Long>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // As in addCustomer, the indicator is hidden in onFinish and failures get only
                    // the base handling.
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Long list) {
                        // The Long in the reply is not used; the view receives the editTime that
                        // was sent, together with isMeetingStart.
                        view.onUpdateSuccess(isMeetingStart, editTime);
                    }
                });
    }

    /**
     * 加载目标详情
     */
    @Override
    public void getTodayTargetData(final int type, final long customerId) {

        //type=2，加载经销商天目标
        (type == 2 ? repository.getCrmApi().getMtTargetDay(getKey(), customerId) : repository.getCrmApi().getCurrentDayGoal(getKey()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
                    @Override
                    protected void onStart() {
                        // The indicator started here is closed by this observer only on failure or
                        // when a target exists.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // No onFinish override is used, because the no-target path must leave the
                    // indicator on for loadTodayTargets to close.
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity.Target target) {
                        // This test must match the request choice above: type 2 read the Mt day
                        // target for the customer, so its mtTargetDayId is checked.
                        if (type == 2) {
                            // A null body or an id of 0 counts as no target; the return skips
                            // hideLoading so the loading carries on into loadTodayTargets.
                            if (target == null || target.mtTargetDayId == 0) {
                                //今日没目标，加载今日目标列表
                                loadTodayTargets();
                                return;
                            }
                            view.onSaveRequested();
                            view.hideLoading();
                        } else {
                            // The daily-goal response is tested on xtTargetDayId instead, with the
                            // same null-or-0 rule.
                            if (target == null || target.xtTargetDayId == 0) {
                                //今日没目标，加载今日目标列表
                                loadTodayTargets();
                                return;
                            }

                            //发送今日目标数据更新事件
                            AppEventBusProvider.getBus().post(new TodayTargetEvent(
                                    target.visitsAll,
                                    target.joins,
                                    target.targetVisits,
                                    target.targetJoins
                            ));
                            // Only this branch posts TodayTargetEvent before notifying the view;
                            // the type 2 branch calls onSaveRequested without an event.
                            view.onSaveRequested();
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * 加载今日目标
     */
    private void loadTodayTargets() {
        // Has no onStart of its own and relies on the indicator already shown by
        // getTodayTargetData. A null or empty list shows a toast and leaves the view's list
        // untouched.
        repository.getCrmApi()
                .getAllDayGoals(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
                    @Override
                    public void onFailure(ApiException e) {
                        // On failure the indicator from getTodayTargetData is also closed, after
                        // the base handling.
                        super.onFailure(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<TodayTargetDataEntity> list) {
                        if (CollectionUtils.isEmpty(list)) {
                            ToastUtils.show(R.string.dealer_customer_not_find_all_day_goal);
                        } else {
                            // The whole list goes to showSetTargetDialog unfiltered.
                            view.showSetTargetDialog(list);
                        }
                        // Hidden on both branches, which ends the loading that began in
                        // getTodayTargetData.
                        view.hideLoading();
                    }
                });
    }

    /**
     * 选择目标
     *
     * @param targetId 天目标id
     */
    @Override
    public void submitTodayTarget(int type, long targetId, long xtJoinId, long customerId) {

        (type == 2
                ? repository.getCrmApi().addMtTargetDay(getKey(), targetId, customerId)
                : repository.getCrmApi().addTargetDay(getKey(), targetId, xtJoinId, DateParseUtils.format(new Date(), "yyyy-MM-dd")))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    // The request above depends on type: 2 sends targetId with customerId, any
                    // other value sends targetId with xtJoinId and the device's current date
                    // formatted as yyyy-MM-dd at the moment of the call.
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        // Hidden in onFinish; there is no onFailure override, so a failure gets
                        // only the base handling.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The reply string is ignored; success calls onSaveRequested, the same
                        // callback getTodayTargetData uses when a target exists.
                        view.onSaveRequested();
                    }
                });
    }

    /**
     * 图片上传
     */
    @Override
    public void uploadImage(final File file) {
        // The key is wrapped as a text/plain request body so it travels as its own part of the
        // multipart upload.
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), getKey());
        // The file goes in form field file1 under the fixed name img.jpg, whatever the file is
        // really called, with media type multipart/form-data.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file1", "img.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // The long-timeout client is used for this upload, unlike every other request in this
        // presenter.
        repository.getCrmLongTimeoutApi()
                .uploadImage(keyBody, filePart)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UploadImageEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(UploadImageEntity uploadImageEntity) {
                        // The original File is handed back together with the server's response,
                        // then a success toast is shown.
                        view.onImageUploaded(uploadImageEntity, file);
                        ToastUtils.show(R.string.main_upload_success);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // Failure adds an upload-failure toast after the base handling.
                        ToastUtils.show(R.string.main_upload_failure);
                    }
                });
    }

    /**
     * 加载会议列表
     */
    @Override
    public void getMtMeetingList(long customerId, int type, long sectionId) {
        // Sends customerId, a fixed 1, type and sectionId, then the same fixed 1 and 5 that
        // MeetingListPresenter uses.
        repository.getCrmApi()
                .getMtMeetingList(getKey(), customerId, 1, type, sectionId, 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    // Only the list reaches onMtMeetingsLoaded; no page object is built, unlike
                    // MeetingListPresenter.loadMeetings.
                    @Override
                    public void onSuccess(List<MTMeetingEntity> list) {
                        view.onMtMeetingsLoaded(list);
                    }
                });
    }
}
