/*
 * Declares the add and edit flow for a dealer customer visit. Alongside the two save calls, the
 * presenter loads and submits today's target, uploads an image and loads MT meetings. Each of
 * these has a matching view callback that receives the results.
 */
package unnamed;

import java.io.File;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.entity.UploadImageEntity;
import java.util.List;

/**
 * 经销商客户的新增和编辑，含会议、当日目标和图片上传
 */
public interface DealerEditAddCustomerContract {

    interface View extends BaseView {

        /**
         * Both success callbacks carry a visit flag and the customer id as a boxed Long.
         */
        void onAddSuccess(boolean visit, Long customerId);

        void onUpdateSuccess(boolean visit, Long customerId);

        void onSaveRequested();

        void showSetTargetDialog(List<TodayTargetDataEntity> list);

        void onImageUploaded(UploadImageEntity uploadImageEntity, File file);

        void onMtMeetingsLoaded(List<MTMeetingEntity> list);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * addCustomer and updateCustomer take the same fields in the same order, with two
         * differences. add takes xtTargetDayId where update takes xtVisitId, and update has an
         * extra editTime after visitTime. Swapping two neighbouring Integer or String arguments in
         * this long positional list still compiles.
         */
        void addCustomer(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtTargetDayId, long visitTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn);

        void updateCustomer(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtVisitId, long visitTime, long editTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn);

        /**
         * The target calls take an int type and a primitive customer id. submitTodayTarget adds
         * the chosen targetId and xtJoinId.
         */
        void getTodayTargetData(int type, long customerId);

        void submitTodayTarget(int type, long targetId, long xtJoinId, long customerId);

        /**
         * The image callback receives both the server's UploadImageEntity and the File that was
         * sent.
         */
        void uploadImage(File file);

        void getMtMeetingList(long customerId, int type, long sectionId);
    }
}
