/*
 * Searches colleagues by name for an activity in two modes. searchColleagues wraps one request in
 * a loading spinner. searchColleaguesLive runs without a spinner and cancels any earlier live
 * request still running before it starts a new one. The disposable field links successive live
 * calls, and both modes are bound to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class ColleagueSearchPresenter extends BasePresenterImpl<ColleagueSearchContract.View> implements ColleagueSearchContract.Presenter {

    private ApiClientHolder dataManager;

    /**
     * Subscription of the latest live search; it is null until the first live call, and
     * searchColleagues never sets it.
     */
    private Disposable disposable;

    @Inject
    public ColleagueSearchPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void searchColleagues(String username) {
        dataManager.getImApi().searchUsers(getKey(), username).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<IMColleagueEntity> result) {
                view.showSearchResult(result);
            }
        });
    }

    @Override
    public void searchColleaguesLive(String username) {
        // Disposing of the older request keeps its result from arriving late and overwriting the
        // result of a newer query.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        dataManager.getImApi().searchUsers(getKey(), username).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stores the new subscription so the next live call can cancel it.
                ColleagueSearchPresenter.this.disposable = d;
            }

            @Override
            public void onSuccess(List<IMColleagueEntity> result) {
                view.showSearchResult(result);
            }
        });
    }
}
