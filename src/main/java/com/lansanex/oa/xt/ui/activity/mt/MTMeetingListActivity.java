/*
 * Shows one dealer's meeting applications as a list and opens either a meeting detail screen or a
 * project authorization screen for a tapped row. start packs the dealer id, service status, visit
 * type, order number and four customer totals into the intent. initContentView reads them back
 * into fields, and the click handlers forward those same fields, plus the tapped row's apply and
 * meeting ids, to the next screen. Rows are read from the inherited page.datas, so a click
 * position must index into that list.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.DealerMTMeetingListAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.MeetingListContract;
import unnamed.MeetingListPresenter2;
import unnamed.ResourceUtils;

public class MTMeetingListActivity
    extends RecyclerViewActivity<MTMeetingEntityPage, DealerMTMeetingListAdapter, MeetingListPresenter2>
        implements MeetingListContract.View2
{
    /**
     * Intent extra keys. Each key must match between start and initContentView, because a
     * mismatched key silently yields the default value.
     */
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final String KEY_VISIT_USER_TYPE = "key_visit_user_type";
    public static final String KEY_DEALER_ID = "key_dealer_id";
    public static final String KEY_XT_ORDER = "key_xt_order";

    public static final String KEY_CUSTOMER_TOTAL = "key_customer_total";
    public static final String KEY_MEMBER_TOTAL = "key_member_total";
    public static final String KEY_FOLLOW_TOTAL = "key_follow_total";
    public static final String KEY_EXIT_TOTAL = "key_exit_total";

    private int serviceStatus;
    private int visitUserType;
    private long dealerId;
    private long xtOrder;

    private int customerTotal;
    private int memberTotal;
    private int followTotal;
    private int exitTotal;

    /**
     * The boxed Long and Integer arguments bind to the Serializable overload of putExtra, so a
     * null is stored as-is and initContentView reads it back as its default. For example,
     * MTMyDealerActivity passes a null xtOrder, which becomes 0 here.
     */
    public static void start(
            Context context, int serviceStatus, int visitUserType, Long dealerId, Long xtOrder,
            Integer customerTotal, Integer memberTotal, Integer followTotal, Integer exitTotal)
    {
        Intent intent = new Intent(context, MTMeetingListActivity.class);

        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(KEY_VISIT_USER_TYPE, visitUserType);
        intent.putExtra(KEY_DEALER_ID, dealerId);
        intent.putExtra(KEY_XT_ORDER, xtOrder);

        intent.putExtra(KEY_CUSTOMER_TOTAL, customerTotal);
        intent.putExtra(KEY_MEMBER_TOTAL, memberTotal);
        intent.putExtra(KEY_FOLLOW_TOTAL, followTotal);
        intent.putExtra(KEY_EXIT_TOTAL, exitTotal);

        context.startActivity(intent);
    }

    @Override
    public View getTitleBarView()
    {
        return TitleBarView.create(this)
                           .setTitle(ResourceUtils.getString(R.string.mt_meeting_title))
                           .showBackIcon(true);
    }

    @Override
    public long getEntityId()
    {
        // The dealer id from the intent serves as this screen's entity id, so it is 0 when the
        // caller supplied none.
        return dealerId;
    }

    @Override
    public void initContentView()
    {
        // The base setup runs before the extras are read. visitUserType falls back to 1, while
        // every other extra falls back to 0.
        super.initContentView();

        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        visitUserType = getIntent().getIntExtra(KEY_VISIT_USER_TYPE, 1);
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0);
        xtOrder = getIntent().getLongExtra(KEY_XT_ORDER, 0);

        customerTotal = getIntent().getIntExtra(KEY_CUSTOMER_TOTAL, 0);
        memberTotal = getIntent().getIntExtra(KEY_MEMBER_TOTAL, 0);
        followTotal = getIntent().getIntExtra(KEY_FOLLOW_TOTAL, 0);
        exitTotal = getIntent().getIntExtra(KEY_EXIT_TOTAL, 0);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the app-wide component and injects this activity,
        // which supplies the presenter used by the list.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean isRefreshEnabled()
    {
        // Pull-to-refresh is on for this list, but load-more is off.
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled()
    {
        return false;
    }

    @Override
    public void onItemClicked(int position)
    {
        // Forwards this screen's dealer, status and totals fields along with the tapped row's
        // apply id and meeting id. The false and 1 arguments are the same for every row.
        MTMeetingDtlActivity.start(this, visitUserType, dealerId,
                page.datas.get(position).meetingMtApplyId, xtOrder,
                page.datas.get(position).meetingId, serviceStatus,
                false, 1, customerTotal, memberTotal, followTotal, exitTotal);
    }

    @Override
    public void onItemChildClicked(View child, int position)
    {
        // The base handling runs first. Only the project-auth child is handled here, and any other
        // child id falls through with no action.
        super.onItemChildClicked(child, position);

        switch (child.getId()) {
            case R.id.ll_project_auth:
                ProjectAuthActivity.launch(this, 2, null,
                        dealerId, null, page.datas.get(position).meetingMtApplyId);
                break;
        }
    }
}
