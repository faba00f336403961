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

    /**
     * The query body is built synchronously here, so it reads the view's filter state at call time
     * and needs the view attached.
     */
    @Override
    public void loadCustomers() {
        dataService.getCrmApi().getDealerCustomerPage(getKey(), buildCustomerQueryBody())
                .compose(RxSchedulers.<List<DealerCustomerEntity>>applySchedulers())
                .compose(RxLifecycleUtils.<List<DealerCustomerEntity>>bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // Results arrive through onPageSuccess, and the paging info is copied into the
                    // page entity. pageSize goes to recordCountInOnePage and totalCount to
                    // totalRecordCount.
                    @Override
                    public void onPageSuccess(List<DealerCustomerEntity> data, PageInfo sp) {
                        view.hideLoading();

                        DealerCustomerEntityPage page = new DealerCustomerEntityPage();
                        page.datas = data;
                        page.curPageNo = sp.curPageNo;
                        page.recordCountInOnePage = sp.pageSize;
                        page.totalPageNo = sp.totalPageNo;
                        page.totalRecordCount = sp.totalCount;
                        view.showCustomerPage(page);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);

                        view.hideLoading();
                    }
                });
    }

    /**
     * Each value is read from the view when the request starts. Gson's default settings leave
     * entries with a null value out of the JSON, and key order follows HashMap iteration.
     */
    private RequestBody buildCustomerQueryBody() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("moduleType", view.getModuleType());
        params.put("listType", view.getCustomerFilter().customerListTypeTag);
        params.put("serviceId", view.getServiceId());
        params.put("orderType", view.getCustomerFilter().customerListSortTag);
        params.put("isVisited", view.getCustomerFilter().customerListVisitsTag);
        params.put("selfVisited", view.getCustomerFilter().customerListSelfVisitedTag);
        params.put("intention", view.getCustomerFilter().intention);
        params.put("attendMtMeeting", view.getCustomerFilter().attendMtMeeting);
        params.put("meetingIds", view.getCustomerFilter().getCustomerMeetingIds());
        params.put("tagIds", view.getCustomerFilter().getCustomertagIds());
    // lng/lat and userLng/userLat come from different view getters and are sent as separate pairs.
    params.put("lng", view.getLng());
    params.put("lat", view.getLat());
        params.put("userLng", view.getUserLng());
        params.put("userLat", view.getUserLat());

        return RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(params));
    }
}
