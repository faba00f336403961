/*
 * Handles a member's dynamic project form for a fragment view. loadMemberProjectForm fetches the
 * form for a member. saveMemberProject posts business type, channel and service details to
 * queryDynamicFormValue and shows the form that comes back. updateServiceOptions posts chosen
 * options to saveDynamicFormValue and reports success. Each request runs on the RxSchedulers
 * schedulers, is tied to the fragment's DESTROY event, and shows a loading message that onFinish
 * and onFailure hide. Two private helpers build the JSON bodies, and both also embed the key from
 * getKey().
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;
import com.lansanex.oa.xt.data.entity.OperationOptionListBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description:我方人员相关项目交互
 */
public class MemberProjectPresenter extends BasePresenterImpl<MemberProjectFormContract.MemberProjectFormView>
        implements MemberProjectFormContract.MemberProjectFormPresenter {

    private ApiClientHolder dataService;

    @Inject
    public MemberProjectPresenter(ApiClientHolder dataService) {
        this.dataService = dataService;
    }

    @Override
    public void loadMemberProjectForm(Long memberId) {
        // memberId goes to the API unchecked, and the returned entity is handed to
        // showMemberProjectForm unchanged.
        dataService.getCrmApi().getMemberProjectForm(getKey(), memberId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MemberProjectFormEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(MemberProjectFormEntity data) {
                        view.showMemberProjectForm(data);
                    }


                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void saveMemberProject(Integer businessType, Integer channel, Long memberId, Long serviceId, Integer serviceType) {
        // The body built from these five values is posted to queryDynamicFormValue. The form
        // entity that comes back goes to showUpdatedForm, so the view redraws the form rather than
        // being told about a save.
        dataService.getCrmApi().queryDynamicFormValue(getKey(), buildSaveBody(businessType, channel, memberId, serviceId, serviceType))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MemberProjectFormEntity>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(MemberProjectFormEntity data) {
                        view.showUpdatedForm(data);
                    }


                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void updateServiceOptions(Long memberId, Long serviceId, Integer serviceType, List<OperationOptionListBean> optionList) {
        // The Object in a successful response is not read; reaching onSuccess alone triggers
        // onSaveSuccess.
        dataService.getCrmApi().saveDynamicFormValue(getKey(), buildOptionsBody(memberId, serviceId, serviceType, optionList))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<Object>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        view.onSaveSuccess();
                    }


                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    private RequestBody buildOptionsBody(Long memberId, Long serviceId, Integer serviceType,
                                            List<OperationOptionListBean> optionList) {

        // The key from getKey() is sent twice: as the first API argument and as the token field of
        // the body. Gson serialises optionList by reflection into a JSON array of objects, and
        // with its default settings it drops arguments that are null.
        HashMap<String, Object> params = new HashMap<>();

        params.put("memberId", memberId);
        params.put("token", getKey());
        params.put("serviceId", serviceId);
        params.put("serviceType", serviceType);
        params.put("optionList", optionList);

        return RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(params));
    }


    private RequestBody buildSaveBody(Integer businessType, Integer channel, Long memberId,
                                         Long serviceId, Integer serviceType) {

        // This has the same layout as buildOptionsBody, except that optionList is left out and
        // businessType and channel are added. For example, memberId 12 and serviceType 1 become
        // "memberId":12 and "serviceType":1 in the JSON object, in HashMap iteration order.
        HashMap<String, Object> params = new HashMap<>();

        params.put("businessType", businessType);
        params.put("channel", channel);
        params.put("memberId", memberId);
        params.put("token", getKey());
        params.put("serviceId", serviceId);
        params.put("serviceType", serviceType);


        return RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(params));
    }

}
