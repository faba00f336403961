/*
 * Contract for today's targets. The presenter loads targets by area id and a long visit date,
 * saves one target from mostly string fields with boxed status and priority, deletes by area id
 * and updates status. The view shows targets, meetings, save success or an empty state.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

public interface TodayTargetContract2 {

    /**
     * Dates are a long in loadTargets but strings in saveTarget.
     */
    interface Presenter extends BasePresenter<View2> {
        /**
         * 加载数据
         */
        void loadTargets(long xtAreaId, long visitDate);

        /**
         * 保存目标
         */
        void saveTarget(Long calendarTargetDetailId, String content,String targetDate,String realFinishDate,String comment,Integer status,Integer priority);


        /**
         * 删除目标
         */
        void deleteTarget(long xtAreaId);

        /**
         * 修改目标状态
         */
        void updateTargetStatus(long xtAreaId,int status,long orgId);
    }

    interface View2 extends BaseView {
        /**
         * 加载数据
         */
        void showTargets(List<TodayTargetDataEntity> data);

        /**
         * 保存数据
         */
        void showSaveSuccess();

        /**
         * meeting
         */
        void showMeetings(List<MTMeetingEntity> meetings);

         /**
         * 无数据
         */
        void showEmptyState();

    }
}
