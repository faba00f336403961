/*
 * Contract for editing a daily report. The view supplies the chosen date and the current report
 * list. The presenter loads the dealer for onDealerLoaded, uploads the report JSON for a dealer
 * and date, and confirms through onReportSubmitted. mergeReports combines kept and incoming
 * reports into one list, and paging comes from PagedListContract.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 日报编辑
 */
public interface DailyReportEditContract {

    interface DailyReportView extends PagedListContract.View2 {

        String getSelectDate();

        ArrayList<MRDailyReportEntity> getReportData();

        void onDealerLoaded(MRDealerEntity entity);

        void showNetworkErrorView();

        void showErrorView();

        void onReportSubmitted(String date);
    }

    interface DailyReportPresenterApi extends PagedListContract.Presenter<DailyReportView> {

        void loadDealer(String dealerId);

        void uploadReport(String dealerId, String uploadingDate, String requestJson);

        ArrayList<MRDailyReportEntity> mergeReports(List<MRDailyReportEntity> toKeepReports, ArrayList<MRDailyReportEntity> incomingReports);
    }
}
