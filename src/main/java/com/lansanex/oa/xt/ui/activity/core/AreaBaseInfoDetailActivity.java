/*
 * Shows one area record read-only. start packs memberId and xtAreaInfoId into the launching
 * intent; initData reads them back and asks the presenter to load the record by xtAreaInfoId.
 * showAreaInfo, the view callback of the shared contract, copies the entity's fields into the text
 * views, showing each through CommonUtils.orDashIfEmpty. onSubmitSuccess belongs to the same
 * contract and is empty here.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.AreaInfoContract;
import unnamed.AreaDetailPresenter;
import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

public class AreaBaseInfoDetailActivity extends BaseMvpActivity<AreaDetailPresenter> implements AreaInfoContract.AreaInfoView {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoblieNo)
    TextView tvMoblieNo;
    @BindView(R.id.tvCustomerType)
    TextView tvCustomerType;
    @BindView(R.id.tvLeave)
    TextView tvLeave;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAdministrativeLevel)
    TextView tvAdministrativeLevel;
    @BindView(R.id.tvJurisdictionArea)
    TextView tvJurisdictionArea;
    @BindView(R.id.tvTotalPopulation)
    TextView tvTotalPopulation;
    @BindView(R.id.tvDealerQuantity)
    TextView tvDealerQuantity;
    @BindView(R.id.tvSalonQuantity)
    TextView tvSalonQuantity;
    @BindView(R.id.tvMonthlyAverageIncome)
    TextView tvMonthlyAverageIncome;

    /**
     * Both ids come from the intent extras written by start and default to 0 when absent.
     */
    long memberId;
    long xtAreaInfoId;

    /**
     * Callers open this screen through this method so that both extras are set under the keys
     * initData reads.
     */
    public static void start(Context context, long memberId, long xtAreaInfoId) {
        Intent intent = new Intent(context, AreaBaseInfoDetailActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("xtAreaInfoId", xtAreaInfoId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        memberId = getIntent().getLongExtra("memberId", 0);
        xtAreaInfoId = getIntent().getLongExtra("xtAreaInfoId", 0);
        // Only xtAreaInfoId is passed to the presenter to choose which record is loaded.
        presenter.loadAreaDetail(xtAreaInfoId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_base_info_detail;
    }

    @Override
    public void showAreaInfo(AreaBaseInfoEntity data) {
        // Text values go through CommonUtils.orDashIfEmpty before display.
        tvName.setText(CommonUtils.orDashIfEmpty(data.name));
        tvMoblieNo.setText(CommonUtils.orDashIfEmpty(data.mobileNo));
        // The member type is turned into a display label by DisplayLabels rather than shown as
        // stored.
        tvCustomerType.setText(DisplayLabels.getCustomerTypeLabel(data.memberType));
        // Hides the whole llLeave row, so tvLeave, though bound, is never filled on this screen.
        findViewById(R.id.llLeave).setVisibility(View.GONE);
        // Province, city and district are joined with no separator into one string before the
        // empty check, e.g. P, C and D display as PCD.
        tvAddress.setText(CommonUtils.orDashIfEmpty(data.provinceName + data.cityName + data.districtName));
        tvAdministrativeLevel.setText(CommonUtils.orDashIfEmpty(data.administrativeLevel));
        tvJurisdictionArea.setText(CommonUtils.orDashIfEmpty(data.jurisdictionArea));
        tvTotalPopulation.setText(CommonUtils.orDashIfEmpty(data.totalPopulation));
        // Appending an empty string turns each value into text so it can pass through the same
        // CommonUtils.orDashIfEmpty call as the text fields.
        tvDealerQuantity.setText(CommonUtils.orDashIfEmpty(data.dealerQuantity + ""));
        tvSalonQuantity.setText(CommonUtils.orDashIfEmpty(data.salonQuantity + ""));
        tvMonthlyAverageIncome.setText(CommonUtils.orDashIfEmpty(data.monthlyAverageIncome + ""));
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public View getTitleBarView() {
        return TitleBarView
                .create(this)
                .setTitle(ResourceUtils.getString(R.string.main_page_tag_area_base_info_detail))
                .showBackIcon(true);
    }

    /**
     * Builds the activity component from the application's component and this activity's module
     * and injects this activity.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication
                        .getInstance()
                        .getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
