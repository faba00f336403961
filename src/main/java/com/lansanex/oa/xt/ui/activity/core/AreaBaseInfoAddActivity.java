/*
 * Collects a customer's name, phone, province/city/district and three counts from a form, checks
 * that each field is filled, and hands them to the presenter as a parameter map. initData restyles
 * the labels and wires the save button to submit. The area field is filled by a picker dialog,
 * whose callback also caches the three place names that submit later reads. When the presenter
 * reports success through onSubmitSuccess, an event is posted, a toast shown and the screen
 * closed. showAreaInfo belongs to the shared view contract and does nothing on this screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.data.event.AreaBaseInfoAddEvent;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.AreaInfoContract;
import unnamed.AreaDetailPresenter;
import unnamed.KeyboardUtils;
import unnamed.UserManager;
import unnamed.AppEventBusProvider;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.AreaPickerDialog;
import unnamed.AreaSelectListener;

public class AreaBaseInfoAddActivity extends BaseMvpActivity<AreaDetailPresenter> implements AreaInfoContract.AreaInfoView {


    @BindView(R.id.tv_customer_name)
    AppCompatTextView tvCustomerName;
    @BindView(R.id.et_customer_name)
    AppCompatEditText etCustomerName;
    @BindView(R.id.tv_customer_phone)
    AppCompatTextView tvCustomerPhone;
    @BindView(R.id.et_customer_phone)
    AppCompatEditText etCustomerPhone;
    @BindView(R.id.et_customer_area)
    AppCompatEditText etCustomerArea;
    @BindView(R.id.tv_customer_address)
    AppCompatTextView tvCustomerAddress;
    @BindView(R.id.tv_local_distributors)
    AppCompatTextView tvLocalDistributors;
    @BindView(R.id.et_local_distributors)
    AppCompatEditText etLocalDistributors;
    @BindView(R.id.tv_local_hair_salon_resources)
    AppCompatTextView tvLocalHairSalonResources;
    @BindView(R.id.et_local_hair_salon_resources)
    AppCompatEditText etLocalHairSalonResources;
    @BindView(R.id.tv_monthly_income)
    AppCompatTextView tvMonthlyIncome;
    @BindView(R.id.et_monthly_income)
    AppCompatEditText etMonthlyIncome;
    @BindView(R.id.btn_save)
    AppCompatTextView btnSave;

    /**
     * Set together by the picker callback in showAreaPicker and null until the user picks an area;
     * submit sends them unchanged under the keys provinceName, cityName and districtName.
     */
    String provinceName;
    String cityName;
    String districtName;

    /**
     * Created on the first call to showAreaPicker and reused on every later open, so the listener
     * is attached only once.
     */
    AreaPickerDialog areaPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_base_info_add;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView
                .create(this)
                .setTitle(ResourceUtils.getString(R.string.main_page_tag_area_base_info))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Each label's current text is read back and parsed as HTML, so any tags in it display as
        // styling rather than as literal characters.
        tvCustomerName.setText(Html.fromHtml(tvCustomerName.getText().toString()));
        tvCustomerAddress.setText(Html.fromHtml(tvCustomerAddress.getText().toString()));
        tvCustomerPhone.setText(Html.fromHtml(tvCustomerPhone.getText().toString()));
        tvLocalDistributors.setText(Html.fromHtml(tvLocalDistributors.getText().toString()));
        tvLocalHairSalonResources.setText(Html.fromHtml(tvLocalHairSalonResources.getText().toString()));
        tvMonthlyIncome.setText(Html.fromHtml(tvMonthlyIncome.getText().toString()));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks the six inputs in screen order and stops at the first empty one with a toast, so one
     * tap shows at most one message; the parameter map is built only when all six pass.
     */
    private void submit() {

        if (TextUtils.isEmpty(etCustomerName.getText())) {
            ToastUtils.show("请输入客户姓名");
            return;
        }
        if (TextUtils.isEmpty(etCustomerPhone.getText())) {
            ToastUtils.show("请输入客户手机号");
            return;
        }

        // The area check uses etCustomerArea, which the picker callback fills in the same step
        // that sets provinceName, cityName and districtName.
        if (TextUtils.isEmpty(etCustomerArea.getText())) {
            ToastUtils.show("请点击选择省市区");
            return;
        }

        if (TextUtils.isEmpty(etLocalDistributors.getText())) {
            ToastUtils.show("请输入当地发品商数量");
            return;
        }

        if (TextUtils.isEmpty(etLocalHairSalonResources.getText())) {
            ToastUtils.show("请输入当地发廊资源数");
            return;
        }

        if (TextUtils.isEmpty(etMonthlyIncome.getText())) {
            ToastUtils.show("请输入人均月收入");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        // The current user's id is sent with the form as xtUserId.
        param.put("xtUserId", UserManager.getInstance().getUser().userId);
        param.put("name", etCustomerName.getText().toString());
        param.put("mobileNo", etCustomerPhone.getText().toString());
        param.put("provinceName", provinceName);
        param.put("cityName", cityName);
        param.put("districtName", districtName);
        // Emptiness was ruled out above, but the text must still be a plain integer that fits in a
        // long: "12" becomes 12L, while "1.5" or a value past Long.MAX_VALUE makes parseLong throw
        // NumberFormatException.
        param.put("dealerQuantity", Long.parseLong(etLocalDistributors.getText().toString()));
        param.put("salonQuantity", Long.parseLong(etLocalHairSalonResources.getText().toString()));
        param.put("monthlyAverageIncome", Long.parseLong(etMonthlyIncome.getText().toString()));

        // The presenter performs the submission; on success it reaches back through
        // onSubmitSuccess.
        presenter.submitArea(param);
    }

    private void showAreaPicker() {
        if (areaPicker == null) {
            areaPicker = new AreaPickerDialog(this, new AreaSelectListener() {
                @Override
                public void onAreaSelected(String area) {
                    // 缓存选中的省,市,区,提交时一起提交
                    String[] areas = area.split(" ");
                    provinceName = areas[0];
                    cityName = areas[1];
                    districtName=areas[2];
                    etCustomerArea.setText(area);
                }
            });
        }
        // Closes the soft keyboard left open by an edit field before the dialog appears.
        KeyboardUtils.hideKeyboardFromActivity(this);
        areaPicker.show();
    }

    /**
     * The View argument is not used; the method only opens the area picker.
     */
    public void selectArea(View view) {
        showAreaPicker();
    }

    @Override
    public void showAreaInfo(AreaBaseInfoEntity data) {

    }

    @Override
    public void onSubmitSuccess() {
        // The event is posted before finish so that other bus subscribers hear about the new
        // record while this screen closes.
        AppEventBusProvider.getBus().post(new AreaBaseInfoAddEvent());
        ToastUtils.show("提交成功");
        finish();
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and this activity's
        // module, then injects this activity's dependencies.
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
