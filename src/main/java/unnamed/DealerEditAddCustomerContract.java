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

        void showSubmitResult(boolean isMeetingStart, Long aLong);

        void showAmendResult(boolean isMeetingStart, long editTime);

        void onDataChanged();

        void showTodayTargets(List<TodayTargetDataEntity> list);

        void showUploadResult(UploadImageEntity uploadImageEntity, File file);

        void showMeetings(List<MTMeetingEntity> list);
    }

    interface Presenter extends BasePresenter<View> {

        void submitVisit(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtTargetDayId, long visitTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn);

        void submitVisitAmend(String customerName, String customerCode, String deptCode, LocationEntity visitLocation, String visitAddress, int visitWay, String feedBack, String meetingCode, Integer smallScreenQuantity, Integer largeScreenQuantity, Integer printerQuantity, String remarks, Long xtVisitId, long visitTime, long editTime, boolean isMeetingStart, Long objectType, Integer cmeComBefore, Integer cmeComHuizhong, Integer cmeComLater, Integer kdmsdJoinCtn, Integer kdmsdSubmitCtn, Integer kdmsdUseCtn, String dmsBillNo, Integer oe3Ctn, Integer oe3UserCtn);

        void loadTargetDetails(int type, long customerId);

        void saveTarget(int type, long targetId, long xtJoinId, long customerId);

        void uploadImage(File file);

        void loadMeetings(long customerId, int type, long sectionId);
    }
}
