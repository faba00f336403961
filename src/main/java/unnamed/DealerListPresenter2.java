/*
 * Drives a paged dealer list from getDealerSummaryList. The first page builds a MyDealerEntityPage
 * from the response's PageInfo and hands it to view.showItem. Each later page reads its number
 * from view.getPage(), copies the new PageInfo into that same object and passes only the new rows
 * to showList. The view's page object therefore holds the shared paging state. assignDealerTo
 * calls updateDealerServiceStatus and reports through reassignDealer.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerEntity;
import com.lansanex.oa.xt.data.entity.MyDealerEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the paged dealer list and for assigning a dealer. Five dealers are requested per
 * page.
 */
public class DealerListPresenter2 extends AbstractRefreshPresenter<DealerAssignContract.View2> implements DealerAssignContract.Presenter {
    @Inject
    public DealerListPresenter2(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * Set once in the constructor and read by all three requests.
     */
    private ApiClientHolder repository;

    @Override
    public void loadFirstPage() {
        // Page size 5 must match loadNextPage so page numbers line up.
        repository.getCrmApi().getDealerSummaryList(getKey(), 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerEntity>>() {
                    // onPageSuccess is used here rather than onSuccess because it also delivers
                    // PageInfo. Example: currentPage 1, pageSize 5, totalPages 3 and totalRecords
                    // 12 produce a page holding exactly those four values plus up to five rows.
                    @Override
                    public void onPageSuccess(List<DealerEntity> dealers, PageInfo page) {
                        // The first page starts a new page object. Later pages update the view's
                        // page object in place.
                        MyDealerEntityPage dealerPage = new MyDealerEntityPage();
                        dealerPage.datas = dealers;
                        dealerPage.curPageNo = page.currentPage;
                        dealerPage.recordCountInOnePage = page.pageSize;
                        dealerPage.totalPageNo = page.totalPages;
                        dealerPage.totalRecordCount = page.totalRecords;

                        view.showItem(dealerPage);
                    }

                    // super.onFailure runs first; then the whole screen is replaced by an error
                    // page, because nothing has been shown yet.
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }

    /**
     * Reads and writes the page object that view.getPage() returns, so that object must exist
     * before this is called. In practice that means an earlier successful loadFirstPage, whose
     * page the view keeps.
     */
    @Override
    public void loadNextPage() {
        // The next page number comes from the view's page, which only a successful load moves
        // forward.
        repository.getCrmApi().getDealerSummaryList(getKey(), view.getPage().getNextPageNo(), 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerEntity>>() {
                    @Override
                    public void onPageSuccess(List<DealerEntity> dealers, PageInfo page) {
                        // Paging fields are updated before the rows are shown. A failed load
                        // leaves them unchanged, so a retry asks for the same page.
                        view.getPage().curPageNo = page.currentPage;
                        view.getPage().recordCountInOnePage = page.pageSize;
                        view.getPage().totalPageNo = page.totalPages;
                        view.getPage().totalRecordCount = page.totalRecords;

                        view.showList(dealers);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // A failed next-page load only shows the load-more error and does not
                        // change the overall load state.
                        view.showLoadMoreError();
                    }
                });
    }

    /**
     * dealerId and dealer are final because the observer below captures them. There is no
     * onFailure override, so a failed assignment gets only BaseHttpObserver's default handling
     * plus the onFinish reset.
     */
    @Override
    public void assignDealerTo(final long dealerId, int position, final DealerEntity dealer) {
        // The position is sent to the server and is also passed back to the view on success.
        repository.getCrmApi().updateDealerServiceStatus(getKey(), dealerId, position)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerEntity>() {
                    @Override
                    protected void onStart() {
                        // The loading text is shown through showError, and onFinish clears it with
                        // showEmpty.
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(DealerEntity data) {
                        // The view receives the original id, position and dealer together with the
                        // dealer the server returned.
                        view.reassignDealer(dealerId, position, dealer, data);
                    }
                });
    }
}
