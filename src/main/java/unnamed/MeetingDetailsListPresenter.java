/*
 * Pages through a meeting's guest list from the CRM API five rows at a time for a fragment, and
 * confirms a payment for one row. Both page requests send the view's getPagedItemId and
 * getTotalCount with the page number, so the view supplies the query each time. The first page
 * builds a new MeetingDetailsEntityPage, later pages update the view's page in place and append
 * rows, and loadPagedItems removes the confirmed row and may reset the view's page numbers.
 * Requests are tied to the fragment's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntity;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntityPage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

public class MeetingDetailsListPresenter extends AbstractRefreshPresenter<MeetingDetailsListContract.View2>
        implements MeetingDetailsListContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public MeetingDetailsListPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // Starts at page 1 with 5 rows. getPagedItemId and getTotalCount are read when the call is
        // made.
        apiManager.getCrmApi().getMeetingGuestList(getKey(), view.getPagedItemId(), view.getTotalCount(),
                1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MeetingDetailsEntity>>() {
                    @Override
                    public void onPageSuccess(List<MeetingDetailsEntity> datas, PageInfo pageInfo) {
                        // A fresh page object is built for each first load, and its paging numbers
                        // come from the reply, not from the request.
                        MeetingDetailsEntityPage page = new MeetingDetailsEntityPage();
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
        // The next page number comes from view.getPage(), which must already exist, and is paired
        // with the same size of 5 as the first page.
        apiManager.getCrmApi().getMeetingGuestList(getKey(), view.getPagedItemId(), view.getTotalCount(),
                view.getPage().getNextPageNo(), 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view,
                        FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MeetingDetailsEntity>>() {
                    @Override
                    public void onPageSuccess(List<MeetingDetailsEntity> list, PageInfo pageInfo) {
                        // The reply's paging values are written onto the held page. For example,
                        // currentPage 3, pageSize 5, totalPages 3 and totalRecords 14 are stored
                        // for the following call.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;
                        view.showList(list);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // Unlike the first page, no full-page error state is chosen; only the
                        // load-more error is reported.
                        view.showLoadMoreError();
                    }
                });
    }

    @Override
    public void loadPagedItems(final long id) {
        // Sends confirmMeetingPay for the given id. The reply is a list of integers rather than an
        // entity.
        apiManager.getCrmApi().confirmMeetingPay(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view,
                        FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<Integer>>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        // Both values are only read from a two-element result
                        if (!ListUtils.isEmpty(list) && list.size() == 2) {
                            // Element 0 goes to setCurrentPage and element 1 to setPageSize. For
                            // example, a reply of [2, 5] sets page 2 and size 5, while [] or [2]
                            // leaves both unchanged.
                            view.setCurrentPage(list.get(0));
                            view.setPageSize(list.get(1));
                        }
                        // The row is removed whether or not the two numbers came back.
                        view.removePagedItem(id);
                    }
                });
    }
}
