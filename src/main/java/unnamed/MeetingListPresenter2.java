/*
 * Pages through meetings for the view's entity from the CRM API five at a time for an activity.
 * loadFirstPage builds a new MTMeetingEntityPage from page 1 and hands it to showItem.
 * loadNextPage reads the next page number from the view's current page, updates that page's counts
 * in place and appends the rows. A failed first page picks a network or service error page, while
 * a failed later page only shows a load-more error.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class MeetingListPresenter2 extends AbstractRefreshPresenter<MeetingListContract.View2> implements MeetingListContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public MeetingListPresenter2(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // The arguments after the entity id (1, null and null) are fixed and match in both page
        // calls. Only the page number varies, with a size of 5.
        apiManager.getCrmApi().getMtMeetingList(getKey(), view.getEntityId(), 1, null, null, 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {
                    @Override
                    public void onPageSuccess(List<MTMeetingEntity> datas, PageInfo pageInfo) {
                        MTMeetingEntityPage page = new MTMeetingEntityPage();
                        page.datas = datas;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showItem(page);
                    }

                    @Override
                    public void onFailure(ApiException e) {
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
        // view.getPage() must already hold a page object here, since its next page number is read
        // before the request is sent.
        apiManager.getCrmApi().getMtMeetingList(getKey(), view.getEntityId(), 1, null, null, view.getPage().getNextPageNo(), 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {
                    @Override
                    public void onPageSuccess(List<MTMeetingEntity> list, PageInfo pageInfo) {
                        // The reply's paging values overwrite the held page, for example
                        // currentPage 2, pageSize 5, totalPages 4 and totalRecords 17.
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
}
