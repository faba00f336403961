/*
 * Loads area base info from the CRM API page by page and feeds it to a paged list view. The first
 * load asks for page 1 with 10 records. It wraps the list and the server's paging info in a new
 * AreaBaseInfoEntityPage for showItem. Each later load reads the next page number and page size
 * from view.getPage(), writes the returned paging info back into that same object and passes only
 * the new records to showList.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntityPage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

public class AreaBaseInfoPresenter extends AbstractRefreshPresenter<ContractWrapper.WrapperView>
    implements ContractWrapper.WrapperPresenter {

  private ApiClientHolder dataManager;

  @Inject
  public AreaBaseInfoPresenter(ApiClientHolder dataManager) {
    this.dataManager = dataManager;
  }

  @Override
  public void loadFirstPage() {
    // Page number and size are fixed at 1 and 10 here, so a first load never reads the view's page
    // state.
    dataManager.getCrmApi()
        .getAreaInfoList(getKey(), 1L, 10L)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<List<AreaBaseInfoEntity>>() {
          @Override
          public void onPageSuccess(List<AreaBaseInfoEntity> data, PageInfo pageInfo) {
            // A fresh page object is built on every first load instead of reusing view.getPage().
            // For example, pageInfo with currentPage 1, pageSize 10, totalPages 3 and totalRecords
            // 25 becomes a page holding those four numbers plus the returned list.
            AreaBaseInfoEntityPage entityPage = new AreaBaseInfoEntityPage();
            entityPage.datas = data;
            entityPage.curPageNo = pageInfo.currentPage;
            entityPage.recordCountInOnePage = pageInfo.pageSize;
            entityPage.totalPageNo = pageInfo.totalPages;
            entityPage.totalRecordCount = pageInfo.totalRecords;

            view.showItem(entityPage);
          }

          @Override
          public void onFailure(ApiException ex) {
            // The base failure handling runs before the view switches to an error page.
            super.onFailure(ex);
            // Only network errors report a failed load, and any other API error still calls
            // showNetworkErrorPage.
            if (ex.isNetworkError()) {
              view.showServiceErrorPage();
            } else {
              view.showNetworkErrorPage();
            }
          }
        });
  }

  @Override
  public void loadNextPage() {
    dataManager.getCrmApi()
        .getAreaInfoList(getKey(), (long) view.getPage().getNextPageNo(),
            (long) view.getPage().recordCountInOnePage)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<List<AreaBaseInfoEntity>>() {
          @Override
          public void onPageSuccess(List<AreaBaseInfoEntity> data, PageInfo pageInfo) {

            // The view's own page object gets the new paging numbers before showList runs, so its
            // totals are current when the records arrive.
            view.getPage().curPageNo = pageInfo.currentPage;
            view.getPage().recordCountInOnePage = pageInfo.pageSize;
            view.getPage().totalPageNo = pageInfo.totalPages;
            view.getPage().totalRecordCount = pageInfo.totalRecords;

            view.showList(data);
          }

          @Override
          public void onFailure(ApiException ex) {
            super.onFailure(ex);
            // On failure the page object is left as it was, and only the load-more error is shown.
            view.showLoadMoreError();
          }
        });
  }
}
