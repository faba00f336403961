/*
 * Adds a dealer's customer to a meeting sign-up: name, phone, shop, WeChat, the meeting to attend,
 * a head count and a charge choice. Intent extras read in initContentView prefill the form; a
 * customer with a nonzero memberId is locked for editing and skips the name, phone and shop
 * checks. Click handlers and the meeting dialog fill the local state meetings, selectedMeetingId
 * and chargeFlag. The save click itself only calls presenter.deleteTarget. Field validation and
 * presenter.saveTarget run only when the presenter calls showSaveSuccess, and showEmptyState posts
 * the refresh events and closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.TagTextView;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.TodayTargetContract2;
import unnamed.DealerAddCustomerPresenter;
import unnamed.AppEventBusProvider;
import unnamed.CollectionUtils;
import unnamed.PhoneNumberValidator;
import unnamed.ToastUtils;

public class MTDealerAddCustomerActivity extends BaseMvpActivity<DealerAddCustomerPresenter>
        implements TodayTargetContract2.View2 {
    public final static String EXTRA_DEALER_ID = "key_dealer_id";
    public final static String EXTRA_MEETING_APPLY_ID = "key_meeting_mt_apply_id";
    /**
     * The customer entity travels as a Serializable extra and is null when the caller adds none.
     */
    public final static String EXTRA_DEALER_CUSTOMER = "key_dealer_customer_entity";
    public final static String EXTRA_PHONE_NUMBER = "key_phone_number";
    public final static int CHARGE_YES = 1;
    public final static int CHARGE_NO = 0;

    @BindView(R.id.tv_dealer_customer_name)
    TextView mTvDealerCustomerName;
    @BindView(R.id.et_dealer_customer_name)
    EditText mEtDealerCustomerName;
    @BindView(R.id.tv_dealer_customer_phone)
    TextView mTvtDealerCustomerPhone;
    @BindView(R.id.et_dealer_customer_phone)
    EditText mEtDealerCustomerPhone;
    @BindView(R.id.tv_dealer_customer_shop_name)
    TextView mTvDealerCustomerShopName;
    @BindView(R.id.et_dealer_customer_shop_name)
    EditText mEtDealerCustomerShopName;
    @BindView(R.id.et_dealer_customer_wechat)
    EditText mEtDealerCustomerWechat;
    @BindView(R.id.tv_modify_phone)
    TextView mTvModifyPhone;
    @BindView(R.id.tv_mt_meeting)
    TextView mTvMtMeeting;
    @BindView(R.id.tv_attend)
    TagTextView mTvAttend;
    @BindView(R.id.ll_mt_meeting_attend_view)
    View mViewMtMeetingAttend;
    @BindView(R.id.tv_mt_meeting_subject)
    TextView mTvMtMeetingSubject;
    @BindView(R.id.tv_attend_num)
    TextView mTvAttendNum;
    @BindView(R.id.et_attend_num)
    EditText mEtAttendNum;
    @BindView(R.id.tv_whether_charge)
    TextView mTvWhetherCharge;
    @BindView(R.id.tv_whether_charge_yes)
    TagTextView mTvIsCharge;
    @BindView(R.id.tv_whether_charge_no)
    TagTextView mTvNoCharge;

    /**
     * 客户所属经销商id
     */
    private long dealerId;
    /**
     * 客户参加会议预约id
     */
    private long meetingApplyId;
    /**
     * When non-null, prefills the form, and a nonzero memberId in it switches off the customer
     * field checks in submitCustomer.
     */
    private DealerCustomerEntity dealerCustomer;
    private String phoneNumber;
    /**
     * Null until the presenter delivers a list through showMeetings; once set, later attend clicks
     * reuse it instead of requesting again.
     */
    private List<MTMeetingEntity> meetings;
    /**
     * 是否付费 1 是, 0 否
     */
    private Integer chargeFlag;
    /**
     * 参加会议的meetingId
     */
    private Long selectedMeetingId;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(getString(R.string.dealer_customer_list_add))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mt_dealer_add_customer;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Both ids default to 0 when the extras are absent, and are passed on unchanged to the
        // presenter and to the change-phone screen.
        dealerId = getIntent().getLongExtra(EXTRA_DEALER_ID, 0);
        meetingApplyId = getIntent().getLongExtra(EXTRA_MEETING_APPLY_ID, 0);
        dealerCustomer = (DealerCustomerEntity) getIntent().getSerializableExtra(EXTRA_DEALER_CUSTOMER);
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The label texts are read from string resources and rendered through Html.fromHtml, so
        // any markup in them is shown as styled text.
        mTvDealerCustomerName.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_name)));
        mTvtDealerCustomerPhone.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_phone)));
        mTvDealerCustomerShopName.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_shop_name)));
        mTvMtMeeting.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_mt_meeting)));
        mTvAttendNum.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_attend_num)));
        mTvWhetherCharge.setText(Html.fromHtml(getString(R.string.mt_dealer_customer_whether_charge)));

        // All three tags start unmarked, matching selectedMeetingId and chargeFlag being null
        // until the user chooses.
        mTvAttend.setMark(false);
        mTvIsCharge.setMark(false);
        mTvNoCharge.setMark(false);

        // The phone field is never editable here; a different number is entered through
        // onClickModifyPhone, which opens another screen.
        mEtDealerCustomerPhone.setEnabled(false);
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtDealerCustomerPhone.setText(phoneNumber);
        }

        if (dealerCustomer != null) {
            fillCustomerInfo(dealerCustomer);
        }
    }

    private void fillCustomerInfo(DealerCustomerEntity dealerCustomer) {
        mEtDealerCustomerName.setText(dealerCustomer.userName);
        // This runs after the phone extra was applied, so the entity's mobileNo replaces that
        // number when both are given.
        mEtDealerCustomerPhone.setText(dealerCustomer.mobileNo);
        // Empty shop name or WeChat values show placeholder text as a hint. The field text stays
        // empty, so submitCustomer reads an empty value unless the user edits it.
        mEtDealerCustomerShopName.setText(dealerCustomer.cropName);
        mEtDealerCustomerShopName.setHint(!TextUtils.isEmpty(dealerCustomer.cropName) ? mEtDealerCustomerShopName.getHint() : getString(R.string.mt_dealer_customer_data_empty));
        mEtDealerCustomerWechat.setText(dealerCustomer.wechat);
        mEtDealerCustomerWechat.setHint(!TextUtils.isEmpty(dealerCustomer.wechat) ? mEtDealerCustomerWechat.getHint() : getString(R.string.mt_dealer_customer_data_empty));
        // 已有会员id的客户不允许修改资料
        if (dealerCustomer.memberId != 0) {
            mEtDealerCustomerName.setEnabled(false);
            mEtDealerCustomerShopName.setEnabled(false);
            mEtDealerCustomerWechat.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_customer_list_add_save)
    public void onClickSave() {
        presenter.deleteTarget(meetingApplyId);
    }

    @Override
    public void showMeetings(List<MTMeetingEntity> meetings) {
        this.meetings = meetings;
        showMeetingDialog();
    }

    /**
     * With no meetings, the attend tag is unmarked and no dialog opens. Otherwise the tag is
     * marked before the dialog appears, and onCancel takes the mark back only if no meeting was
     * ever chosen.
     */
    private void showMeetingDialog() {
        if (CollectionUtils.isEmpty(meetings)) {
            ToastUtils.showToast(getString(R.string.dealer_visit_sign_mt_meeting_empty_hint));
            mTvAttend.setMark(false);
            return;
        }
        mTvAttend.setMark(true);
        SelectMTMeetingDialog.createBuilder(this)
                .setMeetings(meetings)
                .setOnMeetingSelectListener(new SelectMTMeetingDialog.OnMeetingSelectListener() {
                    @Override
                    public void onMeetingSelected(MTMeetingEntity entity) {
                        // Each selection replaces the previous one. The subject row becomes
                        // visible with the chosen meeting's subject, and the id is what saveTarget
                        // later receives.
                        selectedMeetingId = entity.meetingId;
                        mViewMtMeetingAttend.setVisibility(View.VISIBLE);
                        mTvMtMeetingSubject.setText(entity.subject);
                    }

                    @Override
                    public void onCancel() {
                        if (selectedMeetingId == null) {
                            mTvAttend.setMark(false);
                        }
                    }
                }).show();
    }

    /**
     * 点击是否参加会议
     */
    @OnClick({R.id.tv_attend, R.id.tv_attend_yes})
    public void onClickAttend() {
        // The first click asks the presenter, with the fixed value 2, and waits for showMeetings.
        // A list that has already arrived is reused, even an empty one, so an empty result only
        // shows the empty-meetings toast on later clicks.
        if (meetings == null) {
            presenter.updateTargetStatus(dealerId, 2, meetingApplyId);
        } else {
            showMeetingDialog();
        }
    }

    /**
     * 点击收费
     */
    @OnClick({R.id.tv_whether_charge_yes})
    public void onClickChargeYes() {
        mTvIsCharge.setMark(true);
        mTvNoCharge.setMark(false);
        // Marks this tag and clears the other, so exactly one is marked after any charge click;
        // chargeFlag becomes 1 here and 0 in onClickChargeNo.
        chargeFlag = CHARGE_YES;
    }

    /**
     * 点击不收费
     */
    @OnClick({R.id.tv_whether_charge_no})
    public void onClickChargeNo() {
        mTvIsCharge.setMark(false);
        mTvNoCharge.setMark(true);
        chargeFlag = CHARGE_NO;
    }

    /**
     * 点击修改电话号码
     */
    @OnClick({R.id.tv_modify_phone})
    public void onClickModifyPhone() {
        // Passes on the same dealer and meeting apply ids plus a page-origin value of 2, and
        // closes this screen, so the form is not kept behind the new one.
        Intent intent = new Intent(this, VisitListAddByPhoneActivity.class);
        intent.putExtra(EXTRA_DEALER_ID, dealerId);
        intent.putExtra(EXTRA_MEETING_APPLY_ID, meetingApplyId);
        intent.putExtra("key_what_page_from", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void showEmptyState() {
        // Both the customer list and the statistics subscribers are told to refresh before this
        // screen closes and the success toast is shown.
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
        finish();
        ToastUtils.show(R.string.dealer_customer_add_customer_successed_hint);
    }

    @Override
    public void showSaveSuccess() {
        // Validation and the actual save only happen when the presenter calls this method;
        // onClickSave does not reach submitCustomer directly.
        submitCustomer();
    }

    private void submitCustomer() {
        // All values are trimmed, so input made of spaces counts as empty in the checks below.
        String customerName = mEtDealerCustomerName.getText().toString().trim();
        String phoneNumber = mEtDealerCustomerPhone.getText().toString().trim();
        String shopName = mEtDealerCustomerShopName.getText().toString().trim();
        String attendNum = mEtAttendNum.getText().toString().trim();
        String wechat = mEtDealerCustomerWechat.getText().toString().trim();
        // 无客户信息或非会员客户时校验客户资料
        if (dealerCustomer == null || dealerCustomer.memberId == 0) {
            // 姓名为空
            if (TextUtils.isEmpty(customerName)) {
                ToastUtils.show(R.string.dealer_customer_name_empty_hint);
                return;
            }
            // 手机号空
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(R.string.mt_dealer_customer_phone_empty_hint);
                return;
            }
            // 手机号格式错误
            if (!PhoneNumberValidator.isValid(phoneNumber)) {
                ToastUtils.show(R.string.login_input_phone_number_invalid_hint);
                return;
            }
            // 店名为空
            if (TextUtils.isEmpty(shopName)) {
                ToastUtils.show(R.string.mt_dealer_customer_shop_empty_hint);
                return;
            }
        }
        // 参加会议为空
        if (selectedMeetingId == null) {
            ToastUtils.show(R.string.mt_dealer_customer_mt_meeting_empty_hint);
            return;
        }
        // 参加会议人数为空
        if (TextUtils.isEmpty(attendNum)) {
            ToastUtils.show(R.string.mt_dealer_customer_attend_num_empty_hint);
            return;
        }
        // 是否收费没选择
        if (chargeFlag == null) {
            ToastUtils.show(R.string.mt_dealer_customer_charge_empty_hint);
            return;
        }

        // For a locked member customer the displayed name, phone, WeChat and shop values are sent
        // as they are, even if empty, since their checks were skipped.
        presenter.saveTarget(selectedMeetingId, customerName, phoneNumber, wechat, shopName,
                Integer.parseInt(attendNum), chargeFlag);
    }

    @Override
    public void showTargets(List<TodayTargetDataEntity> targets) {
        // Lists the targets in a dialog. Submitting with no target chosen only shows a toast; a
        // chosen id is sent to the presenter together with meetingApplyId.
        SetTodayTargetDialog.createBuilder(MTDealerAddCustomerActivity.this)
                .showTargets(targets)
                .setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
                    @Override
                    public void onClickSubmit(Long targetId) {
                        // 目标id为空
                        if (targetId == null) {
                            ToastUtils.show(R.string.dealer_customer_not_select_hint);
                        } else {
                            presenter.loadTargets(targetId, meetingApplyId);
                        }
                    }
                })
                .show();
    }

    @Override
    public void initLayout() {
        // Injects the presenter through the activity component built on the application component,
        // before the click handlers call it.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
