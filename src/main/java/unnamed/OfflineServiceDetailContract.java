/*
 * Contract for an offline service detail screen, built on the shared MVP view operations. The
 * presenter loads a service by meeting id, updates its status, loads teachers, saves or creates
 * detail entities and submits an int rating per section. The view shows the detail, a saved
 * entity, teachers, targets paired with a service member entity, an empty state and a refreshing
 * state.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.OfflineServiceDetailEntity;
import com.lansanex.oa.xt.data.entity.ServiceTeacherEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

public interface OfflineServiceDetailContract {

    /**
     * Argument order differs between methods: updateServiceStatus puts status before memberId,
     * while loadServiceTeachers takes memberId second.
     */
    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        /**
         * 加载数据
         */
        void loadServiceDetail(long meetingId);
        /**
         * 更新状态
         */
        void updateServiceStatus(long meetingId,int status,long memberId);

        /**
         * 展示教师
         */
        void loadServiceTeachers(long meetingId, long memberId);
        /**
         * 保存明细
         */
        void saveServiceDetail(long meetingId, long teacherId, OfflineServiceDetailEntity entity);

        /**
         * 创建明细
         */
        void createServiceDetail(OfflineServiceDetailEntity entity);
        /**
         * 提交评价
         */
        void submitServiceRating(long meetingId, long teacherId, int sectionId, int rating);
    }

    interface View2 extends BaseContract.MvpViewOps {
        /**
         * 显示数据
         */
        void showServiceDetail(OfflineServiceDetailEntity entity);

        /**
         * 保存成功
         */
        void showSaveSuccess( OfflineServiceDetailEntity entity);

        /**
         * 展示老师
         */
        void showServiceTeachers(List<ServiceTeacherEntity> data);

        /**
         * 显示目标
         */
        void showServiceTargets(List<TodayTargetDataEntity> data,OfflineServiceDetailEntity serviceMember);

        /**
         * 数据无效
         */
        void showEmptyServices();

        /**
         * 正在刷新
         */
        void showRefreshing();

    }
}
