package unnamed;

import com.lansanex.oa.xt.data.entity.MROfflineManagerVisitEntityPage;

/**
 * 线下拜访记录
 */
public interface OfflineVisitContract {

    interface OfflineVisitView extends PagedListContract.View2 {

        void showPage(MROfflineManagerVisitEntityPage page);

        void showNetworkError();

        void showServerError();
    }

    interface OfflineVisitPresenterApi extends PagedListContract.Presenter<OfflineVisitView> {
    }
}
