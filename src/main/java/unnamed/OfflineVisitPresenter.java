package unnamed;

import com.lansanex.oa.xt.base.BaseEntityPage;
import com.lansanex.oa.xt.data.entity.MROfflineManagerVisitEntityPage;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Paged dealer visit list filtered by the view's search keyword, 5 records per page.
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
        // The list is typed as OfflineManagerVisitEntity, so the dealers response must deserialise
        // into that type.
        apiManager.getCrmApi().getDealers(getKey(),
                1,
                5,
                view.getSearchKeyword())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<OfflineManagerVisitEntity>>() {
                    @Override
                    public void onPageSuccess(List<OfflineManagerVisitEntity> offlineManagerVisitEntities, PageInfo pageInfo) {
                        // 直接展示
                        MROfflineManagerVisitEntityPage page = new MROfflineManagerVisitEntityPage();
                        // A new page object replaces whatever the view held.
                        page.datas = offlineManagerVisitEntities;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showPage(page);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        if (ex.isNetworkError()) {
                            view.showNetworkError();
                        } else {
                            view.showServerError();
                        }
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // Same request arguments as loadFirstPage: page 1, size 5, same keyword.
        apiManager.getCrmApi().getDealers(getKey(),
                1,
                5,
                view.getSearchKeyword())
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
                        // Only the newly fetched items are handed to the view.
                        view.showList(offlineManagerVisitEntities);
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        // A failed load-more shows its own error and keeps the current list,
                        // unlike the first-page failure views.
                        view.showLoadMoreError();
                    }
                });
    }
}
