/*
 * Shows one customer's details, taken from a JSON intent extra, and collects a visit sign-in for
 * them. The form has start and end times from a picker, two required notes with live length
 * counters and a yes/no business tag. Submitting checks the times and the notes, then asks
 * LocationManager for a position. The location callback builds form parameters from the
 * coordinates, notes and flag and passes them to presenter.submitVisit with the customer id,
 * member id and both times. The presenter reports success through showVisits, which shows a toast,
 * posts a refresh event for the visit list and closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.lansanex.oa.xt.data.event.MRRefreshVisitListEvent;
import com.lansanex.oa.xt.ui.view.TagSelectLinearLayout;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.lang.reflect.Type;
import java.util.Date;

import unnamed.ActivityComponentImpl;
import unnamed.OfflineManagerVisitContract;
import unnamed.OfflineManagerVisitPresenter;
import unnamed.SimpleTextWatcher;
import unnamed.CommonUtils;
import unnamed.KeyboardUtils;
import unnamed.LocationManager;
import unnamed.AppEventBusProvider;
import unnamed.JsonUtils;
import unnamed.PhoneNumberValidator;
import unnamed.ResourceUtils;
import unnamed.DateParseUtils;
import unnamed.ToastUtils;
import unnamed.OnDateSelectListener;
import unnamed.RequestParams;

public class MRVisitSignActivity extends BaseMvpActivity<OfflineManagerVisitPresenter> implements OfflineManagerVisitContract.View2 {
    private static final int MAX_REMARK_LENGTH = 600;//字数限制

    @BindView(R.id.tv_mr_visit_sign_start)
    TextView mTvStartTime;
    @BindView(R.id.tv_mr_visit_sign_end)
    TextView mTvEndTime;
    @BindView(R.id.tv_customer_name)
    TextView tvName;
    @BindView(R.id.tv_customer_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_customer_phone)
    TextView tvPhoneNo;
    @BindView(R.id._customer_location)
    TextView tvAddress;
    @BindView(R.id.et_situation)
    EditText mEtSituation;
    @BindView(R.id.tv_situation_length)
    TextView mTvSituationLength;
    @BindView(R.id.et_ideas_solutions)
    EditText mEtIdeasSolutions;
    @BindView(R.id.tv_deals_length)
    TextView mTvDealsLength;
    @BindView(R.id.tag_is_deal)
    TagSelectLinearLayout mTagSelectLinearLayout;

    /**
     * Takes the current character count as its only format argument; the generated binder loads it
     * from resources at bind time.
     */
    @BindString(R.string.dealer_customer_remark_num_600)
    String mLengthFormat;

    /**
     * Supplies the customer fields shown in initViews and the xmrCustomerId sent on submit.
     */
    private MRDealerCustomerEntity customerEntity;
    /**
     * Defaults to 0 when the intent has no member id extra, and is sent to the presenter as a
     * string.
     */
    private long mrMemberId;
    /**
     * Stays false until the tag row reports the yes option, and is sent as "1" or "0" in the
     * isMarkBusiness parameter.
     */
    private boolean markBusiness = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the entity is set before any base-class
        // setup. initViews dereferences customerEntity without a null check.
        String customerJson = getIntent().getStringExtra("customer_detail_entity");
        if (TextUtils.isEmpty(customerJson)) {
            finish();
        }
        // The JSON string is deserialized by JsonUtils into the customer entity, using the class
        // object as the target type.
        customerEntity = (MRDealerCustomerEntity) JsonUtils.fromJson(customerJson, (Type) MRDealerCustomerEntity.class);
        mrMemberId = getIntent().getLongExtra("key_mr_memberXmr_id", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_customer_visit_sign;
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    /**
     * One handler serves both time labels: the picker passes back the view it was opened from, and
     * the switch writes the HH:mm result (for example 14:05) into that label only.
     */
    public void onClickSelectTime(View v) {
        PickerView pickerView = new PickerView(this);
        pickerView.show(v, new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {
                String time = DateParseUtils.format(date, "HH:mm");

                switch (v.getId()) {
                    case R.id.tv_mr_visit_sign_start:
                        mTvStartTime.setText(time);
                        break;
                    case R.id.tv_mr_visit_sign_end:
                        mTvEndTime.setText(time);
                        break;
                }
            }
        }, new boolean[]{false, false, false, true, true, false});

        KeyboardUtils.hideKeyboard(v);
    }

    @Override
    public void initData() {
        super.initData();
        mTagSelectLinearLayout.setOnCheckChangeListener(new TagSelectLinearLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View v, int index) {
                // Any index other than the yes view's id clears the flag, so switching back to the
                // other tag resets it to false.
                markBusiness = R.id.tv_customer_visit_sign_yes == index;
            }
        });

        mEtSituation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counters show the live length of each note, for example 12 characters gives
                // String.format(mLengthFormat, 12).
                int number = s.length();
                mTvSituationLength.setText(String.format(mLengthFormat, number));
            }
        });
        mEtIdeasSolutions.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                mTvDealsLength.setText(String.format(mLengthFormat, number));
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvName.setText(customerEntity.userName);
        // Only the visibility of the shop name row depends on the entity (shown when isXmrCustomer
        // equals 1); its text is not set here.
        tvShopName.setVisibility(customerEntity.isXmrCustomer == 1 ? View.VISIBLE : View.GONE);
        tvPhoneNo.setText(CommonUtils.pickPhone(customerEntity.mobileNo, "- - - -"));
        tvAddress.setText(customerEntity.getWholeAddress());
        // The watchers only fire on edits, so both counters are filled once here to show the
        // starting length.
        mTvSituationLength.setText(String.format(mLengthFormat, mEtSituation.length()));
        mTvDealsLength.setText(String.format(mLengthFormat, mEtIdeasSolutions.length()));
    }

    public void onClickSubmitSign(View v) {
        // Picked labels hold HH:mm, so appending seconds gives for example "09:30:00", which
        // matches the pattern below; a label that still holds empty text becomes ":00" and fails
        // the check.
        final String startTime = mTvStartTime.getText() + ":00";
        final String endTime = mTvEndTime.getText() + ":00";
        boolean isOk = PhoneNumberValidator.matches("\\d{2}:\\d{2}:\\d{2}", startTime)
                && PhoneNumberValidator.matches("\\d{2}:\\d{2}:\\d{2}", endTime);

        if (!isOk) {
            ToastUtils.show(R.string.mr_visit_sign_time_tips);
            return;
        }

        // Both times must pass CommonUtils.isTimeAfter in this argument order, otherwise the
        // wrong-time toast is shown and nothing is sent.
        if (!CommonUtils.isTimeAfter(startTime, endTime)) {
            ToastUtils.show(R.string.mr_visit_sign_time_wrong);
            return;
        }

        // Only the length is checked, so a note made of spaces counts as filled.
        if (mEtSituation.length() == 0) {
            ToastUtils.show(R.string.dealer_visit_sign_introduce_tips);
            return;
        }

        if (mEtIdeasSolutions.length() == 0) {
            ToastUtils.show(R.string.dealer_visit_sign_solution_tip);
            return;
        }

        // The callback is registered before startLocation is called. Both notes and the flag are
        // read when the location arrives, not when the button is clicked.
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                RequestParams params = new RequestParams.Builder()
                        .setType(RequestParams.FORM_TYPE)
                        .add("lat", String.valueOf(bdLocation.getLatitude()))
                        .add("lng", String.valueOf(bdLocation.getLongitude()))
                        .add("situation", mEtSituation.getText().toString())
                        .add("solve", mEtIdeasSolutions.getText().toString())
                        .add("isMarkBusiness", markBusiness ? "1" : "0")
                        .build();

                // The times are the strings that passed validation, captured as finals so the
                // callback sends exactly those values.
                presenter.submitVisit(String.valueOf(customerEntity.xmrCustomerId), String.valueOf(mrMemberId), startTime, endTime, params);
            }

            @Override
            public void onLocationError(int errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
        showError(ResourceUtils.getString(R.string.main_loading));
        LocationManager.getInstance().startLocation();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }

    /**
     * Builds the injection component from the application component and injects this activity,
     * which fills presenter before any click handler uses it.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    /**
     * Success path of the submit: the posted MRRefreshVisitListEvent lets subscribers reload the
     * visit list before this screen closes.
     */
    @Override
    public void showVisits(OfflineManagerVisitEntity visitEntity) {
        ToastUtils.show(R.string.dealer_visit_sign_submit_successed_hint);
        AppEventBusProvider.getBus().post(new MRRefreshVisitListEvent());
        finish();
    }

    public void onClickBack(View v) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }
}
