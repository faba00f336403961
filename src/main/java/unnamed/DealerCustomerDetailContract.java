/*
 * Uses BaseContract's presenter and view ops types, not BasePresenter and BaseView. The customer
 * entity passed to the target calls also appears in the dialog and visit view methods.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

/**
 * 经销商客户详情
 */

public interface DealerCustomerDetailContract {

    interface DealerCustomerDetailPresenter extends BaseContract.MvpPresenterOps<DealerCustomerDetailView> {
        void loadDealerCustomerDetail(long customerId, long memberId);
        /**
         * All ids are primitive long and userType is an int, so none of them can be null.
         */
        void submitTodayTarget(int userType, long customerId, long workTemplateId, long orderId, DealerCustomerEntity customerEntity);
        void loadTodayTarget(int userType, long customerId, DealerCustomerEntity customerEntity);
    }

    interface DealerCustomerDetailView extends BaseContract.MvpViewOps{
        void showCustomerDetail(DealerCustomerEntity customerEntity);
        void showTodayTargetDialog(List<TodayTargetDataEntity> list, DealerCustomerEntity customerEntity);
        void gotoVisitOrSign(DealerCustomerEntity customerEntity);
    }
}
