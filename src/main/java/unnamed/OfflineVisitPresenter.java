/*
 * Requests the visit records of the view's customer from the CRM API one page at a time and copies
 * the server's paging numbers into the view's page. The first page builds a new page object and
 * shows it. Later pages update the view's existing page object and pass only the new records to
 * showList. On failure, the first page swaps in a network or general error view, while a failed
 * next page only reports a load-more error.
 */
package unnamed;

import com.lansanex.oa.xt.base.BaseEntityPage;
import com.lansanex.oa.xt.data.entity.MROfflineManagerVisitEntityPage;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged visit records of the view's customer, 5 records per page.
 */
public class OfflineVisitPresenter extends AbstractRefreshPresenter<OfflineVisitContract.OfflineVisitView>
        implements OfflineVisitContract.OfflineVisitPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public OfflineVisitPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // Visit records of the customer the view shows.
        apiManager.getCrmApi().getMrCustomerFollowRecordList(getKey(),
                1,
                5,
                view.getCustomerId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<OfflineManagerVisitEntity>>() {
                    @Override
                    public void onPageSuccess(List<OfflineManagerVisitEntity> offlineManagerVisitEntities, PageInfo pageInfo) {
                        // 直接展示
                        MROfflineManagerVisitEntityPage page = new MROfflineManagerVisitEntityPage();
                        page.datas = offlineManagerVisitEntities;
                        // Uses the server's currentPage rather than the requested number, so the
                        // view's page shows what actually came back.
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
        // Same request arguments as loadFirstPage except the page: next page, size 5, same customer.
        apiManager.getCrmApi().getMrCustomerFollowRecordList(getKey(),
                view.getPage().getNextPageNo(),
                5,
                view.getCustomerId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<OfflineManagerVisitEntity>>() {
                    @Override
                    public void onPageSuccess(List<OfflineManagerVisitEntity> offlineManagerVisitEntities, PageInfo pageInfo) {
                        // 直接展示
                        BaseEntityPage page = view.getPage();
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showList(offlineManagerVisitEntities);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // A failed next page keeps the records already shown and only signals a
                        // load-more error to the view.
                        view.showLoadMoreError();
                    }
                });
    }
}
