/*
 * Lets the user add a new dealer customer or edit an existing one, then submits the form to the
 * presenter. Intent extras read in onCreate set the mode: in edit mode initData fills the form
 * from the passed entity and the save-and-visit button is hidden. Location, sex and dates come
 * from pickers or a separate location screen rather than typed text, and selectedLocation is the
 * shared state that submitCustomer requires. submitCustomer validates the fields in a fixed order,
 * builds a string map and calls presenter.submit. showDetail, the view callback that receives the
 * saved entity, may open the visit sign screen, then posts a refresh event and closes this screen.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.data.event.MRRefreshVisitListEvent;
import com.lansanex.oa.xt.ui.activity.core.SelectLocationActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.LocationPermissions;
import unnamed.ActivityComponentImpl;
import unnamed.DealerCustomerDetailContract2;
import unnamed.DealerCustomerDetailPresenter;
import unnamed.SimpleTextWatcher;
import unnamed.CommonUtils;
import unnamed.KeyboardUtils;
import unnamed.AppEventBusProvider;
import unnamed.JsonUtils;
import unnamed.PhoneNumberValidator;
import unnamed.DateParseUtils;
import unnamed.ToastUtils;
import unnamed.OnDateSelectListener;
import unnamed.PermissionUtils;

/**
 * 功能：添加/编辑经销商客户
 */

public class MRDealerEditAddCustomerActivity extends BaseMvpActivity<DealerCustomerDetailPresenter>
        implements DealerCustomerDetailContract2.View2 {


    /**
     * Read into memberId in onCreate, with a default of 0, and submitted under the key "memberId".
     */
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    /**
     * Read into memberXmrId, with a default of 0; it is both submitted and forwarded to the visit
     * sign screen.
     */
    public static final String KEY_MR_MEMBER_XMR_ID = "key_mr_memberXmr_id";
    /**
     * Serializable customer used only when edit status is true; it fills the form and supplies
     * xmrCustomerId on submit.
     */
    public static final String KEY_DEALER_CUSTOMER_ENTITY = "key_dealer_customer_entity";
    /**
     * Defaults to true when absent, so a caller wanting add mode must pass false explicitly.
     */
    public static final String KEY_IS_EDIT_STATUS = "key_is_edit_status";
    /**
     * Optional number prefilled into the phone field; in edit mode fillForm overwrites it with the
     * entity's mobileNo.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    /**
     * When false the phone field is disabled and shows a dedicated hint, but its text is still
     * submitted.
     */
    public static final String KEY_IS_PHONE_NUMBER_ENABLE = "key_is_phone_number_enable";
    /**
     * Only the value 3 enables the save-and-visit button; any other value, including the default
     * 0, disables it.
     */
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final int REQUEST_CODE_DEALER_EDIT = 106;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 100;
    /**
     * Format taking one integer, the current text length; both text counters use it.
     */
    @BindString(R.string.dealer_customer_remark_num_400)
    String mLengthFormat;

    /**
     * Format whose single argument is the Chinese field label, shown when a filled optional
     * numeric field fails isNumeric.
     */
    @BindString(R.string.mr_customer_info_error)
    String mInputErrorTip;

    /**
     * Shown for required count fields both when empty and when not a valid integer, so one message
     * covers both cases.
     */
    @BindString(R.string.mr_customer_info_empty)
    String mInputEmptyTip;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText ageEdit;
    private EditText workingYearsEdit;
    private EditText staffNumEdit;
    private EditText yearTurnoverEdit;
    private EditText profitEdit;
    private EditText storeNumEdit;
    private EditText memberNumEdit;
    private EditText dealerNumEdit;
    private EditText projectAttitudeEdit;
    private EditText exitProblemEdit;
    private TextView locationText;
    private TextView sexSelectorText;

    private TextView lastContactTimeText;
    private TextView knowTimeText;

    private TextView attitudeCountText;
    private TextView problemCountText;
    private View saveAndVisitButton;

    /**
     * Both come from intent extras and are sent with every submit as decimal strings.
     */
    private long memberId, memberXmrId;
    private MRDealerCustomerEntity customerEntity;
    private boolean isEditStatus, isPhoneNumberEnabled;
    private int serviceStatus;

    /**
     * Null until a location is picked or fillForm rebuilds one; submitCustomer refuses to proceed
     * while it is null.
     */
    private LocationEntity selectedLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields already hold intent values if the
        // base class calls back into getTitleBarView or the init methods from it.
        memberId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        memberXmrId = getIntent().getLongExtra(KEY_MR_MEMBER_XMR_ID, 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, 0);

        customerEntity = (MRDealerCustomerEntity) getIntent()
                .getSerializableExtra(KEY_DEALER_CUSTOMER_ENTITY);

        isEditStatus = getIntent().getBooleanExtra(KEY_IS_EDIT_STATUS, true);
        isPhoneNumberEnabled = getIntent().getBooleanExtra(KEY_IS_PHONE_NUMBER_ENABLE, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_dealer_edit_add_customer;
    }

    @Override
    public View getTitleBarView() {
        // The title depends on isEditStatus, which onCreate sets before calling super.
        return TitleBarView.create(this)
                .setTitle(getString(isEditStatus ? R.string.dealer_customer_list_edit : R.string.dealer_customer_list_add))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        locationText = (TextView) findViewById(R.id.tv_mr_customer_location);
        nameEdit = (EditText) findViewById(R.id.et_mr_dealer_customer_name);
        phoneEdit = (EditText) findViewById(R.id.et_mr_dealer_customer_phone);
        addressEdit = (EditText) findViewById(R.id.et_mr_dealer_customer_address);

        ageEdit = (EditText) findViewById(R.id.et_dealer_customer_age);
        workingYearsEdit = (EditText) findViewById(R.id.et_working_years);
        staffNumEdit = (EditText) findViewById(R.id.et_staff_num);
        yearTurnoverEdit = (EditText) findViewById(R.id.et_year_turn);
        profitEdit = (EditText) findViewById(R.id.et_profit);
        storeNumEdit = (EditText) findViewById(R.id.et_dealer_customer_hair_shops_total_num);
        memberNumEdit = (EditText) findViewById(R.id.et_dealer_customer_client_num);
        dealerNumEdit = (EditText) findViewById(R.id.et_dealer_customer_hair_goods_num);
        projectAttitudeEdit = (EditText) findViewById(R.id.et_project_attitude);
        attitudeCountText = (TextView) findViewById(R.id.tv_attitude_count);
        exitProblemEdit = (EditText) findViewById(R.id.et_exit_problem);
        problemCountText = (TextView) findViewById(R.id.tv_problem_count);

        saveAndVisitButton = findViewById(R.id.btn_mr_save_and_visit);
        sexSelectorText = (TextView) findViewById(R.id.tv_mr_customer_sex_selector);

        knowTimeText = (TextView) findViewById(R.id.tv_mr_dealer_edit_know_time);
        lastContactTimeText = (TextView) findViewById(R.id.tv_mr_dealer_edit_last_time);

        TextView nameText = (TextView) findViewById(R.id.tv_mr_dealer_customer_name);
        TextView addressText = (TextView) findViewById(R.id.tv_mr_dealer_customer_address);
        TextView hairShopNumText = (TextView) findViewById(R.id.tv_mr_dealer_hair_shop_num);
        TextView flowCustomerNumText = (TextView) findViewById(R.id.tv_mr_dealer_flow_customer_num);
        TextView hairGoodNum = (TextView) findViewById(R.id.tv_mr_dealer_hair_goods_num);
        TextView projectAdviceText = (TextView) findViewById(R.id.tv_mr_dealer_project_advice);

        // The label strings are parsed as HTML, so markup in those resources is rendered rather
        // than shown literally.
        nameText.setText(Html.fromHtml(getString(R.string.dealer_customer_name)));
        addressText.setText(Html.fromHtml(getString(R.string.dealer_customer_address)));
        hairShopNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_hair_shops_total_num)));
        flowCustomerNumText.setText(Html.fromHtml(getString(R.string.dealer_customer_client_num)));
        hairGoodNum.setText(Html.fromHtml(getString(R.string.dealer_customer_hair_goods_num)));
        projectAdviceText.setText(Html.fromHtml(getString(R.string.dealer_customer_project_advice)));

        // Edit mode removes save-and-visit entirely and relabels the save button; in add mode the
        // button stays and initData enables it by serviceStatus.
        if (isEditStatus) {
            saveAndVisitButton.setVisibility(View.GONE);
            TextView saveText = (TextView) findViewById(R.id.btn_save);
            saveText.setText(R.string.main_save);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Order matters: the phone extra is set first so that, in edit mode, fillForm replaces it
        // with the stored number.
        String phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }
        if (isEditStatus && customerEntity != null) {
            fillForm(customerEntity);
        }

        // Runs after filling, so a disabled field still shows any number already set.
        if (!isPhoneNumberEnabled) {
            phoneEdit.setEnabled(false);
            phoneEdit.setHint(R.string.dealer_customer_phone_number_disable_hint);
        }

        saveAndVisitButton.setEnabled(serviceStatus == 3);
    }

    @Override
    public void initListener() {
        // Counters refresh on each edit; fillForm also sets them directly for the initial text.
        projectAttitudeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                attitudeCountText.setText(String.format(mLengthFormat, s.length()));
            }
        });


        exitProblemEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                problemCountText.setText(String.format(mLengthFormat, s.length()));
            }
        });
    }

    /**
     * Copies the entity into the widgets for edit mode. Gender "M" shows the man label and any
     * other value, including null, shows the woman label. Counter texts use 0 for null or empty
     * text. The last step rebuilds selectedLocation from the entity's province, city, area and
     * address, with two empty leading values, so an edited customer passes the location check
     * without reopening the picker.
     */
    private void fillForm(MRDealerCustomerEntity entity) {

        nameEdit.setText(entity.userName);
        phoneEdit.setText(entity.mobileNo);

        addressEdit.setText(entity.address);

        locationText.setText(entity.getProvinceAddress());

        int stringRes = "M".equals(entity.gender)
                ? R.string.mr_customer_info_gender_man
                : R.string.mr_customer_info_gender_woman;
        sexSelectorText.setText(getString(stringRes));
        ageEdit.setText(String.valueOf(entity.age));
        workingYearsEdit.setText(String.valueOf(entity.workingYears));
        staffNumEdit.setText(String.valueOf(entity.staffNum));
        yearTurnoverEdit.setText(String.valueOf(entity.yearTurnover));
        profitEdit.setText(String.valueOf(entity.profit));
        storeNumEdit.setText(String.valueOf(entity.storeNum));
        memberNumEdit.setText(String.valueOf(entity.memberNum));
        dealerNumEdit.setText(String.valueOf(entity.dealerNum));
        projectAttitudeEdit.setText(entity.projectAttitude);
        attitudeCountText.setText(String.format(mLengthFormat, !TextUtils.isEmpty(entity.projectAttitude)
                ? entity.projectAttitude.length() : 0));

        exitProblemEdit.setText(entity.exitProblem);
        problemCountText.setText(String.format(mLengthFormat, !TextUtils.isEmpty(entity.exitProblem)
                ? entity.exitProblem.length() : 0));

        // Both date texts are checked again against the date pattern at submit, so a value that
        // does not match is sent as empty.
        knowTimeText.setText(CommonUtils.stripMidnight(entity.knowTime));
        lastContactTimeText.setText(CommonUtils.stripMidnight(entity.lastContactTime));

        selectedLocation = new LocationEntity("", "", entity.province, entity.city, entity.area, entity.address);
    }


    /**
     * Goes through the permission check; the location screen opens only once the location
     * permissions are held.
     */
    public void onClickSelectLocation(View v) {
        checkLocationPermission();
    }

    /**
     * The keyboard is hidden so it does not cover the picker.
     */
    public void onClickSelectSex(View v) {
        showSexPicker();
        KeyboardUtils.hideKeyboard(v);
    }

    public void onClickSelectTime(View v) {
        // The clicked row is passed on so the chosen date can be routed by its view id.
        showTimePicker(v);
    }

    public void onClickSave(View v) {
        submitCustomer(false);
    }
    public void onClickSaveAndVisit(View v) {
        submitCustomer(true);
    }
    /**
     * True only when Integer.parseInt accepts the whole string: "42" and "-7" pass, while "4.5", "
     * 42", "" and "3000000000" (beyond int range) fail.
     */
    public boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    private void showSexPicker() {
        PickerView pv = new PickerView(this);

        pv.showSexPicker(new PickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(String selectedString, View view) {
                sexSelectorText.setText(selectedString);
            }
        });
    }

    /**
     * One listener serves both date rows. It formats the picked date as yyyy-MM-dd, which matches
     * the pattern submitCustomer checks, and writes it to the text of whichever row was clicked;
     * clicks from any other view id are ignored. The picker starts from the current time.
     */
    private void showTimePicker(View v) {
        PickerView pv = new PickerView(this);

        pv.showTimePicker(v, new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {
                String time = DateParseUtils.formatDate(date, "yyyy-MM-dd");
                switch (v.getId()) {
                    case R.id.ll_mr_dealer_edit_know_time:
                        knowTimeText.setText(time);
                        break;

                    case R.id.ll_mr_dealer_edit_last_time:
                        lastContactTimeText.setText(time);
                        break;
                }
            }
        }, Calendar.getInstance());

        KeyboardUtils.hideKeyboard(v);
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns, so nothing is sent.
     * Name, location and address are required. Age, working years, staff count, turnover and
     * profit may be empty but must parse as int when filled. Store, member and dealer counts must
     * be present and numeric, and project attitude must be non-empty. Example: age "" passes,
     * while age "3a" stops with the error tip labelled 年龄.
     */
    private void submitCustomer(final boolean saveAndVisit) {
        final String name = nameEdit.getText().toString();
        final String mobile = phoneEdit.getText().toString();
        final String address = addressEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showRes(R.string.dealer_customer_name_empty_hint);
            return;
        }

        if (selectedLocation == null) {
            ToastUtils.showRes(R.string.dealer_customer_location_empty_hint);
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showRes(R.string.dealer_customer_details_address_empty_hint);
            return;
        }
        final String age = ageEdit.getText().toString();
        if (!TextUtils.isEmpty(age) && !isNumeric(age)) {
            ToastUtils.showText(String.format(mInputErrorTip, "年龄"));
            return;
        }
        final String workingYears = workingYearsEdit.getText().toString();
        if (!TextUtils.isEmpty(workingYears) && !isNumeric(workingYears)) {
            ToastUtils.showText(String.format(mInputErrorTip, "从业年限"));
            return;
        }
        final String staffNum = staffNumEdit.getText().toString();//员工数
        if (!TextUtils.isEmpty(staffNum) && !isNumeric(staffNum)) {
            ToastUtils.showText(String.format(mInputErrorTip, "员工数"));
            return;
        }
        final String yearTurnover = yearTurnoverEdit.getText().toString();
        if (!TextUtils.isEmpty(yearTurnover) && !isNumeric(yearTurnover)) {
            ToastUtils.showText(String.format(mInputErrorTip, "年营业额"));
            return;
        }
        final String profit = profitEdit.getText().toString();
        if (!TextUtils.isEmpty(profit) && !isNumeric(profit)) {
            ToastUtils.showText(String.format(mInputErrorTip, "年利润"));
            return;
        }
        final String storeNum = storeNumEdit.getText().toString();
        if (TextUtils.isEmpty(storeNum) || !isNumeric(storeNum)) {
            ToastUtils.showText(String.format(mInputEmptyTip, "当地总发廊数"));
            return;
        }

        final String memberNum = memberNumEdit.getText().toString();
        if (TextUtils.isEmpty(memberNum) || !isNumeric(memberNum)) {
            ToastUtils.showText(String.format(mInputEmptyTip, "来往客户数"));
            return;
        }

        final String dealerNum = dealerNumEdit.getText().toString();
        if (TextUtils.isEmpty(dealerNum) || !isNumeric(dealerNum)) {
            ToastUtils.showText(String.format(mInputEmptyTip, "当地发品商数"));
            return;
        }

        if (TextUtils.isEmpty(projectAttitudeEdit.getText().toString())) {
            ToastUtils.showText(String.format(mInputEmptyTip, "对项目的态度"));
            return;
        }
        final String knowTime = knowTimeText.getText().toString();
        final String lastContactTime = lastContactTimeText.getText().toString();

        // Anonymous HashMap subclass whose initializer reads the final locals and the widgets at
        // the moment it is built.
        Map<String, String> params = new HashMap<String, String>() {
            {
            put("userName", name);
            put("mobileNo", mobile);
            put("province", selectedLocation.province);
            put("city", selectedLocation.city);
            put("area", selectedLocation.area);
            put("address", address);
            // Gender is "M" only when the sex text equals the man label; any other text, including
            // an unchosen empty selector, is sent as "F".
            put("gender", getString(R.string.mr_customer_info_gender_man)
                    .equals(sexSelectorText.getText()) ? "M" : "F");
            put("age", age);
            put("workingYears", workingYears);
            put("staffNum", staffNum);
            put("yearTurnover", yearTurnover);
            put("profit", profit);
            put("storeNum", storeNum);
            put("memberNum", memberNum);
            put("dealerNum", dealerNumEdit.getText().toString());
            put("projectAttitude", projectAttitudeEdit.getText().toString());
            put("exitProblem", exitProblemEdit.getText().toString());
            // 仅提交合法的 yyyy-MM-dd 日期
            put("knowTime", PhoneNumberValidator.matches("^(?:(?!0000)[0-9]{4}-(?:(?:0[1-9]|1[0-2])-(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])-(?:29|30)|(?:0[13578]|1[02])-31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)-02-29)$",
                    knowTime) ? knowTime : "");
            // Same check as knowTime; a failing value is sent as an empty string rather than
            // rejected.
            put("lastContactTime", PhoneNumberValidator.matches("^(?:(?!0000)[0-9]{4}-(?:(?:0[1-9]|1[0-2])-(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])-(?:29|30)|(?:0[13578]|1[02])-31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)-02-29)$",
                    lastContactTime) ? lastContactTime : "");
            put("memberId", String.valueOf(memberId));
            put("memberXmrId", String.valueOf(memberXmrId));
            }
        };

        // Only edit mode with an entity adds xmrCustomerId, and add mode omits the key. Both paths
        // pass saveAndVisit on so showDetail knows which button was used.
        if (isEditStatus && customerEntity != null) {
            params.put("xmrCustomerId", String.valueOf(customerEntity.xmrCustomerId));
            presenter.submit(params, saveAndVisit);
        } else {
            presenter.submit(params, saveAndVisit);
        }
    }

    @Override
    public void showDetail(boolean saveAndVisit, MRDealerCustomerEntity entity) {
        if (saveAndVisit) {
            Intent intent = new Intent(this, MRVisitSignActivity.class);
            intent.putExtra("customer_detail_entity", JsonUtils.toJson(entity));
            intent.putExtra(KEY_MR_MEMBER_XMR_ID, memberXmrId);
            // onActivityResult here handles only request code 101, and finish follows immediately,
            // so this activity does not process the result of this request.
            startActivityForResult(intent, 105);
        }

        AppEventBusProvider.getBus().post(new MRRefreshVisitListEvent(entity));
        finish();
        ToastUtils.showRes(R.string.dealer_customer_update_customer_successed_hint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one used to start SelectLocationActivity. If the returned intent
        // lacks the location extra, selectedLocation becomes null and the next submit asks for a
        // location again.
        if (requestCode == 101 && data != null) {
            selectedLocation = (LocationEntity) data.getSerializableExtra("key_location_entity");
            if (selectedLocation != null) {
                locationText.setText(selectedLocation.getProvinceAddress());
            }
        }
    }

    /**
     * EasyPermissions calls this method again when request 100 is granted, so the location screen
     * opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOCATION_PERMISSION)
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, LocationPermissions.LOCATION_PERMISSIONS)) {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            startActivityForResult(intent, 101);
        } else {
            // 请求定位权限
            PermissionUtils.requestPermissions(this, getString(R.string.permissions_request_location_info),
                    REQUEST_CODE_LOCATION_PERMISSION, LocationPermissions.LOCATION_PERMISSIONS);
        }
    }

    /**
     * Shows the settings dialog only for a permanent denial; after an ordinary denial nothing
     * happens and the user can tap again to be asked.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (PermissionUtils.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_location_info)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build().show();
        }
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's app component and
        // createComponent(), then injects this activity into it.
        ActivityComponentImpl.builder().
                appComponent(AppApplication.getInstance().getAppComponent()).
                activityModule(createComponent()).
                build().inject(this);
    }
}
