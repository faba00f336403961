package unnamed;

import java.io.File;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import com.lansanex.oa.xt.data.entity.UploadVideoEntity;
import java.util.List;

/**
 * 经销商拜访签到
 */
public interface DealerVisitContract {

    interface DealerVisitView extends BaseContract.MvpViewOps {

        void showLoadingView();

        void showCustomerDetail(DealerCustomerEntity customerEntity);

        void showNetworkErrorView();

        void showErrorView();

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void onImageUploaded(UploadImageEntity uploadImageEntity, File photoFile);

        void showDynamicForm(DynamicFormConfigEntity dynamicFormConfigEntity);

        void showContentView();

        void showProgressDialog();

        void setProgressMessage(String msg);

        void setProgress(int progress);

        void dismissProgressDialog();

        void onVideoUploaded(UploadVideoEntity uploadVideoEntity, File videoFile);

        void onSubmitSuccess();

        void showMeetingList(List<MTMeetingEntity> entityList, boolean refresh);
    }

    interface Presenter extends BaseContract.MvpPresenterOps<DealerVisitView> {

        void loadCustomerDetail(long customerId);

        void handleVideo(File file);

        void loadDynamicForm();

        void submitVisitRecord(String remark1, String remark2, long coe, long memberId, String fileIds, String lat, String lng, String videos, int serviceId, Integer isJoinMeeting, Integer joinNumber, Integer isMeetingCharge, Long meetingId, int userType, Object dynamicFormData);

        void loadMeetingList(long coe, int timeType, long customerId, boolean refresh);
    }
}
