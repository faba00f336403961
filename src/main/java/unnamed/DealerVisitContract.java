/*
 * Declares the dealer visit check-in flow. The presenter loads the customer, the dynamic form and
 * meetings, uploads images and handles videos, and submits the visit record. The view receives
 * each result and drives page, dialog and progress states.
 */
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

    /**
     * Unlike most contracts in this package, it extends BaseContract.MvpViewOps rather than
     * BaseView.
     */
    interface DealerVisitView extends BaseContract.MvpViewOps {

        // View calls map onto the base screens: showProgress, showContentPage, showNetworkErrorPage
        // and showServiceErrorPage switch StatusLayoutActivity's loading, content, network-error
        // and service-error pages; showLoading and showEmpty open and close BaseSimpleActivity's
        // loading dialog; showProgressDialog, showMessage, showToast and showContent open, advance,
        // label and close its upload progress HUD.
        void showProgress();

        void showCustomerDetail(DealerCustomerEntity customerEntity);

        void showNetworkErrorPage();

        void showServiceErrorPage();

        void showLoading(String msg);

        void showEmpty();

        /**
         * Both upload callbacks return the server entity together with the local File that was
         * sent.
         */
        void onImageUploaded(UploadImageEntity uploadImageEntity, File photoFile);

        void showDynamicForm(DynamicFormConfigEntity dynamicFormConfigEntity);

        void showContentPage();

        void showProgressDialog();

        void showToast(String msg);

        void showMessage(int progress);

        void showContent();

        void onVideoUploaded(UploadVideoEntity uploadVideoEntity, File videoFile);

        void onSubmitSuccess();

        /**
         * Carries a refresh flag of the same kind that loadMeetingList takes.
         */
        void onMtMeetingLoaded(List<MTMeetingEntity> entityList, boolean refresh);

        /**
         * 动态表单的类型
         */
        Integer getCustomerType();
    }

    interface Presenter extends BaseContract.MvpPresenterOps<DealerVisitView> {

        void loadCustomerDetail(long customerId);

        void uploadImage(File file);

        void handleVideo(File file);

        void loadDynamicForm();

        /**
         * A long positional list. lat and lng are Strings, fileIds and videos are single Strings,
         * and dynamicFormData is an untyped Object. Neighbouring arguments of the same type can be
         * swapped without a compile error.
         */
        void submitVisitRecord(String remark1, String remark2, long coe, long memberId, String fileIds, String lat, String lng, String videos, int serviceId, Integer isJoinMeeting, Integer joinNumber, Integer isMeetingCharge, Long meetingId, int userType, Object dynamicFormData);

        void loadMeetingList(long coe, int timeType, long customerId, boolean refresh);
    }
}
