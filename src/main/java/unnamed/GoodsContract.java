/*
 * Contract whose presenter loads goods from one string parameter and whose view shows a goods
 * list.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.GoodEntity;

import java.util.List;

public interface GoodsContract {

  interface Presenter extends BasePresenter<View2> {

    void loadGoods(String params);
  }

  interface View2 extends BaseView {

    void showGoods(List<GoodEntity> data);
  }
}
