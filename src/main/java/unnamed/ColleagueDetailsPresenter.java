package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMColleagueDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * Loads one colleague's details by user number.
 */
public class ColleagueDetailsPresenter extends BasePresenter<ColleagueDetailsContract.View2> implements ColleagueDetailsContract.Presenter {
    private ApiClientHolder dataManager;

    @Inject
    public ColleagueDetailsPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadColleagueDetails(String userNo) {
        // The current IM user id from UserCache is sent along with the colleague's number.
        dataManager.getImApi().getColleagueDetails(getKey(), userNo, UserCache.getInstance().getImUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleTransformers.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new IMObserver<IMColleagueDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMColleagueDetailsEntity data) {
                        // There is no failure override here, so errors get only the handling
                        // IMObserver provides.
                        view.showDetails(data);
                    }
                });
    }
}
