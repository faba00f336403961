package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

/**
 * Contract for dealer customers by area, where delete and submit each take a single string.
 */
public interface DealerCustomerContract {

  interface Presenter extends BasePresenter<View2> {
        /**
         * 加载经销商客户
         */
        void loadDealerCustomer(String xtAreaId,Integer area_type);

        void deleteDealerCustomer(String areas);

        void submitDealerCustomer(String params);
  }

  /**
   * setRefreshing lets the presenter start or stop the pull-to-refresh indicator.
   */
  interface View2 extends BaseView {

    /**
     * 展示地区数据
     */
    void showDealerCustomer(DealerCustomerEntity data);

         /**
         * 展示提交数据
         */
        void showDealerCustomerUpdate(DealerCustomerEntity data);

    /**
     * 展示错误
     */
    void showCustomerError(String msg);

    /**
     * 下拉刷新结束
      */
    void setRefreshing(boolean b);
  }
}
