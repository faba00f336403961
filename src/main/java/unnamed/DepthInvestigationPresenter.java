/*
 * Loads data for a customer's depth investigation screen. It fetches the channel type codes
 * available for a member, and the detail entries for one combination of business type, channel,
 * source and service. Both requests run through the shared schedulers, are bound to the fragment's
 * DESTROY event, open a loading dialog on start and pass the response straight to the view. A
 * private helper can also serialize the same filter fields into a JSON request body.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DepthInvestigationDetailEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DepthInvestigationPresenter extends BasePresenterImpl<DealerDetailContract.DealerDetailView>
        implements DealerDetailContract.Presenter {
    /**
     * API client holder from injection; both requests go through its CRM API.
     */
    private ApiClientHolder service;

    @Inject
    public DepthInvestigationPresenter(ApiClientHolder service) {
        this.service = service;
    }

    /**
     * 获取深度调查类型
     */
    @Override
    public void loadInvestigationTypes(Long customerId) {
        // The integer codes are handed as-is to showInvestigationTypes. dismissLoadingDialog is
        // called both in onFinish and in onFailure after the base failure handling.
        service.getCrmApi().getMemberChannels(getKey(), customerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<Integer>>() {
                    @Override
                    protected void onStart() {
                        view.showLoadingDialog(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess( List<Integer> list) {
                        view.showInvestigationTypes(list);
                    }

                    @Override
                    protected void onFinish() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取深度调查详情
     */
    @Override
    public void loadInvestigationDetails(Long customerId, Integer businessType, Integer channel, Integer source, Long serviceId, Integer serviceType) {
        // The session key goes first, then the six filter values in parameter order, unchanged.
        // Whatever list comes back is handed directly to showInvestigationDetails.
        service.getCrmApi().getDepthInvestigationDetail(getKey(), customerId, businessType, channel, source, serviceId, serviceType).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<DepthInvestigationDetailEntity>>() {
                    @Override
                    protected void onStart() {

                        view.showLoadingDialog(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess( List<DepthInvestigationDetailEntity> o) {

                        view.showInvestigationDetails(o);

                    }

                    @Override
                    protected void onFinish() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        view.dismissLoadingDialog();
                    }
                });

    }

    /**
     * 构造深度调查请求数据
     */
    private RequestBody buildDepthInvestigationBody(Long customerId, Integer businessType, Integer channel, Integer source, Long serviceId, Integer serviceType) {
        // customerId is sent under the key memberId, and the session key is repeated inside the
        // body as token. Example: customerId 42 and channel 3 produce a JSON object holding
        // "memberId":42 and "channel":3.
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", customerId);
        params.put("token", getKey());

        params.put("serviceId", serviceId);
        params.put("serviceType", serviceType);
        params.put("channel", channel);
        params.put("source", source);
        params.put("businessType", businessType);

        // A new Gson is built per call. Key order in the output follows HashMap iteration, not the
        // put order above.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        // The whole Gson string becomes the body with media type application/json.
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }
}
