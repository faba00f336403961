/*
 * Lists the MT meetings tied to one member and lets the user change a meeting's attendance count.
 * onCreate copies the ids and types from the arguments, and afterInit builds the list, sets the
 * adapter mode from serviceStatus and asks the presenter to load; results return through
 * showMeetings. A tap on a row opens the meeting detail activity, and a tap on the modify child
 * opens a number dialog whose confirmed value goes to presenter.modifyAttendNum. After a
 * successful change, and on each RefreshCustomerDtlMtMeetingEvent received through the enabled
 * EventBus, the list reloads with the same arguments.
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
import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlMtMeetingEvent;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingDtlActivity;
import com.lansanex.oa.xt.ui.adapter.DealerMtMeetingAdapter;
import com.lansanex.oa.xt.ui.dialog.ModifyMeetingNumDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealerMtMeetingFragment extends BaseMvpFragment<MeetingListPresenter>
                                    implements DealerMtMeetingContract.View2 {

    /**
     * Argument keys read in onCreate.
     */
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_CUSTOMER_TYPE = "key_customer_type";
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    public static final String KEY_USER_TYPE = "key_user_type";
    public static final String KEY_SERVICE_STATUS = "key_service_status";

    /**
     * Used both as the default userType and as the meeting type sent to modifyAttendNum.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * All of these keep their defaults when a key is missing: 0 for ids and types, TYPE_ONE for
     * userType, and the field defaults if there are no arguments at all.
     */
    private long memberId;
    private int customerType;
    private int userType; // 当前登陆类型
    private long orderId;
    private long meetingApplyId; //会议申请ID
    private int serviceStatus; // 客户服务状态

    private RecyclerView recyclerView;
    private View emptyView;
    private DealerMtMeetingAdapter meetingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mt_meeting_list;
    }

    @Override
    protected boolean needsEventBus() {
        // Required for the @Subscribe handler at the end of the class to receive refresh events.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            memberId = getArguments().getLong(KEY_MEMBER_ID, 0);
            customerType = getArguments().getInt(KEY_CUSTOMER_TYPE, 0);
            userType = getArguments().getInt(KEY_USER_TYPE, TYPE_ONE);
            orderId = getArguments().getLong(KEY_XT_ORDER_ID, 0);
            meetingApplyId = getArguments().getLong(KEY_MEETING_MT_APPLY_ID, 0);
            serviceStatus = getArguments().getInt(KEY_SERVICE_STATUS, 0);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The views are looked up here, in afterInit, and initData adds nothing beyond the base
        // call.
        emptyView = findView(R.id.ll_empty_view);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // 列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        meetingAdapter = new DealerMtMeetingAdapter();
        recyclerView.setAdapter(meetingAdapter);
        // The adapter receives the customer's service status as its mode.
        meetingAdapter.setMode(serviceStatus);
        refreshMeetings();

        meetingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row's meetingId and the stored memberId and customerType vary;
                // the other arguments are fixed.
                MTMeetingDtlActivity.start(getActivity(), 0, memberId, null, null,
                        meetingAdapter.getData().get(position).meetingId, 0, true, customerType,
                        null, null, null, null);
            }
        });

        meetingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the modify-attend-num child is handled; other child clicks do nothing.
                if (view.getId() == R.id.tv_modify_attend_num) {
                    ModifyMeetingNumDialog.createBuilder(activity)
                            .setListener(new ModifyMeetingNumDialog.OnNumberConfirmListener() {
                                @Override
                                public void onNumberConfirmed(int num) {
                                    // Uses the row position captured when the dialog opened, read
                                    // back from the adapter's data when the number is confirmed.
                                    presenter.modifyAttendNum(getMeetingType(),
                                            memberId,
                                            meetingAdapter.getData().get(position).meetingId,
                                            num);
                                }
                            })
                            .build();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void refreshMeetings() {
        // The last id depends on the login type. For example, userType 1 sends orderId, and
        // userType 2 sends meetingApplyId.
        presenter.loadMeetings(memberId, customerType, userType, userType == TYPE_ONE ? orderId : meetingApplyId);
    }

    private int getMeetingType() {
        // customerType 2 maps to TYPE_ONE (1). Every other value, including the default 0, maps to
        // TYPE_TWO (2).
        return customerType == 2 ? TYPE_ONE : TYPE_TWO;
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    // -- View
    @Override
    public void showMeetings(MTMeetingEntityPage entityPage) {
        // An empty or null page only shows the empty view. The adapter keeps whatever rows it
        // already held.
        if (!CollectionUtils.isEmpty(entityPage.datas)) {
            meetingAdapter.setNewData(entityPage.datas);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyNumSuccess() {
        ToastUtils.showToast(getString(R.string.dealer_customer_modify_attend_num));
        // Reloads so the changed attendance count appears in the list.
        refreshMeetings();
    }

    /**
     * Delivered on the main thread, so refreshMeetings can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerDtlMtMeetingEvent event) {
        refreshMeetings();
    }
}
