/*
 * Serves a teacher's profile screen hosted in a fragment, so every subscription is bound to the
 * fragment's destroy event rather than an activity's. refreshUser fetches the user info and shows
 * it; loadUser sends a string to updateSelfIntroduce and passes it back through showUserError.
 * loadSelfIntroduction reads the IM user info and stores its self-introduction in CacheManager.
 * Calls that define onStart show the loading string, and all three call showEmpty on finish.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMXTTeacherDetailsEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import javax.inject.Inject;

/**
 * 老师个人中心
 */
public class TeacherProfilePresenter extends BasePresenterImpl<UserContract.View2>
        implements UserContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public TeacherProfilePresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void refreshUser() {
        dataManager.getCrmApi().getUserInfo(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserEntity>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        // A null body is skipped, so the view keeps whatever user it showed
                        // before; showEmpty still runs from onFinish.
                        if (userEntity != null) {
                            view.showUser(userEntity);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

    @Override
    public void loadUser(final String token) {
        // The token string is sent to updateSelfIntroduce. On success the same token is passed to
        // showUserError.
        dataManager.getCrmApi().updateSelfIntroduce(getKey(), token)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(this.view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showUserError(token);
                    }

                });
    }

    /**
     * Uses the IM client and its own observer type instead of the CRM API, and shows no loading
     * string because it has no onStart.
     */
    private void loadSelfIntroduction() {
        dataManager.getImApi().getSysUserInfo(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseImObserver<IMXTTeacherDetailsEntity>() {

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(IMXTTeacherDetailsEntity result) {
                        // The value is cached under the fixed key "key_cache_self_introduction",
                        // so readers must use the same string.
                        CacheManager.getInstance().put("key_cache_self_introduction", result.selfIntroduce);
                    }

                });
    }

}
