package unnamed;

import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

/**
 * Contract for a target list loaded by company, member and entity id, with its own empty-list
 * callback.
 */
public interface TodayTargetContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2>{
        /**
         * 加载数据
         */
        void loadTargetList(long companyId, long memberId, String entityId);

        void refreshTargetList();
    }

    interface View2 extends BaseContract.MvpViewOps {

        /**
         * 显示列表
         */
        void showTargetList(List<TodayTargetDataEntity> entities);

           /**
         * 显示空列表
         */
        void showTargetEmpty();
    }
}
