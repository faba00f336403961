/*
 * Asks for a customer's phone number and routes to the right customer-entry screen. The caller
 * passes the order, dealer, meeting, service status and entry type (TYPE_MR or TYPE_MT) as intent
 * extras, and initViews copies them into fields that every later Intent reuses. onClickNext checks
 * the number, then either opens the blank editor directly or asks the presenter for a lookup
 * chosen by pageFrom. The View2 callbacks then pick the next screen. Each of those paths starts
 * the next activity and then finishes this one, so pressing back from the next screen skips this
 * one.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTDealerAddCustomerActivity;
import com.lansanex.oa.xt.ui.dialog.HintCustomerAddDialog;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.DealerCustomerContract;
import unnamed.DealerCustomerPresenter;
import unnamed.PhoneNumberValidator;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

public class VisitListAddByPhoneActivity extends BaseMvpActivity<DealerCustomerPresenter> implements DealerCustomerContract.View2 {

    /**
     * Values that pageFrom is compared against; they pick both the presenter lookup and the editor
     * class.
     */
    public static final int TYPE_MR = 1;
    public static final int TYPE_MT = 2 ;
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_DEALER_ID = "key_dealer_id";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final String KEY_WHAT_PAGE_FROM = "key_what_page_from";
    /**
     * Equals TYPE_MR; it is passed to the typed lookup only when pageFrom matches neither type.
     */
    public static final Integer DEFAULT_PAGE_FROM = TYPE_MR;


    private View phoneNumberClearView;
    private EditText phoneNumberEdit;
    private long xtOrderId;
    private long dealerId; //门店id
    private long meetingMtApplyId; //会议id
    private long mrMemberXmrId;
    private TextView notPhoneHintView;
    /**
     * Stays 0 when the extra is missing, which sends onClickNext to the default lookup and makes
     * navigateToCustomerEdit choose the generic editor.
     */
    private int pageFrom; // 1 =mr进入 ;2 =mt进入
    private int serviceStatus;


    @Override
    public void initContentView() {
        super.initContentView();
        notPhoneHintView = findViewById(R.id.tv_not_phone_hint);
        // setFlags replaces every paint flag with the underline, which is why anti-aliasing is
        // switched back on in the next line.
        notPhoneHintView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线
        notPhoneHintView.getPaint().setAntiAlias(true);

        phoneNumberEdit = findViewById(R.id.et_user_phone_number);
        phoneNumberClearView = findViewById(R.id.iv_user_phone_number_clear);
    }

    @Override
    public void initData() {
        super.initData();
        phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text; clearing through
                // onClickClearUserPhoneNumber fires this watcher again and hides it.
                phoneNumberClearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        mrMemberXmrId = getIntent().getLongExtra("key_mr_memberXmr_id", 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);
        pageFrom = getIntent().getIntExtra(KEY_WHAT_PAGE_FROM, 0);
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0);
        meetingMtApplyId = getIntent().getLongExtra(KEY_MEETING_MT_APPLY_ID,0);
        // The link for customers without a phone is offered only on the MR entry path.
        notPhoneHintView.setVisibility(pageFrom == TYPE_MR ? View.VISIBLE : View.GONE);

    }

    public void onClickClearUserPhoneNumber(View view) {
        phoneNumberEdit.setText("");
    }

    public void onClickNext(View view) {
        String phoneNumberEdit = this.phoneNumberEdit.getText().toString();
        // An empty field is allowed through; only a non-empty number that fails
        // PhoneNumberValidator stops here with a toast.
        if (!TextUtils.isEmpty(phoneNumberEdit)
                && !PhoneNumberValidator.isValid(phoneNumberEdit)) {
            ToastUtils.showToast(R.string.login_input_phone_number_invalid_hint);
            return;
        }
        // A non-empty number triggers a lookup. An empty one skips the lookup and opens the editor
        // with the phone field disabled.
        if (!TextUtils.isEmpty(phoneNumberEdit)) {
            //mr
            if (pageFrom == TYPE_MR) {
                presenter.loadDealerCustomers(phoneNumberEdit);
            }else if (pageFrom == TYPE_MT){ //mt
                presenter.loadMtCustomerInfo(phoneNumberEdit);
            }else {
                // Reached for any pageFrom other than 1 or 2, including the 0 default.
                presenter.loadDealerCustomersByType(phoneNumberEdit,DEFAULT_PAGE_FROM);
            }
        } else {
            Intent intent = new Intent(this, DealerEditAddCustomerActivity.class);
            intent.putExtra(KEY_XT_ORDER_ID, xtOrderId);
            // The blank-editor path always sends 0 for the member id and a non-edit state,
            // whatever mrMemberXmrId holds.
            intent.putExtra("key_mr_memberXmr_id", 0);
            intent.putExtra("key_is_edit_status", false);
            intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
            intent.putExtra(KEY_DEALER_ID,dealerId);
            intent.putExtra("key_is_phone_number_enable", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showDealerCustomer(DealerCustomerEntity customerEntity) {
        // A null entity means no existing customer was found, so the typed number goes to a
        // new-customer form.
        if (customerEntity == null) {
            navigateToCustomerEdit(phoneNumberEdit.getText().toString());
            finish();

        } else {
            // For a number that already belongs to a customer, nothing happens until the user
            // confirms the dialog. Confirming opens the editor in edit mode with that entity.
            HintCustomerAddDialog.builder(this)
                    .setMobileNo(customerEntity.mobileNo)
                    .setConfirmListener(new HintCustomerAddDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(VisitListAddByPhoneActivity.this, DealerEditAddCustomerActivity.class);
                            intent.putExtra(KEY_XT_ORDER_ID, xtOrderId);
                            intent.putExtra("key_mr_memberXmr_id", mrMemberXmrId);
                            intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
                            intent.putExtra("key_is_edit_status", true);
                            intent.putExtra("key_dealer_customer_entity", customerEntity);
                            intent.putExtra(KEY_DEALER_ID,dealerId);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showCustomerError(String message) {
        HintDialog.builder(VisitListAddByPhoneActivity.this)
                .setMessage(message)
                .setConfirmText(ResourceUtils.getString(R.string.main_ok)).show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // false leads to the new-customer form with the typed number. true only shows a toast and
        // keeps the user on this screen.
        if (!refreshing) {
            navigateToCustomerEdit(phoneNumberEdit.getText().toString());
            finish();
        }else {
            ToastUtils.showToast(R.string.mr_dealer_exist);
        }
    }

    @Override
    public void showDealerCustomerUpdate(DealerCustomerEntity dealerCustomerEntity) {
        // This path always opens the MT add screen with the meeting id, the returned entity and
        // the typed number, regardless of pageFrom.
        Intent intent = new Intent(VisitListAddByPhoneActivity.this, MTDealerAddCustomerActivity.class);
        intent.putExtra(KEY_DEALER_ID, dealerId);
        intent.putExtra(KEY_MEETING_MT_APPLY_ID,meetingMtApplyId);
        intent.putExtra("key_dealer_customer_entity",dealerCustomerEntity);
        intent.putExtra("key_phone_number",phoneNumberEdit.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.visit_list_add_client))
                .showBackIcon(true);
    }

    /**
     * Opens the editor with no number, which navigateToCustomerEdit turns into a disabled phone
     * field.
     */
    public void onClickNotPhoneHint(View view) {
        navigateToCustomerEdit(null);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_list_add_by_phone;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application-wide component and injects this
        // activity. The presenter used in onClickNext is expected to be available through this.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    private void navigateToCustomerEdit(String phoneNumber) {
        //判断是跳转到mr还是直接填写客户
        Intent intent = new Intent(VisitListAddByPhoneActivity.this, pageFrom == TYPE_MR ? MRDealerEditAddCustomerActivity.class : DealerEditAddCustomerActivity.class);
        intent.putExtra(KEY_XT_ORDER_ID, xtOrderId);
        intent.putExtra("key_mr_memberXmr_id", mrMemberXmrId);
        intent.putExtra("key_is_edit_status", false);
        intent.putExtra(KEY_SERVICE_STATUS, serviceStatus);
        intent.putExtra(KEY_DEALER_ID,dealerId);
        // A null or empty number disables phone entry on the next screen instead of passing an
        // empty value.
        if (TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("key_is_phone_number_enable", false);
        } else {
            // For a non-empty number, key_phone_number carries the edit field's current text.
            intent.putExtra("key_phone_number", phoneNumberEdit.getText().toString());
        }
        startActivity(intent);
        finish();
    }
}
