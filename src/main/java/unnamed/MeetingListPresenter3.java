/*
 * Loads the meeting list page by page from the CRM API and feeds the view. loadFirstPage builds a
 * new MeetingEntityPage from the response's paging info and hands it to showItem. loadNextPage
 * writes the new paging info into the page object returned by view.getPage() and passes the rows
 * to showList. That page object is the state the two methods share, so loadNextPage may only run
 * once view.getPage() returns a page.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MeetingEntity;
import com.lansanex.oa.xt.data.entity.MeetingEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the paged meeting list. Five meetings are requested per page.
 */
public class MeetingListPresenter3 extends AbstractRefreshPresenter<SimpleContract.View2> implements SimpleContract.Presenter {
    /**
     * The injected holder is this presenter's only source of API clients; view comes from the
     * superclass.
     */
    @Inject
    public MeetingListPresenter3(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    /**
     * Both requests are bound to the activity's DESTROY event through RxLifecycleUtils, so no
     * callback reaches the view after the screen is destroyed.
     */
    @Override
    public void loadFirstPage() {
        // Page size 5 must match loadNextPage so page numbers line up.
        repository.getCrmApi().getMeetingList(getKey(), 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MeetingEntity>>() {
                    @Override
                    public void onPageSuccess(List<MeetingEntity> meetings, PageInfo page) {
                        // The first page starts a new page object. Later pages update the view's
                        // page object in place.
                        MeetingEntityPage meetingPage = new MeetingEntityPage();
                        // The page fields map one to one from PageInfo: currentPage, pageSize,
                        // totalPages and totalRecords.
                        meetingPage.datas = meetings;
                        meetingPage.curPageNo = page.currentPage;
                        meetingPage.recordCountInOnePage = page.pageSize;
                        meetingPage.totalPageNo = page.totalPages;
                        meetingPage.totalRecordCount = page.totalRecords;

                        view.showItem(meetingPage);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // super.onFailure runs first; the full-page error shown afterwards is
                        // chosen by e.isNetworkError().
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
     * Requires view.getPage() to be non-null, because it is dereferenced before the request is
     * made.
     */
    @Override
    public void loadNextPage() {
        // The next page number is taken from the view's page, which only a successful load moves
        // forward.
        repository.getCrmApi().getMeetingList(getKey(), view.getPage().getNextPageNo(), 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MeetingEntity>>() {
                    @Override
                    public void onPageSuccess(List<MeetingEntity> meetings, PageInfo page) {
                        // Paging fields are updated before the rows are shown. A failed load
                        // leaves them unchanged, so a retry asks for the same page.
                        view.getPage().curPageNo = page.currentPage;
                        view.getPage().recordCountInOnePage = page.pageSize;
                        view.getPage().totalPageNo = page.totalPages;
                        view.getPage().totalRecordCount = page.totalRecords;

                        // Only the new rows go to showList; the page object's datas is not set
                        // here.
                        view.showList(meetings);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // A failed next-page load only shows the load-more error. It does not
                        // change the overall load state.
                        view.showLoadMoreError();
                    }
                });
    }
}
