/*
 * Contract for a paged list of visit records in a daily report. The presenter loads the reports
 * for a date, and the view supplies the selected records and shows error states.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 日报中的拜访记录列表
 */
public interface DailyReportContract {

    interface DailyReportListView extends PagedListContract.View2 {

        ArrayList<String> getSelectedRecords();

        void showNetworkErrorView();

        void showErrorView();
    }

    interface DailyReportListPresenterApi extends PagedListContract.Presenter<DailyReportListView> {

        void loadDailyReports(String date);
    }
}
