/*
 * Shows a dealer's depth-investigation answers per channel, with a channel selector row on top and
 * one row per answer below it, or a no-permission panel when mServiceStatus is 0. On the content
 * branch, initContent asks the presenter for the dealer's channel codes. showInvestigationTypes
 * keeps codes 1 and 2 and builds the selector through addChannelView, which preselects the first
 * channel and requests its details. showInvestigationDetails then replaces every row after the
 * selector with fresh rows from addDetailItem. selectedChannelId is shared by the selector
 * listener and the load requests, so a repeat tap on the current channel sends no request.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.DepthInvestigationDetailEntity;
import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class DealerChannelFragment extends BaseMvpFragment<DepthInvestigationPresenter> implements DealerDetailContract.DealerDetailView {

    DealerDetailsEntity dealerDetail;
    /**
     * Both ids are read with a default of 0, so a missing id becomes 0, not null, despite the Long
     * type.
     */
    Long memberId;
    Long xtOrderId;
    int serviceStatus;

    LinearLayout lineItemsLayout;
    private LinearLayout noPermissionLayout,contentLayout;
    /**
     * Transfer id of the channel whose details are showing; it stays 0 until addChannelView picks
     * the first channel.
     */
    int selectedChannelId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dealerDetail = (DealerDetailsEntity) getArguments().getSerializable("dealerDetail");
        memberId = getArguments().getLong("mMemberId", 0);
        xtOrderId = getArguments().getLong("mXTOrderId",0);
        serviceStatus = getArguments().getInt("mServiceStatus",0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        noPermissionLayout = findView(R.id.linNoPermission);
        contentLayout=findView(R.id.linContent);
        lineItemsLayout = findView(R.id.lineItems);
        // The status is decided here, so the channel request is sent only when the content panel
        // is shown; with status 0 nothing is loaded.
        if(serviceStatus ==0){
            noPermissionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else{
            noPermissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // The result comes back through showInvestigationTypes, which builds the selector.
            presenter.loadInvestigationTypes(memberId);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depth_survey_table;
    }

    /**
     * Codes other than 1 and 2 are dropped, and each kept code gets a fixed label. For example,
     * [2, 3, 1] yields two tags in the order 2 then 1, so channel 2 is preselected.
     */
    @Override
    public void showInvestigationTypes(List<Integer> channels) {
        List<MemberProjectFormEntity.SubjectListBean.OperationListBean> channelBeans =new ArrayList<>();
        for (Integer integer : channels) {
            if(integer == 1 || integer==2) {
                MemberProjectFormEntity.SubjectListBean.OperationListBean operationListBean = new MemberProjectFormEntity.SubjectListBean.OperationListBean();
                operationListBean.dynamicFieldValueTransferId = integer;
                if(integer==1){
                    operationListBean.valueTransfer = "季泉";
                }else {
                    operationListBean.valueTransfer = "VCX";
                }
                channelBeans.add(operationListBean);
            }
        }
        // addChannelView needs at least one kept channel, since it preselects index 0.
        addChannelView(channelBeans);
    }

    /**
     * Everything after child 0 is cleared before adding rows. For example, 6 children leaves only
     * the selector, and 1 child removes nothing. showInvestigationTypes must have added the
     * selector first.
     */
    @Override
    public void showInvestigationDetails(List<DepthInvestigationDetailEntity> depthInvestigationDetailEntities) {
        // keeps the first child, the channel selector row
        lineItemsLayout.removeViews(1, lineItemsLayout.getChildCount() - 1);
        addDetailItems(depthInvestigationDetailEntities);
    }

    /**
     * The loading callbacks map straight onto the base class helpers.
     */
    @Override
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Builds the selector row and adds it to lineItemsLayout. It then marks tag 0 selected, stores
     * that channel's transfer id in selectedChannelId and loads its details itself.
     */
    private void addChannelView(final List<MemberProjectFormEntity.SubjectListBean.OperationListBean> channels ) {
        View itemView = View.inflate(getActivity(), R.layout.layout_visity_config_item_check_flow, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);

        ((TextView) itemView.findViewById(R.id.tv_name)).setText("渠道");

        FlowTagLayout flowTagLayout = (FlowTagLayout) itemView.findViewById(R.id.flow);
        flowTagLayout.setTagCheckedMode(1);



        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> positionList) {
                // Only the first selected position counts. A different transfer id, say 2 while 1
                // is showing, is stored and that channel's details are requested; the same id
                // sends no request.
                if(positionList.size()>0) {
                    if(selectedChannelId != channels.get(positionList.get(0)).dynamicFieldValueTransferId) {
                        selectedChannelId = channels.get(positionList.get(0)).dynamicFieldValueTransferId;
                        presenter.loadInvestigationDetails(memberId, 1, selectedChannelId, 2,xtOrderId, 2);
                    }else{
                        selectedChannelId = channels.get(positionList.get(0)).dynamicFieldValueTransferId;
                    }
                }
            }
        });


        MemberOperationAdapter adapter = new MemberOperationAdapter(channels, getActivity());
        flowTagLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The selector row is added before any detail row, so it is child 0, which
        // showInvestigationDetails keeps.
        lineItemsLayout.addView(itemView);

        List<Integer> selectI = new ArrayList<Integer>();
        selectI.add(0, 0);
        flowTagLayout.setSelect(selectI);

        selectedChannelId = channels.get(0).dynamicFieldValueTransferId;

        presenter.loadInvestigationDetails(memberId, 1, selectedChannelId, 2,xtOrderId, 2);
    }

    private void addDetailItems(List<DepthInvestigationDetailEntity> depthInvestigationDetailEntities) {
        for (DepthInvestigationDetailEntity depthInvestigationDetailEntity : depthInvestigationDetailEntities) {
            addDetailItem(depthInvestigationDetailEntity);
        }
    }

    /**
     * Adds exactly one row per entity: the field name, plus a value from the first transfer entry
     * with a non-null acFieldValue. For type 2, that entry's valueTransfer label is shown, in red
     * when it reads 否; for other types, acFieldValue is shown as text. With no transfer list or no
     * such entry, the value view keeps its layout text.
     */
    private void addDetailItem(DepthInvestigationDetailEntity depthInvestigationDetailEntity) {
        View itemView = View.inflate(getActivity(), R.layout.item_depth_survey_table_normal_text, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);

        ((TextView) itemView.findViewById(R.id.textName)).setText(depthInvestigationDetailEntity.fieldMeaning);
        TextView textValue = ((TextView) itemView.findViewById(R.id.textValue));
        if(depthInvestigationDetailEntity.transferList!=null&& depthInvestigationDetailEntity.transferList.size()>0){
            for (DepthInvestigationDetailEntity.TransferListBean transferListBean : depthInvestigationDetailEntity.transferList) {
                // This branch adds the row and returns, so the add at the end runs only for the
                // other paths.
                if(depthInvestigationDetailEntity.type == 2 && transferListBean.acFieldValue!=null) {
                    textValue.setText(transferListBean.valueTransfer);
                    if(textValue.getText().equals("否")){
                        textValue.setTextColor(getResources().getColor(R.color.holo_red_light));
                    }
                    lineItemsLayout.addView(itemView);
                    return;
                }
                if(transferListBean.acFieldValue!=null) {
                    textValue.setText(""+transferListBean.acFieldValue);
                    break;
                }
            }
        }

        lineItemsLayout.addView(itemView);
    }
}
