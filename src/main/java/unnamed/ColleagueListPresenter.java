/*
 * Loads the colleague list page for a fragment in two chained requests. A user search comes first,
 * and its successful data is written to GroupCache. A department-info request follows, and its
 * result is combined with the colleagues into one IMColleaguePageEntity for the view.
 * loadColleagues and refreshColleagues run the same chain and differ only in which progress
 * indicator they start and clear on failure. Both hand off to loadDepartmentInfo, so the page
 * appears only after both requests succeed. Every stream is bound to the fragment's DESTROY event,
 * so callbacks stop reaching the view after it is destroyed.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMColleaguePageEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentInfoEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Function;

public class ColleagueListPresenter extends BaseContractPresenter<ColleagueListContract.View> implements ColleagueListContract.Presenter {

    /**
     * Source of the IM API; it is set once by the injected constructor and used by every request.
     */
    private ApiClientHolder dataManager;

    @Inject
    public ColleagueListPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadColleagues() {
        // Passes null as the search name, where ColleagueSearchPresenter passes the text it is
        // given.
        dataManager.getImApi().searchUsers(getKey(), null).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> listBaseIMHttpEntity) throws Exception {
                        // The map step caches the list before the subscriber sees it, but only for
                        // a successful response with non-null data; failed or data-less responses
                        // leave GroupCache untouched and pass through unchanged.
                        if (listBaseIMHttpEntity.isSuccess() && listBaseIMHttpEntity.getData() != null) {
                            GroupCache.getInstance().saveColleagues(listBaseIMHttpEntity.getData());
                        }
                        return listBaseIMHttpEntity;
                    }
                }).subscribe(new BaseImObserver<List<IMColleagueEntity>>() {

            // The spinner shown here is hidden in loadDepartmentInfo's onFinish, so it stays up
            // across both requests. If this request fails, onFailure hides it.
            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            public void onSuccess(List<IMColleagueEntity> result) {
                // Starts the second request with these colleagues captured; nothing is shown to
                // the view until department info arrives.
                loadDepartmentInfo(result);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                // The toast appears only when the device has no network. showServiceErrorPage runs
                // on every failure.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.main_network_exception);
                }
                view.showServiceErrorPage();
                // Needed here because a failed colleague request never reaches loadDepartmentInfo,
                // whose onFinish would otherwise hide the spinner.
                view.hideLoading();
            }
        });
    }

    /**
     * This is the same request chain as loadColleagues, but it does not show a loading indicator.
     * The refresh indicator is cleared by loadDepartmentInfo's onFinish, or in onFailure if the
     * colleague request fails.
     */
    @Override
    public void refreshColleagues() {
        dataManager.getImApi().searchUsers(getKey(), null).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> listBaseIMHttpEntity) throws Exception {
                        if (listBaseIMHttpEntity.isSuccess() && listBaseIMHttpEntity.getData() != null) {
                            GroupCache.getInstance().saveColleagues(listBaseIMHttpEntity.getData());
                        }
                        return listBaseIMHttpEntity;
                    }
                }).subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
            @Override
            public void onSuccess(List<IMColleagueEntity> result) {
                // Same hand-off as in loadColleagues; loadDepartmentInfo's onFinish ends the
                // refresh.
                loadDepartmentInfo(result);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.main_network_exception);
                }
                view.showServiceErrorPage();
                view.finishRefresh();
            }
        });
    }

    /**
     * Second step shared by both load paths. Its onFinish clears both the refresh state and the
     * spinner because it cannot tell which caller started it. colleagues is final so the anonymous
     * observer can read it.
     */
    private void loadDepartmentInfo(final List<IMColleagueEntity> colleagues) {
        dataManager.getImApi().getDepartmentInfo(getKey(), null).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(this.view, FragmentEvent.DESTROY))
                .subscribe(new BaseImObserver<IMDepartmentInfoEntity>() {
                    @Override
                    protected void onFinish() {
                        view.finishRefresh();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMDepartmentInfoEntity result) {
                        // Pairs the earlier colleague list with this department info, so the view
                        // receives both in one object.
                        IMColleaguePageEntity pageEntity = new IMColleaguePageEntity();
                        pageEntity.colleagueEntities = colleagues;
                        pageEntity.departmentInfoEntity = result;
                        view.showPage(pageEntity);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        // A department failure shows the error page even though the first request
                        // already cached the colleague list.
                        view.showServiceErrorPage();
                    }
                });
    }
}
