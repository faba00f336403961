/*
 * Fetches two numbers for the view's item id from the CRM API and shows them as the item's status
 * and type. If the reply does not fit, it shows an empty page; if the call fails, an error page.
 * The call is bound to the activity's DESTROY event, and a progress state is shown when it starts.
 */
package unnamed;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class StatisticsPresenter extends BasePresenterImpl<ItemIdContract.View2> implements ItemIdContract.Presenter {
    @Inject
    public StatisticsPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    @Override
    public void refreshItems() {
        repository.getCrmApi().getMeetingPayNum(getKey(), view.getItemId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<Integer>>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(List<Integer> statistics) {
                        // Exactly two values are required. A null list, an empty list, or any
                        // other length such as [5] or [1, 2, 3] shows the empty page. For [4, 7],
                        // status is set to 4 and type to 7.
                        if (CollectionUtils.isEmpty(statistics) || statistics.size() != 2) {
                            view.showEmptyPage();
                            return;
                        }

                        view.setItemStatus(statistics.get(0));
                        view.setItemType(statistics.get(1));
                        view.showContentPage();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The base failure handling runs before e.isNetworkError() chooses which
                        // error page to show.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }
}
