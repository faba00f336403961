/*
 * The presenter pages a customer's meetings by type, page number and meetingStart, and changes a
 * meeting's attendance count. The view receives each MTMeetingEntityPage and a success callback.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;

/**
 * 类说明：经销商会议列表的契约，分页加载会议并修改参会人数
 */
public interface DealerMtMeetingContract {

    interface View2 extends BaseView {

        void showMeetings(MTMeetingEntityPage entityPage);

        void onModifyNumSuccess();
    }

    interface Presenter extends BasePresenter<View2> {

        void loadMeetings(Long customerId, int type, int pageNum, Long meetingStart);

        void modifyAttendNum(int type, long meetingId, long targetId, int meetingSign);
    }
}
