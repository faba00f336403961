/*
 * Drives the visit record screen. It loads the customer detail and dynamic form, uploads images
 * and videos, loads meetings, and posts the visit record as JSON. handleVideo sends small files
 * straight to uploadVideoFile and routes large ones through VideoTranscoder first, falling back to
 * the source file on one specific error message. Transcode progress and upload progress both feed
 * view.showMessage. Uploads use the long-timeout client, and every request is bound to the
 * activity's DESTROY event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.entity.UploadVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VisitRecordPresenter extends BasePresenterImpl<DealerVisitContract.DealerVisitView> implements DealerVisitContract.Presenter {
    /**
     * API client holder from injection; it supplies both the normal and the long-timeout CRM API.
     */
    private ApiClientHolder service;

    @Inject
    public VisitRecordPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * 获取经销商详情
     *
     * @param customerId 客户ID
     */
    @Override
    public void loadCustomerDetail(long customerId) {

        // Looks the customer up by id with getCustomerById. Success only calls showCustomerDetail;
        // isNetworkError picks the error page on failure.
        service.getCrmApi().getCustomerById(getKey(), customerId).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {

                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(DealerCustomerEntity entity) {
                        view.showCustomerDetail(entity);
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

        // The session key is sent as a text/plain part beside the image.
        final RequestBody key = RequestBody.create(MediaType.parse("text/plain"), getKey());

        // The part name file1 and file name img.jpg are fixed for every image, whatever the local
        // file name.
        MultipartBody.Part imageFile =
                        MultipartBody.Part.createFormData("file1", "img.jpg",
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));

        // 使用长超时的接口上传
        service.getCrmLongTimeoutApi().uploadImage(key, imageFile)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UploadImageEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        // onFinish resets the screen with showEmpty.
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(UploadImageEntity entity) {
                        // The captured file lets the view match the server's image entity to the
                        // local file.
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
     * The comparison is strictly greater than 10 * 1024 * 1024 = 10485760 bytes. A file of exactly
     * 10485760 bytes is uploaded as is, while 10485761 bytes goes through transcoding.
     */
    @Override
    public void handleVideo(File file) {
        // 超过10MB的视频先压缩再上传
        if (file != null && file.length() > 10 * 1024 * 1024) {
            compressAndUploadVideo(file);
        } else {
            uploadVideoFile(file);
        }
    }

    @Override
    public void loadDynamicForm() {
        // The form config is requested with the view's customer type and the fixed value 290. On
        // success the form is shown before the content page.
        service.getCrmApi().listDynamicFormConfigs(getKey(),
          view.getCustomerType().intValue(),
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
                        view.showDynamicForm(result);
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
     * onStart opens the progress dialog with a hint, and onProgress2 forwards each progress value
     * to showMessage. Only onFinish2 and the matching error branch go on to upload.
     */
    private void compressAndUploadVideo(final File file) {
        VideoTranscoder.getInstance().transcode(file.getAbsolutePath(), new VideoTranscoder.TranscodeListener() {
            @Override
            public void onStart() {
                view.showProgressDialog();
                view.showToast(ResourceUtils.getString(R.string.main_video_compress_hint));
            }

            @Override
            public void onProgress2(int progress) {
                view.showMessage(progress);
            }

            @Override
            public void onFinish2(String path) {
                // The transcoded output at path is uploaded instead of the source, so
                // onVideoUploaded later receives the transcoded file.
                uploadVideoFile(new File(path));
                view.showToast(ResourceUtils.getString(R.string.main_upload));
                // Resets the displayed progress to 0 once the upload has been started.
                view.showMessage(0);
            }

            @Override
            public void onError2(String error) {
                // showContent leaves the transcoding state before either error outcome.
                view.showContent();
                // 未知的压缩错误时直接上传原文件
                if (error.equals("未知压缩错误")) {
                    // Falls back to the captured original file, which is above the size threshold.
                    uploadVideoFile(file);
                    view.showToast(ResourceUtils.getString(R.string.main_upload));
                    view.showMessage(0);
                } else {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onCancel2() {
                // A cancel shows a toast and uploads nothing.
                view.showContent();
                ToastUtils.show(R.string.main_video_compress_cancel_hint);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void uploadVideoFile(final File file) {
        // The session key goes as a text/plain part beside the video.
        final RequestBody key = RequestBody.create(MediaType.parse("text/plain"), getKey());

        // The listener receives progress values from ProgressRequestBody. Unlike the other
        // callbacks in this class, it checks view for null before forwarding.
        ProgressRequestBody requestBody =
                new ProgressRequestBody(MediaType.parse("multipart/form-data"), file, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(int progressValue) {
                        if (view != null) {
                            view.showMessage(progressValue);
                        }
                    }
                });

        // Unlike the image part, this keeps the real file name: a file named clip.mp4 is sent as
        // clip.mp4.
        MultipartBody.Part videoFile = MultipartBody.Part.createFormData("file1", file.getName(), requestBody);

        // 使用长超时的接口上传
        service.getCrmLongTimeoutApi().uploadVideo(key, videoFile)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UploadVideoEntity>() {
                    @Override
                    protected void onStart() {
                        // The progress dialog opened here is closed through showContent in
                        // onFinish.
                        view.showProgressDialog();
                    }

                    @Override
                    protected void onFinish() {
                        view.showContent();
                    }

                    @Override
                    public void onSuccess(UploadVideoEntity entity) {
                        // entity is paired with the uploaded file, which is the transcoded file on
                        // the compression path.
                        view.onVideoUploaded(entity, file);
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
     * 提交拜访工单
     */
    @SuppressWarnings("unchecked")
    @Override
    public void submitVisitRecord(String remark1, String remark2, long coe, long memberId, String
            fileIds, String lat, String lng, String videos, int serviceId, Integer isJoinMeeting, Integer joinNumber,
                                  Integer isMeetingCharge, Long meetingId, int userType, Object dynamicFormData) {
        // The session key goes both as the first argument and as token in the body. Success calls
        // onSubmitSuccess; there is no onFailure override, so failures get only the base handling.
        service.getCrmApi().addCustomerFollow(getKey(),
                buildVisitSubmitBody(remark1, remark2, coe, memberId, fileIds, lat, lng, videos,
                        serviceId,
                        isJoinMeeting, joinNumber, isMeetingCharge, meetingId, userType, dynamicFormData))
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
     * 获取会议列表
     */
    @Override
    public void loadMeetingList(long coe, int timeType, long customerId, final boolean refresh) {

        // The request uses the fixed values 1, 1 and 5; the parameter named customerId fills the
        // slot between timeType and the last two. refresh is only passed back to
        // onMtMeetingLoaded.
        service.getCrmApi().getMtMeetingList(getKey(), coe, 1, timeType, customerId, 1, 5)
                .compose(RxSchedulers.applySchedulers())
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
                        view.onMtMeetingLoaded(entityList, refresh);
                    }
                });
    }

    /**
     * 构造提交拜访日志请求数据
     *
     * @return 请求数据RequestBody
     */
    private RequestBody buildVisitSubmitBody(String remark1, String remark2, long coe, long
            memberId, String fileIds, String lat, String lng, String videos, int serviceId,
                                                Integer isJoinMeeting, Integer joinNumber, Integer isMeetingCharge, Long meetingId, int userType,
                                                Object dynamicFormData) {
        // This mapping differs from the follow-up body. coe goes to xtOrderId, memberId to
        // customerId, serviceId to isBusiness and videos to videoIds, and there is no memberId or
        // goodsList key. Example: coe 7 and memberId 9 give "xtOrderId":7 and "customerId":9.
        Map<String, Object> params = new HashMap<>();
        params.put("remark", remark1);
        params.put("remark2", remark2);
        params.put("xtOrderId", coe);
        params.put("customerId", memberId);
        params.put("token", getKey());
        params.put("imagesIds", fileIds);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("videoIds", videos);
        params.put("isBusiness", serviceId);
        params.put("attendMtMeeting", isJoinMeeting);
        params.put("guestNum", joinNumber);
        params.put("isPay", isMeetingCharge);
        params.put("meetingId", meetingId);
        params.put("userType", userType);
        // dynamicFormData is typed Object, so Gson serializes it by its runtime type.
        params.put("dynamicForm", dynamicFormData);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);

        // The Gson string is sent as an application/json body.
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }
}
