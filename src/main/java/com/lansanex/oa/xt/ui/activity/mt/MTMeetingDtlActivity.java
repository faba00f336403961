/*
 * Shows one meeting's details: its picture, subject, time, address, teacher lists and head counts.
 * It also gives entry points to project authorisation, a manual and the attendee list. start packs
 * the caller's ids, counts and flags into an Intent. initData reads them back into fields, asks
 * the presenter to update the meeting status and sets the project-auth link's visibility.
 * showMeetingDetail fills the screen from an MTMeetingEntity and saves the subject for later use.
 * The click handlers launch other screens using the fields initData stored. onClickAttendList also
 * uses the saved subject, which stays null until showMeetingDetail has run.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ListUtils;
import unnamed.MeetingDetailContract;
import unnamed.MeetingDetailPresenter;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;

public class MTMeetingDtlActivity extends StatusLayoutActivity<MeetingDetailPresenter> implements MeetingDetailContract.View2{

    @Override
    public View getTitleBarView() {
        // Title bar with the detail title text and a back icon.
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.mt_meeting_detail_title)).showBackIcon(true);
    }

    @BindView(R.id.img_mt_meeting)
    ImageView mImgMtMeeting;

    @BindView(R.id.tv_mt_meeting_subject)
    TextView mTvMtMeetingSubject;

    @BindView(R.id.tv_mt_meeting_status)
    TextView mTvMtMeetingStatus;

    @BindView(R.id.tv_mt_meeting_time)
    TextView mTvMtMeetingTime;

    @BindView(R.id.tv_mt_meeting_address)
    TextView mTvtMeetingAddress;

    @BindView(R.id.ll_mt_meeting_xt_teacher)
    View mViewXtTeacher;

    @BindView(R.id.tv_mt_meeting_xt_teacher)
    TextView mTvMtMeetingXtTeacher;

    @BindView(R.id.ll_mt_meeting_mt_teacher)
    View mViewMtTeacher;

    @BindView(R.id.tv_mt_meeting_mt_teacher)
    TextView mTvMtMeetingMtTeacher;

    @BindView(R.id.ll_mt_meeting_dt_teacher)
    View mViewDtTeacher;

    @BindView(R.id.tv_mt_meeting_dt_teacher)
    TextView mTvMtMeetingDtTeacher;

    @BindView(R.id.tv_mt_meeting_apply_num)
    TextView mTvMtMeetingApplyNum;

    @BindView(R.id.tv_mt_meeting_attend_num)
    TextView mTvtMeetingAttendNum;

    @BindView(R.id.tv_meeting_deal_teacher)
    TextView mTvMeetingDealTeacher;

    @BindView(R.id.tv_mt_meeting_deal_num)
    TextView mTvMtMeetingDealNum;

    @BindView(R.id.tv_mt_meeting_manual_status)
    TextView mTvmMtMeetingManualStatus;

    @BindView(R.id.ll_meeting_check_hint_view)
    View mViewMeetingCheckView;

    /**
     * Intent extra keys shared by start and initData. A key renamed on one side only would make
     * initData read the default value.
     */
    public static final String dealerIdKey = "key_dealer_id";
    public static final String meetingMtApplyIdKey = "key_meeting_mt_apply_id";
    public static final String meetingIdKey = "key_meeting_id";
    public static final String xtOrderKey = "key_xt_order";
    public static final String serviceStatusKey = "key_service_status";
    public static final String isCheckKey = "key_is_check";
    public static final String customerTypeKey = "key_customer_type";

    public static final String visitUserTypeKey = "key_visit_user_type";
    public static final String customerTotalKey = "key_customer_total";
    public static final String memberTotalKey = "key_member_total";
    public static final String followTotalKey = "key_follow_total";
    public static final String exitTotalKey = "key_exit_total";

    /**
     * Copies of the launch extras. They are set once in initData and read by the click handlers.
     */
    private int visitUserType;
    private int serviceStatus;
    private int customerType;
    private int customerTotal;
    private int memberTotal;
    private int followTotal;
    private int exitTotal;
    /**
     * Set by showMeetingDetail; null until then.
     */
    private String meetingSubject;

    private long meetingMtApplyId;
    private long dealerId;
    private long meetingId;
    private long xtOrderId;
    private boolean isCheck;

    /**
     * The boxed ids and totals are Long and Integer, so putExtra takes its Serializable overload
     * for them. A null argument is therefore stored as null rather than unboxed, and initData
     * reads it back as 0.
     */
    public static void start(Context context, int visitUserType, long dealerId, Long meetingMtApplyId, Long xtOrderId, long meetingId, int serviceStatus, boolean isCheck, int customerType,
                             Integer customerTotal, Integer memberTotal, Integer followTotal, Integer exitTotal){
        Intent intent = new Intent(context, MTMeetingDtlActivity.class);
        intent.putExtra(visitUserTypeKey, visitUserType);
        intent.putExtra(dealerIdKey, dealerId);
        intent.putExtra(meetingMtApplyIdKey, meetingMtApplyId);
        intent.putExtra(xtOrderKey, xtOrderId);
        intent.putExtra(meetingIdKey, meetingId);
        intent.putExtra(serviceStatusKey, serviceStatus);
        intent.putExtra(isCheckKey, isCheck);
        intent.putExtra(customerTypeKey, customerType);
        intent.putExtra(MTMeetingDtlActivity.customerTotalKey,customerTotal);
        intent.putExtra(MTMeetingDtlActivity.memberTotalKey,memberTotal);
        intent.putExtra(MTMeetingDtlActivity.followTotalKey,followTotal);
        intent.putExtra(MTMeetingDtlActivity.exitTotalKey,exitTotal);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // Builds the activity's dependency component from the application's component and injects
        // into this activity.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @BindView(R.id.tv_mt_meeting_project_auth)
    TextView mTvProjectAuth;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mt_meeting_dtl;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // visitUserType falls back to 1 when the extra is absent; the other values fall back to 0
        // or false.
        visitUserType = getIntent().getIntExtra(visitUserTypeKey, 1);
        dealerId = getIntent().getLongExtra(dealerIdKey, 0L);
        meetingId = getIntent().getLongExtra(meetingIdKey, 0L);
        xtOrderId = getIntent().getLongExtra(xtOrderKey, 0L);
        serviceStatus = getIntent().getIntExtra(serviceStatusKey, 0);
        isCheck = getIntent().getBooleanExtra(isCheckKey, false);
        customerType = getIntent().getIntExtra(customerTypeKey, 0);
        meetingMtApplyId = getIntent().getLongExtra(meetingMtApplyIdKey, 0);

        customerTotal = getIntent().getIntExtra(MTMeetingDtlActivity.customerTotalKey, 0);
        memberTotal = getIntent().getIntExtra(MTMeetingDtlActivity.memberTotalKey, 0);
        followTotal = getIntent().getIntExtra(MTMeetingDtlActivity.followTotalKey, 0);
        exitTotal = getIntent().getIntExtra(MTMeetingDtlActivity.exitTotalKey, 0);

        // Sends the meeting, dealer and customer type to the presenter. showMeetingDetail is the
        // contract callback through which the screen is filled.
        presenter.updateMeetingStatus(meetingId, dealerId, customerType);
        // The link shows only when serviceStatus is 3 and either there is no order id or the
        // privilege check passes. Example: serviceStatus 3 with xtOrderId 12 and no privilege
        // gives GONE; the same with xtOrderId 0 gives VISIBLE.
        mTvProjectAuth.setVisibility(((serviceStatus == 3) && (xtOrderId == 0 || PrivilegeChecker.getInstance().hasPriv50807())) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_mt_meeting_project_auth)
    public void onClickProjectAuth(){
        // Passes the dealer and the apply id from the launch extras; the remaining arguments are
        // the fixed 2 and nulls.
        ProjectAuthActivity.launch(this,  2, null, dealerId, null, meetingMtApplyId);
    }

    @OnClick(R.id.ll_meeting_manual)
    public void onClickManual(){
        startActivity(new Intent(this, MTMeetingManualActivity.class));
    }

    @OnClick(R.id.ll_mt_meeting_attend_list)
    public void onClickAttendList(){
        // The item passes this meeting's id and subject to the customer list. Before
        // showMeetingDetail runs, the name is null.
        CustomerScreenEntity.Item item = new CustomerScreenEntity.Item();
        item.id = meetingId;
        item.name = meetingSubject;
        // The order id goes along only for visitUserType 1 and the apply id only for visitUserType
        // 2. Any other type passes null for both, and the conditional boxes the long value for the
        // nullable parameter.
        DealerCustomerListActivity.start(this, visitUserType, serviceStatus, visitUserType == 1 ? xtOrderId : null,
                visitUserType == 2 ? meetingMtApplyId : null, dealerId, customerTotal, memberTotal, followTotal, exitTotal, item);
    }

    @Override
    public void showMeetingDetail(MTMeetingEntity meeting) {
        // Kept so onClickAttendList can label its filter item with the subject.
        meetingSubject = meeting.subject;
        ImageLoader.getInstance().load(mImgMtMeeting, meeting.imageUrl, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_mt_meeting_default_picture));
        mTvMtMeetingSubject.setText(meeting.subject);
        mTvMtMeetingStatus.setVisibility(meeting.isDeal == 1 ? View.VISIBLE : View.GONE);
        mTvMtMeetingTime.setText(meeting.beginTime);
        mTvtMeetingAddress.setText(meeting.address);
        // A teacher row is hidden when its list is empty.
        mViewXtTeacher.setVisibility(ListUtils.isEmpty(meeting.xtNickList) ? View.GONE : View.VISIBLE);
        mViewMtTeacher.setVisibility(ListUtils.isEmpty(meeting.mtNickList) ? View.GONE : View.VISIBLE);
        mViewDtTeacher.setVisibility(ListUtils.isEmpty(meeting.dtNickList) ? View.GONE : View.VISIBLE);

        StringBuffer stringBuffer1 = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        StringBuffer stringBuffer3 = new StringBuffer();

        // Each name is followed by two spaces. For example, ["A", "B"] gives "A  B  ", trailing
        // spaces included.
        for (String string : meeting.xtNickList) {
            stringBuffer1.append(string);
            stringBuffer1.append("  ");
        }

        for (String string : meeting.mtNickList) {
            stringBuffer2.append(string);
            stringBuffer2.append("  ");
        }

        for (String string : meeting.dtNickList) {
            stringBuffer3.append(string);
            stringBuffer3.append("  ");
        }

        mTvMtMeetingXtTeacher.setText(stringBuffer1.toString());
        mTvMtMeetingMtTeacher.setText(stringBuffer2.toString());
        mTvMtMeetingDtTeacher.setText(stringBuffer3.toString());

        // With isCheck, this line uses the attend-count format with guestNum. Otherwise it uses
        // the apply-count format with signUpTotal.
        mTvMtMeetingApplyNum.setText(String.format(isCheck ? ResourceUtils.getString(R.string.mt_meeting_dtl_attend_num) : ResourceUtils.getString(R.string.mt_meeting_dtl_apply_num),
                isCheck ? meeting.guestNum : meeting.signUpTotal));
        mTvtMeetingAttendNum.setText(String.format(ResourceUtils.getString(R.string.mt_meeting_dtl_arrive_num),  meeting.bePresentTotal));
        mTvMtMeetingDealNum.setText(String.format(ResourceUtils.getString(R.string.mt_meeting_dtl_deal_num), meeting.turnoverTotal));

        mTvMeetingDealTeacher.setText(String.format(ResourceUtils.getString(R.string.mt_meeting_dtl_deal_teacher), meeting.dealTeacher));
        // With isCheck, the arrive count, deal count and check hint are hidden. Only the first
        // count line stays visible.
        mTvtMeetingAttendNum.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        mTvMtMeetingDealNum.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        mTvmMtMeetingManualStatus.setVisibility(meeting.isAcceptDocument == 1 ? View.VISIBLE : View.GONE);
        mViewMeetingCheckView.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        // The deal-teacher line shows only when dealTeacher is non-empty, although its text is set
        // above in either case.
        mTvMeetingDealTeacher.setVisibility(!TextUtils.isEmpty(meeting.dealTeacher) ? View.VISIBLE : View.GONE);
    }

}
