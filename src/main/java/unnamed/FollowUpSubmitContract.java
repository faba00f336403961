/*
 * Defines how the follow-up submit screen and its presenter talk. The presenter loads the
 * customer, the dynamic form config and meeting lists, uploads images and posts the record, and
 * the view receives each result through its own callback. The view also answers getSubmitType with
 * the dynamic form's type.
 */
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

        // View calls map onto the base screens: showProgress, showContentPage, showNetworkErrorPage
        // and showServiceErrorPage switch StatusLayoutActivity's loading, content, network-error
        // and service-error pages; showLoading and showEmpty open and close BaseSimpleActivity's
        // loading dialog.
        void showProgress();

        void onFormLoaded(DealerCustomerEntity entity);

        void showNetworkErrorPage();

        void showServiceErrorPage();

        void showLoading(String msg);

        void showEmpty();

        /**
         * The uploaded image's result comes back together with the File that was sent.
         */
        void onImageUploaded(UploadImageEntity image, File file);

        void onSubmitSuccess();

        void onFormConfigLoaded(DynamicFormConfigEntity result);

        void showContentPage();

        void onMtMeetingsLoaded(List<MTMeetingEntity> entityList, boolean refresh);

        /**
         * 动态表单的类型
         */
        Integer getSubmitType();
    }

    interface Presenter extends BaseContract.MvpPresenterOps<FollowUpSubmitView> {

        void loadCustomerDetail(long coe);

        void uploadImage(File file);

        /**
         * The meeting and salon arguments are boxed Integer or Long, so they can be passed as
         * null, unlike the primitive ids and the int type, which always carry a value.
         */
        void submitFollowUp(String notes, String summary, long orderId, long customerId, long memberId, String fileIds, String lat, String lng, int type, long serviceId, Integer isJoinMeeting, Integer number, Integer isMeetingCharge, Long meetingId, int userType, Integer attendSalonMeeting, Object dynamicFormData, List<GoodEntity> goodsList);

        void loadDynamicForm();

        void loadMeetingList(long coe, int timeType, long isPay, boolean refresh);
    }
}
