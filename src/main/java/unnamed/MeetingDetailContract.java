/*
 * Meeting detail contract. The presenter updates a meeting's status for a member; the view shows
 * an MTMeetingEntity alongside the shared MVP view operations.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MTMeetingEntity;

public interface MeetingDetailContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        /**
         * 更新会议状态
         */
        void updateMeetingStatus(long xtMeetingId,long memberId,int status);
    }

    interface View2 extends BaseContract.MvpViewOps {
        /**
         * 显示会议详情
         */
        void showMeetingDetail(MTMeetingEntity entity);


    }
}
