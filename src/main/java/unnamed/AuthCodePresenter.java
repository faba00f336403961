/*
 * Loads authorisation members, a member's channels and an authorisation code from the CRM API, and
 * passes each result to its matching view method. All three calls share one shape: the loading
 * string goes to showError on start, the result goes to the view on success, and showEmpty runs
 * from onFinish and again after the base failure handling. Each subscription is bound to the
 * activity's destroy event, so a result that arrives after destruction is not delivered. The
 * presenter holds only the injected ApiClientHolder.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.AuthMemberEntity;
import com.lansanex.oa.xt.data.entity.ChannelEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class AuthCodePresenter extends BasePresenterImpl<AuthCodeContract.View2>
        implements AuthCodeContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public AuthCodePresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadAuthMembers(Long memberId, Long orgId, Integer channelId) {
        dataManager.getCrmApi().getOrderAuthMembers(getKey(), memberId, orgId, channelId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<AuthMemberEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(List<AuthMemberEntity> entities) {
                        view.showAuthMembers(entities);
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    // showEmpty is called here after super.onFailure, so the view is cleared once
                    // the base error handling has run.
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

    @Override
    public void loadAuthCode(long memberId) {
        // Fetches the OAuth channels for memberId through getMemberOauthChannels; the list goes to
        // showChannels, not to showAuthCode.
        dataManager.getCrmApi().getMemberOauthChannels(getKey(), memberId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<ChannelEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(List<ChannelEntity> entities) {
                        view.showChannels(entities);
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

    /**
     * channelId, orgId and userId are boxed and may be null, while type, count and days are
     * primitives and always carry a value; the returned AuthCodeEntity goes to showAuthCode.
     */
    @Override
    public void createAuthCode(Long channelId, long memberId, Long orgId, int type, int count,
                               int days, Long userId, Integer name) {
        // Arguments are passed by position. The eighth is always null and name goes last, so the
        // order must match getTwoCodeInfo exactly.
        dataManager.getCrmApi()
                .getTwoCodeInfo(getKey(),
                        channelId,
                        memberId,
                        orgId,
                        type,
                        count,
                        days,
                        null,
                        userId,
                        name)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<AuthCodeEntity>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(AuthCodeEntity entity) {
                        view.showAuthCode(entity);
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

}
