/*
 * Base contract for paged lists. The presenter loads a first or next page; the view holds the
 * BaseEntityPage, shows a list or a single object, and controls refresh and load-more states.
 */
package unnamed;

import com.lansanex.oa.xt.base.BaseEntityPage;

import java.util.List;

public interface PagedListContract {

    interface Presenter<V extends View2> extends BaseContract.MvpPresenterOps<V> {
        void loadFirstPage();

        void loadNextPage();
    }

    interface View2 extends BaseContract.MvpViewOps {

        BaseEntityPage getPage();

        /**
         * showList takes a raw List, so element types are not checked at compile time.
         */
        void showList(List pagedList);

        void showItem(Object entity);

        void finishRefresh();

        /**
         * 展示无数据
         */
        void showLoadMoreEnd();

        /**
         * 加载失败
         */
        void showLoadMoreError();

        /**
         * 隐藏刷新
         */
        void hideRefresh();
    }
}
