package unnamed;

import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntityPage;
import java.util.ArrayList;

/**
 * 日报编辑
 */
public interface DailyReportEditContract {

    interface DailyReportView extends PagedListContract.View2 {

        void showPage(MRDailyReportEntityPage page);

        void showNetworkError();

        void showServerError();

        void showUploadSuccess(String uploadingDate);
    }

    interface DailyReportPresenterApi extends PagedListContract.Presenter<DailyReportView> {

        void loadDealer(String dealerId);

        void uploadReport(String dealerId, String uploadingDate, String requestJson);

        ArrayList<MRDailyReportEntity> mergeReports(ArrayList<MRDailyReportEntity> toKeepReports, ArrayList<MRDailyReportEntity> incomingReports);
    }
}
