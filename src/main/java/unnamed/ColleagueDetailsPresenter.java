/*
 * Fetches one colleague's details from the IM API and shows them on the view, with a loading
 * indicator from start to finish. The request is sent with the presenter's key and the colleague
 * number, runs on the app's schedulers and is bound to the activity until DESTROY.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMColleagueDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class ColleagueDetailsPresenter extends BasePresenterImpl<ColleagueDetailsContract.View2> implements ColleagueDetailsContract.Presenter {
    private ApiClientHolder dataManager;

    @Inject
    public ColleagueDetailsPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadColleagueDetails(String userNo) {
        // The current IM user id from UserManager is sent along with the colleague's number.
        dataManager.getImApi().getGroupMemberDetails(getKey(), userNo, UserManager.getInstance().getImUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMColleagueDetailsEntity>() {

                    // The loading text comes from the main_loading string; onFinish below is where
                    // the indicator is removed.
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    // The entity is passed to showDetails exactly as BaseImObserver delivers it.
                    @Override
                    public void onSuccess(IMColleagueDetailsEntity data) {
                        // There is no failure override here, so errors get only the handling
                        // BaseImObserver provides.
                        view.showDetails(data);
                    }
                });
    }
}
