/*
 * Runs phone login and, in the dev environment, chains three more requests. login first calls
 * ImChatManager's logout2, then sends the phone and password to the CRM api. Outside the dev
 * environment, a valid user is saved at once with an empty-nick IM entity. In the dev environment,
 * fetchEarnToken, loadHxUser and loginHx each start from the previous step's success callback. The
 * one UserEntity passed along is the shared state: each step fills in a field (earnToken,
 * imHxUserEntity) before loginHx saves it, and every failure path hides the loading indicator
 * shown by login's onStart.
 */
package unnamed;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.data.entity.IMHxUserEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * Describe：登录Presenter
 */
public class LoginPresenter extends BasePresenterImpl<LoginContract.LoginViewOps> implements LoginContract.LoginPresenterOps {

    /**
     * Set once by the injected constructor; it supplies the CRM, earnings and IM api clients used
     * by each step below.
     */
    private ApiClientHolder apiProvider;

    @Inject
    public LoginPresenter(ApiClientHolder apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void login(final String phone, String psw) {
        // Called with true and a null callback before the request is sent; its outcome is not
        // checked here.
        ImChatManager.getInstance().logout2(true, null);

        // Phone and password go to loginWithCode. The stream is switched by RxSchedulers and then
        // tied to the view's DESTROY event.
        apiProvider.getCrmApi().loginWithCode(phone, psw)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserEntity>() {
                    @Override
                    protected void onStart() {
                        // The loading shown here is hidden on every exit path: invalid user,
                        // request failure, or the end of the dev-environment chain.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(UserEntity user) {
                        // An invalid user only hides the loading and shows a toast; nothing is
                        // saved or cached.
                        if (UserManager.getInstance().isValid(user)) {
                            // In the dev environment, saving waits until the IM login in loginHx
                            // succeeds. Elsewhere, the user is saved right away with no earn token
                            // and no real IM credentials.
                            if (CommonUtils.isDevEnv()) {
                                fetchEarnToken(user.token, phone, user);
                            } else {
                                // 赋值请求唯一标识
                                CacheManager.getInstance().put("key_request_head_uuid",
                                        CommonUtils.randomHexKey());

                                // The user gets a non-null IM entity whose hxNick is empty, even
                                // though no IM login happens on this branch.
                                IMHxUserEntity hxUserEntity = new IMHxUserEntity();
                                hxUserEntity.hxNick = "";
                                user.imHxUserEntity = hxUserEntity;
                                // The user is saved before the phone number is stored and before
                                // onLoginSuccess.
                                UserManager.getInstance().saveUser(user);
                                CacheManager.getInstance().put("key_user_phone_number", phone);
                                view.hideLoading();
                                view.onLoginSuccess();
                            }
                        } else {
                            view.hideLoading();
                            ToastUtils.showToast(R.string.login_user_info_exception);
                        }
                    }


                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });

    }

    /**
     * Continues the dev-environment login. The earn token is put on the user, and then the IM
     * login follows.
     */
    private void fetchEarnToken(final String token, final String phoneNum, final UserEntity user) {
        // The token from the login response is what getErpAuth receives. Its String data becomes
        // user.earnToken.
        apiProvider.getEarningsApi().getErpAuth(token)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseEarningsObserver<BaseEarningsHttpEntity<String>>() {
                    @Override
                    public void onSuccess(BaseEarningsHttpEntity<String> entity) {
                        // Stored only on the in-memory user; it is persisted later by saveUser in
                        // loginHx, together with the IM entity.
                        user.earnToken = entity.getData();
                        // 赋值请求唯一标识
                        CacheManager.getInstance().put("key_request_head_uuid",
                                CommonUtils.randomHexKey());

                        // The IM account comes next: loadHxUser fetches it, and loginHx logs in
                        // to IM, then saves the user and opens the main screen.
                        loadHxUser(user, phoneNum);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // On failure the user is not saved and onLoginSuccess is not reached, so
                        // the whole login counts as failed.
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Fetches the IM account with the login token. It is accepted only when the entity, hxUserId
     * and hxPassword are all non-empty, so loginHx never reads null or empty credentials.
     */
    private void loadHxUser(final UserEntity user, final String phone) {
        apiProvider.getImApi().getHxUser(user.token)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMHxUserEntity>() {
                    @Override
                    public void onSuccess(IMHxUserEntity imHxUserEntity) {
                        if (imHxUserEntity == null || TextUtils.isEmpty(imHxUserEntity.hxUserId) ||
                                TextUtils.isEmpty(imHxUserEntity.hxPassword)) {
                            // A rejected account ends the login: the toast and hideLoading run,
                            // and the user is never saved.
                            ToastUtils.showToast(R.string.login_user_failure);
                            view.hideLoading();
                        } else {
                            user.imHxUserEntity = imHxUserEntity;
                            loginHx(user, phone);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Logs in to the IM SDK with the credentials checked by loadHxUser. The view calls are posted
     * through ThreadUtils.runOnUiThread; the SDK loads, the save and the cache write run on the
     * callback's own thread.
     */
    private void loginHx(final UserEntity user, final String phone) {
        String userName = user.imHxUserEntity.hxUserId;
        String pswd = user.imHxUserEntity.hxPassword;

        EMClient.getInstance().login(userName, pswd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded and the push nickname is set from hxNick
                // before the user is saved.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().pushManager().updatePushNickname(user.imHxUserEntity.hxNick);
                // Only here is the dev-environment user saved, now carrying both earnToken and
                // imHxUserEntity.
                UserManager.getInstance().saveUser(user);
                CacheManager.getInstance().put("key_user_phone_number", phone);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        view.onLoginSuccess();
                    }
                });

            }

            @Override
            public void onError(int code, final String error) {
                // The SDK's error text is added after the failure string and a full-width colon;
                // the numeric code is not shown.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        ToastUtils.showToast(ResourceUtils.getString(R.string.login_user_failure)
                                + "："+error);
                    }
                });
            }

            // Progress reports are ignored.
            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

}
