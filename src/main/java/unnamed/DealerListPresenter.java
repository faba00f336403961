/*
 * Fetches dealer summaries from the CRM API five at a time for the view, and asks the server to
 * assign a dealer. loadFirstPage builds a fresh MyDealerEntityPage from page 1 and passes it to
 * showItem. loadNextPage asks for the page that the view's current page object names next, copies
 * the server's paging numbers into that same object, and appends the rows through showList. All
 * three requests are tied to the view's DESTROY event. A first-page failure switches the view to a
 * network or service error page, while a failed later page only reports a load-more error.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerEntity;
import com.lansanex.oa.xt.data.entity.MyDealerEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class DealerListPresenter extends AbstractRefreshPresenter<DealerListContract.View2>
        implements DealerListContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public DealerListPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // Asks for page 1 with a page size of 5, the same size loadNextPage uses, so page numbers
        // from both calls refer to the same slicing.
        apiManager.getCrmApi().getMtSummaryList(getKey(), 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerEntity>>() {

                    @Override
                    public void onPageSuccess(List<DealerEntity> datas, PageInfo pageInfo) {
                        // A new page object is built on every first load instead of reusing
                        // view.getPage(), so a refresh starts from the server's paging numbers.
                        MyDealerEntityPage page = new MyDealerEntityPage();
                        page.datas = datas;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showItem(page);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // super.onFailure runs first so the base observer's own handling still
                        // happens. isNetworkError then chooses between the two full-page error
                        // states.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // view.getPage() must already return a page object here, because its next page number is
        // read before the request goes out.
        apiManager.getCrmApi().getMtSummaryList(getKey(), view.getPage().getNextPageNo(), 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerEntity>>() {

                    @Override
                    public void onPageSuccess(List<DealerEntity> list, PageInfo pageInfo) {
                        // The held page is updated in place rather than replaced. For example, a
                        // reply of currentPage 2, pageSize 5, totalPages 3 and totalRecords 12
                        // leaves those four numbers on it for the next getNextPageNo call.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;
                        view.showList(list);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showLoadMoreError();
                    }
                });
    }

    @Override
    public void assignDealer(final long entityId, final int entityType, final DealerEntity dealer) {
        // entityId and entityType go to the server. The caller's dealer is kept final so that
        // onSuccess can hand both it and the DealerEntity returned by the server to
        // transferDealer.
        apiManager.getCrmApi().updateMtServiceStatus(getKey(), entityId, entityType)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerEntity>() {
                    @Override
                    protected void onStart() {
                        // The loading message shown here is cleared in onFinish.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(DealerEntity dealerEntity) {
                        view.transferDealer(entityId, entityType, dealer, dealerEntity);
                    }
                });
    }
}
