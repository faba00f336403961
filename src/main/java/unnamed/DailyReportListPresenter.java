/*
 * Loads one day's daily reports from the CRM API and marks the ones the view already has selected.
 * It then wraps the list in a page built from the server's paging data and shows it. A missing
 * date falls back to today. A failed request switches the view to either a network error view or a
 * general error view.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRVisitRecordEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DailyReportListPresenter extends AbstractRefreshPresenter<DailyReportContract.DailyReportListView>
        implements DailyReportContract.DailyReportListPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public DailyReportListPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadDailyReports(String date) {
        // Null and empty strings both count as missing, so a caller may pass either one to mean
        // today.
        String processedDate = TextUtils.isEmpty(date) ? CommonUtils.today() : date;
        apiManager.getCrmApi().getMrDailyReports(getKey(), processedDate)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDailyReportEntity>>() {
                    @Override
                    public void onPageSuccess(List<MRDailyReportEntity> mrDailyReportEntities, PageInfo pageInfo) {
                        // Set checked status
                        markCheckedReports(view.getSelectedRecords(), mrDailyReportEntities);
                        // Show on page
                        MRVisitRecordEntityPage page = new MRVisitRecordEntityPage();
                        page.datas = mrDailyReportEntities;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        // The paging numbers are copied straight from the server's PageInfo, so
                        // the view's page matches the response rather than any count kept locally.
                        view.showItem(page);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // Network errors get their own view, and every other ApiException shows
                        // the general error view; the base handler runs first in both cases.
                        if (ex.isNetworkError()) {
                            view.showNetworkErrorView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }

    @Override
    public void loadNextPage() {

    }

    /**
     * Sets isChecked on every report to whether its record id, turned into a string, is in
     * checkedIds. For example, checkedIds ["7"] with reports of ids 7 and 8 leaves 7 checked and 8
     * unchecked. If either list is empty, the method returns early and leaves the existing flags
     * untouched instead of clearing them.
     */
    private void markCheckedReports(ArrayList<String> checkedIds, List<MRDailyReportEntity> reports) {
        if (CollectionUtils.isEmpty(checkedIds) || CollectionUtils.isEmpty(reports)) {
            return;
        }
        for (MRDailyReportEntity item : reports) {
            item.isChecked = checkedIds.contains(String.valueOf(item.xmrCustomerFollowRecordId));
        }
    }
}
