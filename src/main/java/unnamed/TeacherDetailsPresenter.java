/*
 * Fetches a details record from the IM API using only the session key and passes it to the view,
 * with a loading indicator shown while the call runs. No id is read from the view. The request is
 * bound to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMXTTeacherDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class TeacherDetailsPresenter extends BasePresenterImpl<TeacherDetailsContract.TeacherDetailsView>
        implements TeacherDetailsContract.TeacherDetailsPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public TeacherDetailsPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadTeacherDetails() {
        // The session key is the only argument, so which record comes back depends on the key
        // alone.
        apiManager.getImApi().getSysUserInfo(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMXTTeacherDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMXTTeacherDetailsEntity entity) {
                        // The view gets the entity only on success; hiding the indicator is left
                        // to onFinish.
                        view.showTeacherDetails(entity);
                    }

                });
    }

}
