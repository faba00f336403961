/*
 * Lists a dealer's customers as a paged, refreshable list and routes taps to detail, edit, tag,
 * visit and photo screens. Its context (visit user type, dealer id, xt order id, meeting apply id
 * and service status) is read from fragment arguments in onCreate. That context is passed on to
 * the started screens and presenter calls. The overridden getters expose the user type, the
 * current order id and the shared filter entity to the contract, and onCustomerClick and
 * showTodayTargetDialog are the contract callbacks. Results for request codes 105 to 108 make the
 * list refresh.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignSystemActivity;
import com.lansanex.oa.xt.ui.activity.core.OfflineServiceDetailActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectCustomerTagActivity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerAdapter;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;

import java.util.List;

public class DealerCustomerListFragment extends BaseRecyclerFragment<DealerCustomerEntityPage, DealerCustomerAdapter, CustomerListPresenter>
        implements DealerCustomerListContract.DealerCustomerListView {
    public static final String KEY_VISIT_USER_TYPE = "key_visit_user_type";
    private int visitUserType;//用户类型（1、线上会员；2、线下会员）
    public static final String KEY_DEALER_ID = "key_dealer_id";
    /**
     * Defaults to 0 when missing and is passed to each screen this fragment starts.
     */
    private long dealerId;

    public static final String KEY_XT_ORDER = "key_xt_order";
    private long xtOrderId;//服务周期id
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    private long meetingMtApplyId;//申请ID
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final int VISIT_USER_TYPE_ONLINE = 1;//在线服务
    private static final int VISIT_USER_TYPE_OFFLINE = 2;//品牌会议线下服务才有
    private int serviceStatus;//服务状态（0-未服务，1-在服务，2-已过期）


    @Override
    public Integer getUserType() {
        return visitUserType;
    }

    @Override
    public long getCurrentOrderId() {
        // Only user type 1 uses xtOrderId as the current order, and every other type uses
        // meetingMtApplyId. For example, type 2 returns meetingMtApplyId.
        return visitUserType == VISIT_USER_TYPE_ONLINE ? xtOrderId : meetingMtApplyId;
    }

    @Override
    public SelectCustomerScreenEntity getScreenEntity() {
        // The filter lives in a static field of DealerCustomerListActivity, so every instance of
        // this fragment reads the same entity.
        return DealerCustomerListActivity.screenEntity;
    }


    /**
     * Tag-target type sent for customers without a member id; members are sent with type 2
     * instead.
     */
    private static final int TYPE_DEFAULT = 1;

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isGridLayout() {
        return false;
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing user type falls back to online (1), and missing ids and status fall back
            // to 0. Without any arguments visitUserType stays 0, which getCurrentOrderId treats as
            // not online.
            visitUserType = getArguments().getInt(KEY_VISIT_USER_TYPE, VISIT_USER_TYPE_ONLINE);
            dealerId = getArguments().getLong(KEY_DEALER_ID, 0);
            xtOrderId = getArguments().getLong(KEY_XT_ORDER, 0);
            meetingMtApplyId = getArguments().getLong(KEY_MEETING_MT_APPLY_ID, 0);
            serviceStatus = getArguments().getInt(KEY_SERVICE_STATUS, 0);

        }
    }

    @Override
    protected void onItemClick2(int position) {
        // The row's customerId and memberId are read from the currently loaded page data at that
        // position.
        DealerCustomerDetailsActivity.start(getActivity(), visitUserType, serviceStatus, xtOrderId, meetingMtApplyId, dealerId
                , pageData.datas.get(position).customerId, pageData.datas.get(position).memberId);

    }

    /**
     * 打开编辑
     */
    public void openEditCustomer(DealerCustomerEntity entity) {
        // Opens the editor in edit mode with the entity and the whole context. Request code 106
        // makes onActivityResult reload the list.
        Intent intent = new Intent(getActivity(), DealerEditAddCustomerActivity.class);
        intent.putExtra("key_dealer_customer_entity", entity);
        intent.putExtra("key_is_edit_status", true);
        intent.putExtra("key_xt_order_id", xtOrderId);
        intent.putExtra("key_dealer_id", dealerId);
        intent.putExtra("key_user_type", visitUserType);
        intent.putExtra("key_meeting_mt_apply_id", meetingMtApplyId);
        intent.putExtra("key_service_status", serviceStatus);
        startActivityForResult(intent, 106);
    }

    @Override
    protected void onItemChildClick2(View view, int position) {
        DealerCustomerEntity dealerCustomerEntity = pageData.datas.get(position);
        switch (view.getId()) {
            case R.id.tvEdit:// 编辑
                openEditCustomer(dealerCustomerEntity);
                break;
            case R.id.addTagView://添加客户标签
                // A member (memberId not 0) is tagged by memberId with type 2, and anyone else by
                // customerId with TYPE_DEFAULT. For example, memberId 0 and customerId 55 sends 55
                // and 1.
                SelectCustomerTagActivity.start(getActivity(),
                        dealerCustomerEntity.memberId != 0 ? dealerCustomerEntity.memberId : dealerCustomerEntity.customerId,
                        dealerCustomerEntity.memberId != 0 ? 2 : TYPE_DEFAULT,
                        dealerCustomerEntity.tagList);
                break;
            case R.id.btn_visit:// 拜访
                // 检查拜访目标
                presenter.checkVisitTarget(visitUserType, meetingMtApplyId, dealerCustomerEntity);
                break;
            case R.id.ll_show_shop_detail:
                // Toggles the shop detail flag on the entity itself and redraws only that row.
                dealerCustomerEntity.isShowShopDtl = !dealerCustomerEntity.isShowShopDtl;
                adapter.notifyItemChanged(position);
                break;
            case R.id.tv_look_shop_photo:
                Intent intent = new Intent(activity, PictureShowActivity.class);
                // Only the first facade image URL is passed to the picture screen, with a default
                // image resource.
                intent.putExtra("key_url", dealerCustomerEntity.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCustomerClick(DealerCustomerEntity dealerCustomerEntity) {


        //服务类型(1:从论坛做生意访问的,2:线上服务访问)
        if (dealerCustomerEntity.isBusiness == 1) {
            // For forum-business customers, an existing offline service (id not 0) opens its
            // detail. Otherwise the sign system screen opens with SERVICE_TYPE_TWO and the order
            // id chosen as in getCurrentOrderId.
            if (dealerCustomerEntity.offlineServiceId != 0) {
                OfflineServiceDetailActivity.start(getActivity(), dealerCustomerEntity.offlineServiceId);
            } else {
                DealerVisitSignSystemActivity.start(getActivity(), serviceStatus, visitUserType, dealerCustomerEntity.customerId, dealerCustomerEntity.memberId, dealerId, visitUserType == VISIT_USER_TYPE_ONLINE ? xtOrderId : meetingMtApplyId,
                        DealerVisitSignSystemActivity.SERVICE_TYPE_TWO, null);
            }
        } else {
            // Other customers must pass checkWholeData before a visit. If they fail, a hint shows
            // and the editor opens with the same extras as openEditCustomer, and no visit screen
            // starts.
            if (!dealerCustomerEntity.checkWholeData()) {
                ToastUtils.showToast(getString(R.string.dealer_customer_perfect_info_tip));
                Intent intent = new Intent(getActivity(), DealerEditAddCustomerActivity.class);
                intent.putExtra("key_dealer_customer_entity", dealerCustomerEntity);
                intent.putExtra("key_is_edit_status", true);
                intent.putExtra("key_xt_order_id", xtOrderId);
                intent.putExtra("key_meeting_mt_apply_id", meetingMtApplyId);
                intent.putExtra("key_dealer_id", dealerId);
                intent.putExtra("key_user_type", visitUserType);
                intent.putExtra("key_service_status", serviceStatus);
                startActivityForResult(intent, 106);
                return;
            }
            // With complete data, the visit sign screen starts with the customer and member ids
            // and the user-type-dependent order id.
            DealerVisitSignActivity.startWithMember(getActivity(), serviceStatus, visitUserType, dealerId,
                    dealerCustomerEntity.customerId, dealerCustomerEntity.memberId, visitUserType == VISIT_USER_TYPE_ONLINE ? xtOrderId : meetingMtApplyId);
        }
    }

    @Override
    protected void initComponent() {
        // Builds the Dagger fragment component from the application's app component and injects
        // this fragment's dependencies.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }


    @Override
    public void showTodayTargetDialog(List<TodayTargetDataEntity> targetList, final DealerCustomerEntity customerEntity) {
        SetTodayTargetDialog.createBuilder(getActivity()).showTargets(targetList).setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
            @Override
            public void onClickSubmit(Long checkedId) {
                // A null id means no target was picked: a hint toast shows and nothing is sent.
                if (checkedId == null) {
                    ToastUtils.showToast(R.string.dealer_customer_not_select_hint);
                } else {
                    // Both order ids go to the presenter together with the customer the target was
                    // set for.
                    presenter.submitTodayTarget(visitUserType, checkedId, xtOrderId, meetingMtApplyId, customerEntity);
                }
            }
        }).show();
    }

    public void refreshList() {
        // Does nothing while refreshLayout is null; otherwise it starts that layout's refresh.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void bindData(DealerCustomerEntityPage pageData) {
        super.bindData(pageData);
        // Row display settings are applied after the base binding, using this fragment's service
        // status and user type.
        if (adapter != null) {
            ((DealerCustomerAdapter) adapter).setConfig(serviceStatus, visitUserType, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the four request codes reloads the list regardless of resultCode, so a cancelled
        // edit also refreshes.
        if (requestCode == 106 || requestCode == 105 || requestCode == 107 || requestCode == 108) {
            refreshList();
        }
    }

}
