/*
 * Shows a customer's follow-up records, online and offline merged and sorted newest first, and
 * lets the user start project authorization from a row. Arguments are read in onCreate, the list
 * and adapter are built in initContent, and refreshVisitList fills them from customerEntity. The
 * host may replace that entity with setCustomerEntity and call refreshVisitList again. A tap on a
 * row's project-auth view goes to the presenter, whose results arrive through gotoProjectAuth or
 * showTodayTargetDialog. userType 1 sends xtOrderId, and any other value sends meetingMtApplyId.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.adapter.DealerVisitListAdapter;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;

import java.util.ArrayList;
import java.util.List;

public class VisitListFragment extends BaseMvpFragment<DealerCustomerTargetPresenter> implements VisitListContract.VisitListView {
    private RecyclerView recyclerView;
    private DealerVisitListAdapter visitListAdapter;
    private View emptyView;

    public static final String CUSTOMER_ENTITY_KEY = "key_customer_entity";
    public static final String XT_ORDER_ID_KEY = "key_xt_order_id";
    public static final String MEETING_MT_APPLY_ID_KEY = "key_meeting_mt_apply_id";
    public static final String USER_TYPE_KEY = "key_user_type";
    public static final String DEALER_ID_KEY="key_dealer_id";

    private DealerCustomerEntity customerEntity;
    private int userType;
    private long xtOrderId;
    private Long dealerId;
    private long meetingMtApplyId;


    public void setCustomerEntity(DealerCustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing user type counts as 1 and missing ids as 0; dealerId is a Long but gets 0,
            // not null.
            userType = getArguments().getInt(USER_TYPE_KEY, 1);
            xtOrderId = getArguments().getLong(XT_ORDER_ID_KEY, 0);
            meetingMtApplyId = getArguments().getLong(MEETING_MT_APPLY_ID_KEY, 0);
            dealerId= getArguments().getLong(DEALER_ID_KEY,0);
            customerEntity = (DealerCustomerEntity) getArguments().getSerializable(CUSTOMER_ENTITY_KEY);
        }
        // Unless initContent has already run, the views are not found yet, so this call returns at
        // its null check and the call at the end of initContent fills the list.
        refreshVisitList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_list;
    }

    @Override
    protected void initContent() {
        super.initContent();
        recyclerView = findView(R.id.recycler_view_visit_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        emptyView = findView(R.id.ll_empty_view);
        visitListAdapter = new DealerVisitListAdapter(getActivity());
        refreshVisitList();
    }

    /**
     * Needs both recyclerView and the adapter from initContent. With a null customerEntity, the
     * list and empty view are left unchanged and only the click listener is set.
     */
    public void refreshVisitList() {
        if (this.recyclerView == null)
            return;

        if (this.customerEntity != null) {
            List<DealerCustomerEntity.FollowRecordModel> list = new ArrayList<>();
            if (customerEntity.onlineModel != null && customerEntity.onlineModel.size() > 0) {
                list.addAll(customerEntity.onlineModel);
            }
            if (customerEntity.offlineModel != null && customerEntity.offlineModel.size() > 0) {
                // Offline records are a different type, so each is wrapped in a FollowRecordModel
                // to sort in one list; the raw List casts let the merged list go to the sort and
                // the adapter.
                for (DealerCustomerEntity.CusFollowRecordModel model : customerEntity.offlineModel) {
                    list.add(new DealerCustomerEntity.FollowRecordModel(model));
                }
            }

            java.util.Collections.sort((List) list, new java.util.Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareFollowRecords((DealerCustomerEntity.FollowRecordModel) o1, (DealerCustomerEntity.FollowRecordModel) o2);
                }

                // newest records first
                public int compareFollowRecords(DealerCustomerEntity.FollowRecordModel file, DealerCustomerEntity.FollowRecordModel file2) {
                    // Comparing the second argument to the first reverses the order; for example,
                    // createTime values 5 and 9 sort as 9 then 5.
                    return file2.createTime.compareTo(file.createTime);
                }
            });

            visitListAdapter.setNewData((List) list);
            // The empty view shows only when both sources were empty or null.
            emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            this.recyclerView.setAdapter(this.visitListAdapter);

        }

        visitListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the project-auth child view reacts; taps on other child views are ignored.
                if (view.getId() == R.id.tv_priject_auth) {
                    presenter.checkProjectAuth(userType,meetingMtApplyId,customerEntity);
                }
            }
        });
    }


    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    public void gotoProjectAuth(){
        // userType 1 sends xtOrderId with a null meeting id, and any other value sends a null
        // order id with meetingMtApplyId; customerEntity must be non-null here.
        if (userType == 1) {
            ProjectAuthActivity.launch(getActivity(), 1, xtOrderId, dealerId,customerEntity.customerId,null);
        } else {
            ProjectAuthActivity.launch(getActivity(), 2, null, dealerId,customerEntity.customerId,meetingMtApplyId);
        }
    }



    @Override
    public void showTodayTargetDialog(List<TodayTargetDataEntity> todayTargetDataList, final DealerCustomerEntity customerEntity) {
        // The customerEntity parameter, not the field, is submitted with the target.
        SetTodayTargetDialog.createBuilder(getActivity()).showTargets(todayTargetDataList).setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
            @Override
            public void onClickSubmit(Long todayTarget) {
                // A null target means nothing was chosen: a hint toast shows and nothing is
                // submitted.
                if (todayTarget == null) {
                    ToastUtils.showShort(R.string.dealer_customer_not_select_hint);
                    return;
                } else {
                    presenter.submitTodayTarget(userType,todayTarget,xtOrderId,meetingMtApplyId,customerEntity);
                }
            }
        }).show();
    }
}
