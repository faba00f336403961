/*
 * Drives the follow-up submission screen. It loads the customer by member id, the dynamic form
 * configuration and the meeting list, uploads a single image per call, and finally posts the
 * follow-up record. Image upload uses the long-timeout client; the other requests use the normal
 * CRM API, and all of them are bound to the activity's DESTROY event. submitFollowUp takes image
 * ids as a string and serializes all of its fields into one JSON body through
 * buildFollowUpSubmitBody. A load failure switches the view to a network-error or service-error
 * page, while an upload failure only shows a toast.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FollowUpSubmitPresenter extends BasePresenterImpl<FollowUpSubmitContract.FollowUpSubmitView> implements FollowUpSubmitContract.Presenter {
    /**
     * API client holder from injection; it supplies both the normal and the long-timeout CRM API.
     */
    private ApiClientHolder service;

    @Inject
    public FollowUpSubmitPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * 获取经销商详情
     */
    @Override
    public void loadCustomerDetail(long coe) {

        // Looks the customer up by member id, passed as coe. Success hands the entity to
        // onFormLoaded and does not call showContentPage here. isNetworkError decides which error
        // page a failure shows.
        service.getCrmApi().getCustomerByMemberId(getKey(), coe).compose(RxSchedulers.applySchedulers()).compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {

              @Override
              protected void onStart() {
                  view.showProgress();
              }

              @Override
              public void onSuccess(DealerCustomerEntity entity) {
                  view.onFormLoaded(entity);
              }

              @Override
              public void onFailure(ApiException exception) {
                  super.onFailure(exception);

                  if (exception.isNetworkError()) {
                      view.showNetworkErrorPage();
                  } else {
                      view.showServiceErrorPage();
                  }
              }
          });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void uploadImage(final File file) {

        // The session key travels as a text/plain multipart part next to the file.
        final RequestBody key = RequestBody.create(MediaType.parse("text/plain"), getKey());

        // The part name file1 and file name img.jpg are fixed, so the server sees each image as
        // img.jpg whatever the local file is called.
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file1", "img.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));

        // 使用长超时的接口上传
        service.getCrmLongTimeoutApi().uploadImage(key, imageFile).compose(RxSchedulers.applySchedulers()).compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<UploadImageEntity>() {
              @Override
              protected void onStart() {
                  view.showLoading(ResourceUtils.getString(R.string.main_loading));
              }

              @Override
              protected void onFinish() {
                  // onFinish resets the screen with showEmpty rather than a hide call.
                  view.showEmpty();
              }

              @Override
              public void onSuccess(UploadImageEntity entity) {
                  // file is captured final so the view can pair the returned image entity with the
                  // local file it came from.
                  view.onImageUploaded(entity, file);
                  ToastUtils.show(R.string.main_upload_success);
              }

              @Override
              public void onFailure(ApiException exception) {
                  super.onFailure(exception);
                  ToastUtils.show(R.string.main_upload_failure);
              }
          });
    }

    /**
     * 提交跟进人工单
     *
     * @param customerId  客户ID
     * @param fileIds  上传图片IDs
     */
    @SuppressWarnings("unchecked")
    @Override
    public void submitFollowUp(String notes, String summary, long orderId, long customerId, long memberId,
                               String fileIds, String lat, String lng, int type, long serviceId, Integer isJoinMeeting, Integer number, Integer isMeetingCharge,
                               Long meetingId, int userType, Integer attendSalonMeeting, Object dynamicFormData, List<GoodEntity> goodsList) {
        // The session key is sent both as the first argument and as the token field inside the
        // JSON body. There is no onFailure override, so a failed submit gets only the base
        // observer's handling and onSubmitSuccess is not called.
        service.getCrmApi().addMemberFollow(getKey(),
          buildFollowUpSubmitBody(notes, summary, orderId, customerId, memberId, fileIds, lat, lng, type, serviceId, isJoinMeeting, number, isMeetingCharge, meetingId, userType, attendSalonMeeting, dynamicFormData, goodsList))
          .compose(RxSchedulers.applySchedulers())
          .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<String>() {

              @Override
              protected void onStart() {
                  view.showLoading(ResourceUtils.getString(R.string.main_loading));
              }

              @Override
              protected void onFinish() {
                  view.showEmpty();
              }

              @Override
              public void onSuccess(String result) {
                  view.onSubmitSuccess();
              }
          });
    }

    /**
     * The config is requested for the view's submit type with the fixed value 290 as the last
     * argument. On success the form is handed over first and the content page shown second.
     */
    @Override
    public void loadDynamicForm() {
        // getSubmitType() must not return null, since intValue() is called on it.
        service.getCrmApi().listDynamicFormConfigs(getKey(),
          view.getSubmitType().intValue(),
          290)
          .compose(RxSchedulers.applySchedulers())
          .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<DynamicFormConfigEntity>() {

              @Override
              protected void onStart() {
                  view.showProgress();
              }

              @Override
              public void onSuccess(DynamicFormConfigEntity result) {
                  view.onFormConfigLoaded(result);
                  view.showContentPage();
              }

              @Override
              public void onFailure(ApiException exception) {
                  super.onFailure(exception);
                  if (exception.isNetworkError()) {
                      view.showNetworkErrorPage();
                  } else {
                      view.showServiceErrorPage();
                  }
              }
          });
    }

    /**
     * 获取会议列表
     */
    @Override
    public void loadMeetingList(long coe, int timeType, long isPay, final boolean refresh) {
        // The request uses the fixed values 1, 1 and 5 around timeType and isPay. refresh plays no
        // part in the request; it is only passed back with the result to onMtMeetingsLoaded.
        service.getCrmApi().getMtMeetingList(getKey(), coe, 1, timeType, isPay, 1, 5).compose(RxSchedulers.applySchedulers())
          .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
          .subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {

              @Override
              protected void onStart() {
                  view.showLoading(ResourceUtils.getString(R.string.main_loading));
              }

              @Override
              protected void onFinish() {
                  view.showEmpty();
              }

              @Override
              public void onSuccess(List<MTMeetingEntity> entityList) {
                  view.onMtMeetingsLoaded(entityList, refresh);
              }
          });
    }

    /**
     * 构造提交跟进人日志请求数据
     */
    private RequestBody buildFollowUpSubmitBody(String notes, String summary, long orderId,
                                                   long customerId, long memberId, String fileIds, String lat, String lng, int type, long serviceId, Integer isJoinMeeting,
                                                   Integer number, Integer isMeetingCharge, Long meetingId, int userType, Integer attendSalonMeeting, Object dynamicFormData, List<GoodEntity> goodsList) {
        // Server keys differ from parameter names: notes→remark, summary→remark2,
        // orderId→xtOrderId, type→followServiceType, serviceId→followServiceId,
        // isJoinMeeting→attendMtMeeting, number→guestNum, isMeetingCharge→isPay,
        // attendSalonMeeting→isMarkBusiness. Renaming a key changes what the server receives.
        Map<String, Object> params = new HashMap<>();
        params.put("token", getKey());
        params.put("remark", notes);
        params.put("remark2", summary);
        params.put("xtOrderId", orderId);
        params.put("customerId", customerId);
        params.put("memberId", memberId);
        params.put("imagesIds", fileIds);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("followServiceType", type);
        params.put("followServiceId", serviceId);
        params.put("attendMtMeeting", isJoinMeeting);
        params.put("guestNum", number);
        params.put("isPay", isMeetingCharge);
        params.put("meetingId", meetingId);
        params.put("userType", userType);
        params.put("isMarkBusiness", attendSalonMeeting);
        // dynamicFormData is typed Object, so Gson serializes it by its runtime type. goodsList
        // entries are serialized field by field as GoodEntity objects.
        params.put("dynamicForm", dynamicFormData);
        params.put("goodsList", goodsList);

        Gson gson = new Gson();
        // Example: notes "ok", orderId 7 and customerId 9 give a JSON object containing
        // "remark":"ok", "xtOrderId":7 and "customerId":9, in HashMap order rather than put order.
        String jsonStr = gson.toJson(params);

        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }
}
