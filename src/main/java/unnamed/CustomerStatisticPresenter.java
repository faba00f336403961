/*
 * Loads two independent pieces of data for a customer statistic screen in an activity: the user's
 * tag list, under a loading indicator, and the statistic for a time range and user type, with no
 * indicator. Each result is passed straight to the view, and both requests are tied to the
 * activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerStatisticEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class CustomerStatisticPresenter extends BasePresenterImpl<DealerCustomerStatisticContract.DealerCustomerStatisticView> implements DealerCustomerStatisticContract.DealerCustomerStatisticPresenter {

    private ApiClientHolder service;

    @Inject
    public CustomerStatisticPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * The tag argument is sent as null; the cast gives it the static type Integer for the
     * getUserTags call.
     */
    @Override
    public void loadTagList() {
        service.getCrmApi().getUserTags(getKey(), (Integer) null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity.TagList>>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    // The indicator is hidden in onFinish rather than in onSuccess; the view
                    // receives tags only on success.
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<DealerCustomerEntity.TagList> data) {
                        view.showTagList(data);
                    }
                });
    }

    /**
     * startTime and endTime are boxed and passed on unchanged, so either may be null. A failure
     * only reaches the base observer, and the view keeps its previous statistic.
     */
    @Override
    public void loadStatistic(Long startTime, Long endTime, int userType) {
        service.getCrmApi().getCustomerStatistic(getKey(), startTime, endTime, userType)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DealerCustomerStatisticEntity>() {
                    @Override
                    public void onSuccess(DealerCustomerStatisticEntity item) {
                        view.showStatistic(item);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                    }
                });
    }
}
