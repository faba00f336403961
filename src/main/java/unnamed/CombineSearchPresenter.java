/*
 * Runs a combined search through searchMembersOrUsers for an activity, passing the query with
 * Integer.MAX_VALUE as the last argument in both modes. searchCombined wraps one request in a
 * loading spinner. searchCombinedLive shows no spinner and cancels any earlier live request still
 * running before it starts the next. Both deliver one IMCombineSearchEntity to showSearchResult,
 * and both streams end at the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCombineSearchEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class CombineSearchPresenter extends BasePresenterImpl<CombineSearchContract.View> implements CombineSearchContract.Presenter {

    private ApiClientHolder dataManager;

    /**
     * Latest live-search subscription; it is null before the first live call, and searchCombined
     * leaves it untouched.
     */
    private Disposable disposable;

    @Inject
    public CombineSearchPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void searchCombined(String search) {
        dataManager.getImApi().searchMembersOrUsers(getKey(), search, Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<IMCombineSearchEntity>() {
            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(IMCombineSearchEntity result) {
                view.showSearchResult(result);
            }
        });
    }

    @Override
    public void searchCombinedLive(String search) {
        // Cancels the previous live request so a late reply for an old query cannot replace a
        // newer result.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        dataManager.getImApi().searchMembersOrUsers(getKey(), search, Integer.MAX_VALUE).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<IMCombineSearchEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so the next live call can dispose of it.
                CombineSearchPresenter.this.disposable = d;
            }

            @Override
            public void onSuccess(IMCombineSearchEntity result) {
                view.showSearchResult(result);
            }
        });
    }
}
