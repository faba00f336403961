/*
 * Loads a paged list of dealer customers for a fragment view. loadCustomers builds a JSON body
 * from the view's current filters and positions and posts it to getGeoCustomerList under the key
 * from getKey(). The paged response is turned into a DealerCustomerEntityPage for the view. The
 * request runs on the RxSchedulers schedulers and is tied to the fragment's DESTROY event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 客户相关Presenter
 */
public class DealerCustomerPresenter2 extends BasePresenterImpl<DealerCustomerPageContract.DealerCustomerPageView>
        implements DealerCustomerPageContract.DealerCustomerPagePresenter {

    private ApiClientHolder dataService;

    @Inject
    public DealerCustomerPresenter2(ApiClientHolder dataService) {
        this.dataService = dataService;
    }

    @Override
    public void loadCustomers() {
        // buildCustomerQueryBody runs while the chain is assembled, so the filters are read from
        // the view at the moment of the call, not when the response arrives.
        dataService.getCrmApi().getGeoCustomerList(getKey(), buildCustomerQueryBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // Results arrive through onPageSuccess, and the paging info is copied into the
                    // page entity. pageSize goes to recordCountInOnePage and totalRecords to
                    // totalRecordCount.
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> data, PageInfo sp) {
                        // There is no onFinish override in this observer, so the loading message
                        // is hidden here at the start of the callback and again in onFailure.
                        view.hideLoading();

                        DealerCustomerEntityPage page = new DealerCustomerEntityPage();
                        page.datas = data;
                        page.curPageNo = sp.currentPage;
                        page.recordCountInOnePage = sp.pageSize;
                        page.totalPageNo = sp.totalPages;
                        page.totalRecordCount = sp.totalRecords;
                        view.showPageData(page);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);

                        view.hideLoading();
                    }
                });
    }

    private RequestBody buildCustomerQueryBody() {

        HashMap<String, Object> params = new HashMap<>();
        // Each value comes straight from the view or its screen entity. Gson leaves out map
        // entries whose value is null by default, so an unset filter is omitted from the JSON
        // rather than sent as null.
        params.put("moduleType", view.getVisitUserType());
        params.put("listType", view.getScreenEntity().customerListTypeTag);
        params.put("serviceId", view.getOrderOrMeetingId());
        params.put("orderType", view.getScreenEntity().customerListSortTag);
        params.put("isVisited", view.getScreenEntity().customerListVisitsTag);
        params.put("selfVisited", view.getScreenEntity().customerListSelfVisitedTag);
        params.put("intention", view.getScreenEntity().intention);
        params.put("attendMtMeeting", view.getScreenEntity().attendMtMeeting);
        params.put("meetingIds", view.getScreenEntity().getCustomerMeetingIds());
        params.put("tagIds", view.getScreenEntity().getCustomertagIds());
    // There are two coordinate pairs: lng/lat carry the search position, and userLng/userLat carry
    // the location the view reports separately.
    params.put("lng", view.getSearchLongitude());
    params.put("lat", view.getSearchLatitude());
        params.put("userLng", view.getLocationLongitude());
        params.put("userLat", view.getLocationLatitude());

        // A new Gson instance serialises the map, which is sent as an application/json request
        // body.
        return RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(params));
    }
}
