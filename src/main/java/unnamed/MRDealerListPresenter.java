/*
 * Serves a paged list of MR dealers together with the current goal board, and handles changes to a
 * dealer's service status and to goals. loadFirstPage starts the list request and the goal board
 * request side by side. loadNextPage updates the view's page object in place. updateDealer and
 * saveGoal hand their inputs and the server result back to the view on success. Every request is
 * bound to the activity's DESTROY event.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntityPage;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MRDealerListPresenter extends AbstractRefreshPresenter<MRDealerContract.View2> implements MRDealerContract.Presenter {
    private ApiClientHolder repository;

    @Inject
    public MRDealerListPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    @Override
    public void loadFirstPage() {

        // The first page is always page 1 with 5 records, and the last argument is null.
        repository.getCrmApi().getMrDealerList(getKey(), 1, 5, null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {
                    @Override
                    public void onPageSuccess(List<MRDealerEntity> datas, PageInfo pageInfo) {
                        // A fresh page object is built from PageInfo and replaces the view's
                        // current page.
                        MRDealerEntityPage page = new MRDealerEntityPage();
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
                        // When isNetworkError is true the view shows the service error page; when
                        // it is false, the network error page.
                        if (exception.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
        // This is called right after subscribing, not from a callback, so the goal board request
        // runs alongside the list request and either result can arrive first. The key from
        // getKey() is passed as the type argument.
        loadGoalBoard(CommonUtils.today(), getKey());
    }

    @Override
    public void loadNextPage() {
        // The page number is taken from the page the view holds; each success below moves its
        // counters forward.
        repository.getCrmApi().getMrDealerList(getKey(), view.getPage().getNextPageNo(), 5, null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {
                    @Override
                    public void onPageSuccess(List<MRDealerEntity> list, PageInfo pageInfo) {

                        // view.getPage() is called again for each field, so all four updates land
                        // on whatever object the view returns at the time.
                        view.getPage().curPageNo = pageInfo.currentPage;
                        view.getPage().recordCountInOnePage = pageInfo.pageSize;
                        view.getPage().totalPageNo = pageInfo.totalPages;
                        view.getPage().totalRecordCount = pageInfo.totalRecords;

                        view.showList(list);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        // A failed next page only reports a load-more error; the rows already
                        // shown stay.
                        view.showLoadMoreError();
                    }
                });
    }


    @Override
    public void loadGoalBoard(String month, String type) {
        // month and type go straight to getMrGoalBoard. No loading indicator is shown, and a
        // failure gets only the base handling.
        repository.getCrmApi().getMrGoalBoard(month, type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MRGoalBoardEntity>() {
                    @Override
                    public void onSuccess(MRGoalBoardEntity entity) {
                        view.showGoalBoard(entity);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                    }
                });
    }

    /**
     * dealerId, status and the caller's dealer object are passed back to onDealerUpdated together with
     * the entity the server returns.
     */
    @Override
    public void updateDealer(long dealerId, final int status, final MRDealerEntity dealer) {
        // The status value goes to the server unchanged, and a loading indicator covers the
        // request.
        repository.getCrmApi().updateMrServiceStatus(getKey(), dealerId, status)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MRDealerEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MRDealerEntity entity) {
                        view.onDealerUpdated(dealerId, status, dealer, entity);
                    }
                });
    }

    @Override
    public void saveGoal(int monthTarget, int targetVisits, int targetJoins, final String remark) {

        Map<String, String> data = new HashMap<>();
        // -1 means "not given". monthTarget is sent on its own, while targetVisits and targetJoins
        // are sent only when both are given. For example, (-1, 3, 2, null) sends only the two
        // target fields.
        if (monthTarget != -1) {
            data.put("monthTarget", String.valueOf(monthTarget));
        }
        if (targetVisits != -1 && targetJoins != -1) {
            data.put("targetVisits", String.valueOf(targetVisits));
            data.put("targetJoins", String.valueOf(targetJoins));
        }
        if (!TextUtils.isEmpty(remark)) {
            data.put("remark", remark);
        }
        // An empty map sends no request, so onGoalSaved is not called.
        if (data.size() == 0) return;
        repository.getCrmApi().addMrGoal(getKey(), data)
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
                    public void onSuccess(String subscription) {
                        // The view gets back the four original arguments, including any -1 values
                        // that were not sent; nothing is reloaded here.
                        view.onGoalSaved(monthTarget, targetVisits, targetJoins, remark);
                    }
                });

    }

}
