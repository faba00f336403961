/*
 * Displays a read-only profile of one dealer customer in a header layout that extends under a
 * transparent status bar. onCreate parses the customer from the JSON extra and reads the service
 * status before super runs. initContentView then sizes the header, and initData writes each field
 * into its bound view, formatting money with thousands separators and blanking empty strings. The
 * edit handler forwards the entity, its member id and the service status to the editor and closes
 * this screen.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import unnamed.CommonUtils;
import unnamed.ActivityComponentImpl;
import unnamed.DensityUtil2;
import unnamed.JsonUtils;
import unnamed.MrVisitContract;
import unnamed.MrVisitPresenter;

public class MRCustomerInfoActivity extends BaseMvpActivity<MrVisitPresenter> implements MrVisitContract.MrVisitView {

    /**
     * The fields are package-private so the binding class in this package can assign them; a few
     * ids are worded differently from their field names.
     */
    @BindView(R.id.tv_dealer_info_customer_name)
    TextView tvName;
    @BindView(R.id.iv_gender)
    AppCompatImageButton ivGender;
    @BindView(R.id.tv_dealer_info_customer_phone)
    TextView tvPhoneNo;
    @BindView(R.id.tv_dealer_info_customer_address)
    TextView tvAddress;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_working_years)
    AppCompatTextView tvWorkingYears;
    @BindView(R.id.tv_staff_num)
    AppCompatTextView tvStaffNum;
    @BindView(R.id.tv_year_over)
    AppCompatTextView tvYearOver;
    @BindView(R.id.tv_year_profit)
    AppCompatTextView tvYearProfit;
    @BindView(R.id.tv_store_num)
    TextView tvStoreNum;
    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;
    @BindView(R.id.tv_dealer_info_customer_referr_relation)
    TextView tvDealerNum;
    @BindView(R.id.tv_dealer_info_customer_age_limit)
    TextView tvProjectAttitude;
    @BindView(R.id.tv_dealer_info_customer_experience)
    TextView tvExitProblem;
    @BindView(R.id.tv_dealer_info_customer_know_project)
    TextView tvKnowTime;
    @BindView(R.id.tv_dealer_info_customer_process)
    TextView tvLastContactTime;

    public MRDealerCustomerEntity customerEntity;
    private View topLayout;
    private int serviceStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String jsonString = getIntent().getStringExtra("customer_detail_entity");
        if (TextUtils.isEmpty(jsonString)) { // 客户详情页数据为空
            finish();
        }

        customerEntity = (MRDealerCustomerEntity) JsonUtils.fromJson(jsonString, (Type) MRDealerCustomerEntity.class);
        // Defaults to 0 when absent, as it is when this screen is opened from
        // MRCustomerDetailsActivity's detail row, which sends no status.
        serviceStatus = getIntent().getIntExtra(MRCustomerDetailsActivity.EXTRA_SERVICE_STATUS, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        topLayout = findViewById(R.id.ll_top_layout);
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // The header height is 200dp plus the status bar, and the same bar height is added as top
        // padding so the content starts below it. For example, with a 72px bar at 3x density the
        // header is 600+72=672px tall with 72px of padding. The cast assumes the header's parent
        // is a LinearLayout.
        layoutParams.height = DensityUtil2.dp2px(200.0F) + statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTextOrEmpty(tvName, customerEntity.userName); // 客户姓名
        ivGender.setBackgroundResource(customerEntity.getGenderRes());
        setTextOrEmpty(tvPhoneNo, CommonUtils.pickPhone(customerEntity.mobileNo, "- - - -")); // 电话
        setTextOrEmpty(tvAddress, customerEntity.getProvinceAddress()); // 地址
        // Numeric fields are turned into strings first, so they are never empty and are always
        // shown, 0 included.
        setTextOrEmpty(tvAge, String.valueOf(customerEntity.age)); // 年龄
        setTextOrEmpty(tvWorkingYears, customerEntity.workingYears + "年");
        setTextOrEmpty(tvStaffNum, customerEntity.staffNum + "位");
        // Groups digits in threes with no decimals, e.g. 1234567 becomes "1,234,567", and then "元"
        // is appended.
        DecimalFormat formatter = new DecimalFormat("#,###");
        setTextOrEmpty(tvYearOver, formatter.format(customerEntity.yearTurnover) + "元");
        setTextOrEmpty(tvYearProfit, formatter.format(customerEntity.profit) + "元");
        setTextOrEmpty(tvStoreNum, String.valueOf(customerEntity.storeNum));
        setTextOrEmpty(tvMemberNum, String.valueOf(customerEntity.memberNum));
        setTextOrEmpty(tvDealerNum, String.valueOf(customerEntity.dealerNum));
        setTextOrEmpty(tvProjectAttitude, customerEntity.projectAttitude);
        setTextOrEmpty(tvExitProblem, customerEntity.exitProblem);
        setTextOrEmpty(tvKnowTime, customerEntity.knowTime);
        setTextOrEmpty(tvLastContactTime, customerEntity.lastContactTime);

    }

    public void setTextOrEmpty(TextView textView, String val) {
        // Null or empty text becomes an empty string rather than being passed through.
        textView.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public void onClickCustomerInfoEdit(View v) {
        Intent intent = new Intent(this, MRDealerEditAddCustomerActivity.class);
        // Unlike the JSON hand-off used between the other screens, the entity is put in as an
        // object extra here under key_dealer_customer_entity.
        intent.putExtra("key_dealer_customer_entity", customerEntity);
        intent.putExtra("key_is_edit_status", true);
        intent.putExtra(MRCustomerDetailsActivity.EXTRA_XT_ORDER_ID, customerEntity.memberId);
        intent.putExtra(MRCustomerDetailsActivity.EXTRA_SERVICE_STATUS, serviceStatus);
        startActivity(intent);
        // Closing here means that leaving the editor does not return to this profile.
        finish();
    }

    public void onClickBack(View v) {
        finish();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_customer_info;
    }

}
