package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

public interface TodayTargetContract {
    /**
     * submitTodayTarget here takes prefType, workTemplateId, customerId, todayTargetId. The list
     * and detail contracts take userType, customerId, workTemplateId, orderId. The second argument
     * of checkVisitTarget here is workTemplateId, not customerId. All are long, so a mix-up still
     * compiles.
     */
    interface TodayTargetPresenter extends BasePresenter<TodayTargetView> {
        void loadNearbyCustomers(int moduleType, long serviceId, int referenceType, long referenceId, double longitude, double latitude);
        void searchCustomers(int moduleType, long serviceId, int referenceType, long referenceId, String keyword, double longitude, double latitude);

        /**
         * 调用提交接口数据
         * @param prefType 类型
         * @param workTemplateId 工作记录id
         * @param customerId  客户id
         * @param todayTargetId 目标项id
         * @param customerEntity 客户数据
         */
        void submitTodayTarget(int prefType, long workTemplateId, long customerId, long todayTargetId, DealerCustomerEntity customerEntity);

        /**
         * 调用查询数据
         * @param prefType 类型
         * @param workTemplateId 工作记录id
         * @param customerEntity 客户数据
         */
        void checkVisitTarget(int prefType, long workTemplateId, DealerCustomerEntity customerEntity);

    }

    interface TodayTargetView extends BaseView {
        /**
         *加载客户数据
         */
        void showNearbyCustomers(List<DealerCustomerEntity> list);

        /**
         * 加载更多的客户数据
         */
        void showSearchResults(List<DealerCustomerEntity> list);

        void gotoVisitOrSign(DealerCustomerEntity customerEntity);

        /**
         * 显示目标项选择弹窗
         * @param list 选择数据
         * @param customer 客户数据
         */
        void showTodayTargetDialog(List<TodayTargetDataEntity> list, DealerCustomerEntity customer);
    }

    /**
     * Target list loaded by company, member and entity id, with its own empty-list callback.
     */
    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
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
