/*
 * Reads and sets a customer's tags. refreshTags asks getUserTags for as many tags as
 * view.getTagCount reports and passes the list to showTags; updateCustomerTags posts the selected
 * tag ids as JSON to addUserTags and calls showTagsEmpty on success. Both calls show the loading
 * string on start, call showEmpty on finish, and are bound to the activity's destroy event.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 客户标签
 */
public class CustomerTagPresenter extends BasePresenterImpl<DealerCustomerTagContract.View2>
        implements DealerCustomerTagContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public CustomerTagPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void refreshTags() {
        // The count is read from the view when the request is built, so the view must be able to
        // answer before this call.
        dataManager.getCrmApi().getUserTags(getKey(), view.getTagCount())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DealerCustomerEntity.TagList>>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(List<DealerCustomerEntity.TagList> tagList) {
                        view.showTags(tagList);
                    }

                });
    }

    @Override
    public void updateCustomerTags(long userId, int userType, List<Integer> selectTagList) {
        dataManager.getCrmApi().addUserTags(getKey(), buildTagRequestBody(userId, userType, selectTagList))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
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
                        // The reply string is not used; success only triggers showTagsEmpty.
                        view.showTagsEmpty();
                    }

                });
    }

    /**
     * 客户标签设置RequestBody
     *
     * @param userId      用户id
     * @param userType    用户类型
     * @param selectTagList 选择的标签
     */
    private RequestBody buildTagRequestBody(long userId, int userType, List<Integer> selectTagList) {
        Map<String, Object> jsonParams = new HashMap<>();
        // The list becomes a JSON array; for selections 3 and 5 the body holds "tagIds":[3,5] next
        // to userId, userType and token.
        jsonParams.put("tagIds", selectTagList);
        jsonParams.put("userId", userId);
        jsonParams.put("userType", userType);
        // The key travels twice: once as the request argument and once as the "token" field inside
        // the body.
        jsonParams.put("token", getKey());
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(jsonParams));
    }

}
