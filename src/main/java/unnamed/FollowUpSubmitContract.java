package unnamed;

import java.io.File;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import java.util.List;

/**
 * 跟进记录提交
 */
public interface FollowUpSubmitContract {

    interface FollowUpSubmitView extends BaseContract.MvpViewOps {

        void showLoadingView();

        void showCustomerDetail(DealerCustomerEntity entity);

        void showNetworkErrorView();

        void showErrorView();

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void onImageUploaded(UploadImageEntity image, File file);

        void onSubmitSuccess();

        void showDynamicForm(DynamicFormConfigEntity result);

        void showContentView();

        void showMeetingList(List<MTMeetingEntity> entityList, boolean refresh);
    }

    interface Presenter extends BaseContract.MvpPresenterOps<FollowUpSubmitView> {

        void loadCustomerDetail(long coe);

        void submitFollowUp(String notes, String summary, long orderId, long customerId, long memberId, String fileIds, String lat, String lng, int type, long serviceId, Integer isJoinMeeting, Integer number, Integer isMeetingCharge, Long meetingId, int userType, Integer attendSalonMeeting, Object dynamicFormData, List<GoodEntity> goodsList);

        void loadDynamicForm();

        void loadMeetingList(long coe, int timeType, long isPay, boolean refresh);
    }
}
