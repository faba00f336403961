package unnamed;

import com.lansanex.oa.xt.data.entity.MRVisitRecordEntityPage;

/**
 * 日报中的拜访记录列表
 */
public interface DailyReportContract {

    interface DailyReportListView extends PagedListContract.View2 {

        void showPage(MRVisitRecordEntityPage page);

        void showNetworkError();

        void showServerError();
    }

    interface DailyReportListPresenterApi extends PagedListContract.Presenter<DailyReportListView> {

        void loadDailyReports(String date);
    }
}
