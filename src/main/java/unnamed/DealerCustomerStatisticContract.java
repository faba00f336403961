package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerStatisticEntity;

import java.util.List;

/**
 * 经销商客户统计导航
 */

public interface DealerCustomerStatisticContract {

    interface DealerCustomerStatisticPresenter extends BasePresenter<DealerCustomerStatisticView> {
        /**
         * dealerId and orderId are boxed and accept null, while type is primitive.
         * loadTagList takes no arguments.
         */
        void loadStatistic(Long dealerId, Long orderId, int type);
        void loadTagList();
    }

    interface DealerCustomerStatisticView extends BaseView{
        void showTagList(List<DealerCustomerEntity.TagList> tagList);
        void showStatistic(DealerCustomerStatisticEntity statisticEntity);
    }
}
