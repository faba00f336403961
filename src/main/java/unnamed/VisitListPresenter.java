/*
 * Pages through dealer customers for one order and submits visit details. Both load methods choose
 * the endpoint from view.getOrderStatus() and read the order id from the view. loadFirstPage
 * builds a fresh DealerCustomerEntityPage from the response's PageInfo and hands it over through
 * showItem. loadNextPage reads the next page number from view.getPage() and writes the new
 * PageInfo back into that same object, so the view's page is the state the two methods share.
 * submitOrderInfo is independent of paging.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class VisitListPresenter extends AbstractRefreshPresenter<VisitListContract.View2> implements VisitListContract.Presenter {
    /**
     * Set once by the injected constructor; it supplies the CRM api.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public VisitListPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * The order status picks the endpoint: TYPE_CUSTOMER uses getUnBusinessCustomerList, and anything
     * else uses getBusinessCustomerList. Both ask for page 1 with 5 rows and leave the six filters null.
     */
    @Override
    public void loadFirstPage() {
        (view.getOrderStatus() == VisitListAddActivity.TYPE_CUSTOMER ?
                apiProvider.getCrmApi().getUnBusinessCustomerList(getKey(), view.getOrderId(), null, null, null, null, null, null, 1, 5) :
                apiProvider.getCrmApi().getBusinessCustomerList(getKey(), view.getOrderId(), null, null, null, null,  null,null,1, 5))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(
                        view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    // The list and its PageInfo arrive together. For example, 5 items with
                    // currentPage 1, pageSize 5, totalPages 3 and totalRecords 12 give a page
                    // holding those four numbers and the 5 items as datas.
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> dealerCustomerEntities, PageInfo pageInfo) {
                        DealerCustomerEntityPage data = new DealerCustomerEntityPage();
                        data.datas = dealerCustomerEntities;
                        data.curPageNo = pageInfo.currentPage;
                        data.recordCountInOnePage = pageInfo.pageSize;
                        data.totalPageNo = pageInfo.totalPages;
                        data.totalRecordCount = pageInfo.totalRecords;
                        view.showItem(data);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // Only network errors reach showServiceErrorPage. Other failures end in
                        // showNetworkErrorPage after super.onFailure.
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint choice and null filters as loadFirstPage, but takes the page number
     * from view.getPage().getNextPageNo(). The size stays 5, matching the first page.
     */
    @Override
    public void loadNextPage() {
        (view.getOrderStatus() == VisitListAddActivity.TYPE_CUSTOMER ?
                apiProvider.getCrmApi().getUnBusinessCustomerList(getKey(), view.getOrderId(), null,null,
                        null, null, null, null, view.getPage().getNextPageNo(), 5) :
                apiProvider.getCrmApi().getBusinessCustomerList(getKey(), view.getOrderId(), null, null,
                        null, null, null,null, view.getPage().getNextPageNo(), 5))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(
                        view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> dealerCustomerEntities, PageInfo pageInfo) {
                        // The view's existing page object is updated in place rather than
                        // replaced, so its counts follow the latest response; the new rows go to
                        // showList.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;
                        view.showList(dealerCustomerEntities);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // A failed next page only calls showLoadMoreError. The shown list and the
                        // page counts stay as they were, since they are written only in
                        // onPageSuccess.
                        view.showLoadMoreError();
                    }
                });
    }

    @Override
    public void submitOrderInfo(long customerId, String customerMap, String info, String visitImages) {
        // The four inputs go through unchanged, after getKey(). The returned string is not read,
        // and failures get BaseHttpObserver's default handling because onFailure is not
        // overridden.
        apiProvider.getCrmApi().addOrderCustomers(getKey(), customerId, customerMap, info, visitImages)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String orderInfoEntity) {
                        view.showOrderInfo();
                    }

                });
    }

}
