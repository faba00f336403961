/*
 * Drives the daily report editing screen. It lists the reports for a selected date, looks up a
 * dealer by id, uploads a report as a JSON body and merges two report lists. The first page reuses
 * reports the view already holds and calls the CRM API only when the view has none. Every request
 * is bound to the activity's DESTROY event. List and dealer failures switch the view to an error
 * view, while an upload failure shows only a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntityPage;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DailyReportPresenter extends AbstractRefreshPresenter<DailyReportEditContract.DailyReportView>
        implements DailyReportEditContract.DailyReportPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public DailyReportPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // Report data already held by the view wins over the server, so the list is not fetched
        // again. The page built here carries only the items, with no paging numbers.
        if (!CollectionUtils.isEmpty(view.getReportData())) {
            MRDailyReportEntityPage page = new MRDailyReportEntityPage();
            page.datas = view.getReportData();
            view.showItem(page);
            return;
        }
        // Read once and made final, so the filter in the callback compares against the same date
        // that was requested.
        final String date = view.getSelectDate();
        apiManager.getCrmApi().getMrDailyReports(getKey(), date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDailyReportEntity>>() {
                    @Override
                    public void onPageSuccess(List<MRDailyReportEntity> mrDailyReportEntities, PageInfo pageInfo) {
                        // Filter data on this date
                        MRDailyReportEntityPage page = new MRDailyReportEntityPage();
                        List<MRDailyReportEntity> datas = new ArrayList<MRDailyReportEntity>();
                        for (int i = 0; i < mrDailyReportEntities.size(); i++) {
                            MRDailyReportEntity item = mrDailyReportEntities.get(i);
                            // Keeps only reports whose signTime begins with the selected date
                            // string; a report with an empty or null signTime is dropped. For a
                            // date D, a signTime of D followed by a time passes the filter, and a
                            // signTime from another day does not.
                            if (!TextUtils.isEmpty(item.signTime) && item.signTime.startsWith(date)) {
                                datas.add(item);
                            }
                        }
                        // Show on page
                        page.datas = datas;
                        // The paging numbers describe the unfiltered server response, so
                        // totalRecordCount can exceed the number of items actually shown.
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showItem(page);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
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

    @Override
    public void loadDealer(String dealerId) {
        // Asks for page 1 with a page size of 1 and dealerId as the filter, then hands the first
        // result to the view. An empty result calls nothing on the view.
        apiManager.getCrmApi().getMrDealerList(getKey(), 1, 1, dealerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {
                    @Override
                    public void onSuccess(List<MRDealerEntity> mrDealerEntities) {
                        if (!CollectionUtils.isEmpty(mrDealerEntities)) {
                            view.onDealerLoaded(mrDealerEntities.get(0));
                        }
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        if (ex.isNetworkError()) {
                            view.showNetworkErrorView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
    }

    @Override
    public void uploadReport(String dealerId, final String uploadingDate, String requestJson) {
        // The JSON string is sent as the request body with a UTF-8 JSON media type; dealerId and
        // uploadingDate are passed as separate arguments.
        apiManager.getCrmApi().saveMrDaily(getKey(), dealerId, uploadingDate,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // This observer does not override onFinish, so hideLoading is called by
                        // hand in both onSuccess and onFailure.
                        view.hideLoading();
                        // Passes back the date that was uploaded; it is captured as final so the
                        // callback can use it.
                        view.onReportSubmitted(uploadingDate);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        view.hideLoading();
                        // On upload failure the view stays on the current screen and only a toast
                        // appears, unlike the list loads, which swap in an error view.
                        ToastUtils.showToast(R.string.main_upload_failure);
                    }
                });
    }

    @Override
    public ArrayList<MRDailyReportEntity> mergeReports(List<MRDailyReportEntity> toKeepReports, ArrayList<MRDailyReportEntity> incomingReports) {
        ArrayList<MRDailyReportEntity> result = new ArrayList<MRDailyReportEntity>();
        for (MRDailyReportEntity leftItem : toKeepReports) {
            for (int i = 0; i < incomingReports.size(); i++) {
                MRDailyReportEntity rightItem = incomingReports.get(i);
                if (leftItem.xmrCustomerFollowRecordId == rightItem.xmrCustomerFollowRecordId) {
                    result.add(leftItem);
                    incomingReports.remove(i);
                }
            }
        }
        result.addAll(incomingReports);
        return result;
    }
}
