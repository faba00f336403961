/*
 * Meeting sign-up contract on the shared MVP view operations. The presenter loads an application
 * by id or submits one; the view shows the application, an error text or submit success.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MeetingApplyEntity;

public interface MeetingApplyContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        /**
         * 加载数据
         */
        void loadApply(long applyId);

        /**
         * 保存报名
         */
        void submitApply(long meetingId,long memberId,int status,String remark);
    }

    interface View2 extends BaseContract.MvpViewOps {

        /**
         * 显示会议详情
         */
        void showApply(MeetingApplyEntity entity);

         /**
         * 显示报名失败原因
         */
        void showApplyError(String error);

        /**
         * 显示报名成功
         */
        void showSubmitSuccess();

    }
}
