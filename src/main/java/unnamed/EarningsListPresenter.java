/*
 * Pages through income records for a fragment screen. loadFirstPage requests page 1 with 10
 * records; it first calls refreshToken() when the user has no earnings token, and again when the
 * server answers code "1700". refreshToken stores the new token on the user and then calls
 * loadFirstPage again. loadNextPage asks for the view's next page number and updates the view's
 * page object in place. Both loads send the same JSON body built from the view's title and date,
 * and flag the last record of the final page.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsEntityPage;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EarningsListPresenter extends AbstractRefreshPresenter<MyEarningsContract.View2> implements MyEarningsContract.Presenter {
    @Inject
    public EarningsListPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    @Override
    public void loadFirstPage() {
        // When CommonUtils.isDevEnv() returns false, no request is made and the service-error page
        // is shown at once.
        if (!CommonUtils.isDevEnv()) {
            view.showServiceErrorPage();
            return;
        }
        // TextUtils.isEmpty covers both null and "". In either case a token is fetched first, and
        // the load starts again from refreshToken's onSuccess.
        if (TextUtils.isEmpty(UserManager.getInstance().getEarnToken())) {
            refreshToken();
        } else {
            repository.getEarningsApi().getIncomeDetail(buildRequestBody(view.getEarningsTitle(), view.getEarningsDate(), 1, 10))
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                    .subscribe(new BaseEarningsObserver<BaseEarningsHttpEntity<MyEarningsEntity>>() {
                        @Override
                        public void onSuccess(BaseEarningsHttpEntity<MyEarningsEntity> data) {
                            // The paging fields of inComeDetails are copied into a fresh page
                            // object: current becomes curPageNo, size becomes
                            // recordCountInOnePage, pages becomes totalPageNo and total becomes
                            // totalRecordCount.
                            MyEarningsEntityPage earningsPage = new MyEarningsEntityPage();
                            earningsPage.datas = data.getData().inComeDetails.records;
                            earningsPage.curPageNo = data.getData().inComeDetails.current;
                            earningsPage.recordCountInOnePage = data.getData().inComeDetails.size;
                            earningsPage.totalPageNo = data.getData().inComeDetails.pages;
                            earningsPage.totalRecordCount = data.getData().inComeDetails.total;

                            view.showItem(earningsPage);
                            // Example: with current 3, pages 3 and five records, the fifth record
                            // gets isLastRecords = true. On page 2 of 3, or with an empty record
                            // list, nothing is flagged. The flag is set on the same list object
                            // that was already passed to showItem.
                            if (earningsPage.curPageNo == earningsPage.totalPageNo &&
                                    !CollectionUtils.isEmpty(earningsPage.datas)) {
                                earningsPage.datas.get(earningsPage.datas.size() - 1).isLastRecords = true;
                            }

                            view.showEarnings(data.getData());
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            super.onFailure(e);
                            // The isEmpty check keeps equals from running on a null code. "1700"
                            // leads to a token refresh and a retry of the first page; any other
                            // failure shows an error page chosen by e.isNetworkError().
                            if (!TextUtils.isEmpty(e.code) && e.code.equals("1700")) {
                                refreshToken();
                            } else if (e.isNetworkError()) {
                                view.showServiceErrorPage();
                            } else {
                                view.showNetworkErrorPage();
                            }
                        }
                    });
        }
    }

    @Override
    public void loadNextPage() {
        // The superclass's loadNextPage runs before the environment check, so it runs even when no
        // request follows.
        super.loadNextPage();
        if (!CommonUtils.isDevEnv()) return;
        // Unlike the first load, this path updates the view's existing page object rather than
        // building a new one, and passes only the record list to showList.
        repository.getEarningsApi().getIncomeDetail(buildRequestBody(view.getEarningsTitle(), view.getEarningsDate(), view.getPage().getNextPageNo(), 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseEarningsObserver<BaseEarningsHttpEntity<MyEarningsEntity>>() {
                    @Override
                    public void onSuccess(BaseEarningsHttpEntity<MyEarningsEntity> data) {
                        view.getPage().curPageNo = data.getData().inComeDetails.current;
                        view.getPage().recordCountInOnePage = data.getData().inComeDetails.size;
                        view.getPage().totalPageNo = data.getData().inComeDetails.pages;
                        view.getPage().totalRecordCount = data.getData().inComeDetails.total;

                        if (view.getPage().curPageNo == view.getPage().totalPageNo &&
                                !CollectionUtils.isEmpty(data.getData().inComeDetails.records)) {
                            data.getData().inComeDetails.records.get(data.getData().inComeDetails.records.size() - 1).isLastRecords = true;
                        }
                        view.showList(data.getData().inComeDetails.records);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // A failed next page only reports a load-more error. The current list and
                        // page numbers are left as they were.
                        view.showLoadMoreError();
                    }
                });
    }

    private void refreshToken() {
        // The new token is requested with getKey(). On success it is written to the current user
        // and saved through UserManager, and then loadFirstPage() is called again.
        repository.getEarningsApi().getErpAuth(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseEarningsObserver<BaseEarningsHttpEntity<String>>() {
                    @Override
                    public void onSuccess(BaseEarningsHttpEntity<String> data) {
                        UserEntity user = UserManager.getInstance().getUser();
                        user.earnToken = data.getData();
                        UserManager.getInstance().updateUser(user);
                        loadFirstPage();
                    }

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
     * Builds the JSON body sent as application/json. Title goes under startTime and yearMonth
     * under endTime. Example: pageNum 2 with pageSize 10 gives
     * {"startTime":title,"endTime":yearMonth,"pageNum":2,"pageSize":10}. Key order follows HashMap
     * iteration and is not fixed.
     */
    private RequestBody buildRequestBody(String title, String yearMonth, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("startTime", title);
        map.put("endTime", yearMonth);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }
}
