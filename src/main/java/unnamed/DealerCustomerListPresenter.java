/*
 * Loads the dealer customer list one page at a time for a refreshable fragment screen.
 * loadFirstPage builds a new page object from the response's paging info and gives it to the view.
 * loadNextPage asks for the page after the one the view holds, updates that page's counters in
 * place and appends the new records. Both requests use the view's order id, member id and page
 * type, and both are bound to the fragment's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.base.BaseEntityPage;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntityPage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

public class DealerCustomerListPresenter extends AbstractRefreshPresenter<DealerCustomerListContract2.MRVisitListView>

		implements DealerCustomerListContract2.Presenter {
	private ApiClientHolder repository;

	@Inject
	public DealerCustomerListPresenter(ApiClientHolder repository) {
		this.repository = repository;
	}

	@Override
	public void loadFirstPage() {
		// The first page is always page 1 with 5 records. The date filter is the current date only
		// when the view's page type equals AppConstants.ONE_VALUE; any other type sends an empty
		// string.
		repository.getCrmApi().getMrCustomerList(getKey(), 1, 5, view.getXtOrderId(), view.getMemberXmrId(), view.getPageType() == AppConstants.ONE_VALUE ? DateUtils2.getCurrentDate() : "")
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
				.subscribe(new BaseHttpObserver<List<MRDealerCustomerEntity>>() {
					@Override
					public void onPageSuccess(List<MRDealerCustomerEntity> datas, PageInfo pageInfo) {
						// A fresh page object replaces whatever the view held. Its counters are
						// copied field by field from PageInfo.
						MRDealerCustomerEntityPage page = new MRDealerCustomerEntityPage();
						page.datas = datas;
						page.curPageNo = pageInfo.currentPage;
						page.recordCountInOnePage = pageInfo.pageSize;
						page.totalPageNo = pageInfo.totalPages;
						page.totalRecordCount = pageInfo.totalRecords;
						view.showItem(page);
					}

					@Override
					public void onFailure(ApiException exception) {
						super.onFailure(exception);
						// Only a network error marks the load as failed. Any other API error still
						// ends the load through showNetworkErrorPage.
						if (exception.isNetworkError()) {
							view.showServiceErrorPage();
						} else {
							view.showNetworkErrorPage();
						}
					}
				});
	}

	@Override
	public void loadNextPage() {
		// The page number comes from the page object the view holds, which is updated by the
		// success handler below. For example, after page 2 is stored, getNextPageNo gives the next
		// page for this call. The size of 5 and the date rule match loadFirstPage.
		repository.getCrmApi().getMrCustomerList(getKey(), view.getPage().getNextPageNo(), 5, view.getXtOrderId(), view.getMemberXmrId(), view.getPageType() == AppConstants.ONE_VALUE ? DateUtils2.getCurrentDate() : "")
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
				.subscribe(new BaseHttpObserver<List<MRDealerCustomerEntity>>() {
					@Override
					public void onPageSuccess(List<MRDealerCustomerEntity> list, PageInfo pageInfo) {
						// The page counters are updated in place and its datas field is left
						// alone; the new records reach the view only through showList.
						BaseEntityPage page = view.getPage();
						page.curPageNo = pageInfo.currentPage;
						page.recordCountInOnePage = pageInfo.pageSize;
						page.totalPageNo = pageInfo.totalPages;
						page.totalRecordCount = pageInfo.totalRecords;
						view.showList(list);
					}

					@Override
					public void onFailure(ApiException exception) {
						super.onFailure(exception);
						// A failed next page keeps the records already shown and only reports a
						// load-more error.
						view.showLoadMoreError();
					}
				});
	}
}
