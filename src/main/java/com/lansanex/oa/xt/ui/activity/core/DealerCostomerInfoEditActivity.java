/*
 * Lets the user edit a dealer customer's profile and send the changes back through the presenter.
 * start() packs the order and member ids into the Intent, initData reads them, asks the presenter
 * to load details and wires the save button, and the loaded entity arrives in showDetails, which
 * fills the form. The entity is shared state: the area picker writes province, city and district
 * into it, and submitForm reads those three values from it rather than from the area text box.
 * submitForm checks every required field in a fixed order, parses the numeric ones, and hands a
 * key/value map to the presenter. A successful save comes back through onDataChanged, which closes
 * the screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.AreaPickerDialog;
import unnamed.AreaSelectListener;
import unnamed.DealerContract;
import unnamed.DealerDetailsPresenter;
import unnamed.DisplayLabels;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.CommonUtils;
import unnamed.ToastUtils;

/**
 * Acts as the View side of the dealer contract, so the presenter drives it only through
 * showDetails and onDataChanged.
 */
public class DealerCostomerInfoEditActivity extends BaseMvpActivity<DealerDetailsPresenter> implements DealerContract.View {

    /**
     * Keys shared by start and initData; a mismatch between the put and the get would silently
     * yield 0 ids.
     */
    private static final String EXTRA_KEY_ORDER_ID = "mXTOrderId";
    private static final String EXTRA_KEY_MEMBER_ID = "mMemberId";

    @BindView(R.id.btn_save)
    AppCompatTextView btnSave;

    /**
     * Read from the Intent with getLongExtra, so a missing extra becomes 0 rather than null;
     * memberId is also the first entry of the submit map.
     */
    private Long orderId;
    private Long memberId;

    /**
     * Null until showDetails runs; the area picker listener mutates its proviceName, cityName and
     * districtName, and submitForm sends those values.
     */
    private DealerDetailsEntity dealerDetails;
    /**
     * Created on first use in selectArea2 and reused afterwards, so its listener stays bound to
     * this activity.
     */
    AreaPickerDialog areaPicker;

    @BindView(R.id.et_shop_name)
    AppCompatEditText etShopName;

    @BindView(R.id.et_customer_area)
    AppCompatEditText etCustomerArea;

    @BindView(R.id.et_dealer_info_customer_address)
    AppCompatEditText etDealerInfoCustomerAddress;

    /**
     * Yes/no pair for chain stores; submitForm sends isChain 1 only when checkboxHasBranch is
     * checked, otherwise 0.
     */
    @BindView(R.id.checkbox_has_branch)
    CheckBox checkboxHasBranch;
    @BindView(R.id.checkbox_has_not_branch)
    CheckBox checkboxHasNotBranch;

    @BindView(R.id.et_dealer_info_customer_age)
    AppCompatEditText etDealerInfoCustomerAge;

    @BindView(R.id.et_dealer_info_customer_core_factor)
    AppCompatEditText etDealerInfoCustomerCoreFactor;

    @BindView(R.id.et_dealer_info_customer_hair_salon_num)
    AppCompatEditText etDealerInfoCustomerHairSalonNum;

    @BindView(R.id.et_dealer_info_customer_client_num)
    AppCompatEditText etDealerInfoCustomerClientNum;

    @BindView(R.id.et_dealer_info_customer_weixin_friend_num)
    AppCompatEditText etDealerInfoCustomerWeixinFriendNum;

    @BindView(R.id.et_dealer_info_customer_hair_goods_num)
    AppCompatEditText etDealerInfoCustomerHairGoodsNum;

    @BindView(R.id.et_dealer_info_customer_shop_num)
    AppCompatEditText etDealerInfoCustomerShopNum;

    @BindView(R.id.et_dealer_info_customer_staff_num)
    AppCompatEditText etDealerInfoCustomerStaffNum;

    @BindView(R.id.et_dealer_info_customer_turnover)
    AppCompatEditText etDealerInfoCustomerTurnover;

    @BindView(R.id.et_dealer_info_customer_annual_profit)
    AppCompatEditText etDealerInfoCustomerAnnualProfit;

    /**
     * Yes/no pair for partners, sent as isPartner 1 or 0 by the same rule as the branch pair.
     */
    @BindView(R.id.checkbox_has_partner)
    CheckBox checkboxHasPartner;
    @BindView(R.id.checkbox_has_not_partner)
    CheckBox checkboxHasNotPartner;

    @BindView(R.id.ll_business_info_layout)
    LinearLayout llBusinessInfoLayout;

    /**
     * These three partner counts are parsed with Long.parseLong in submitForm, unlike the other
     * counts, which use Integer.parseInt.
     */
    @BindView(R.id.et_dealer_info_customer_main_business_area)
    AppCompatEditText etDealerInfoCustomerMainBusinessArea;
    @BindView(R.id.et_dealer_info_customer_medium_large_stores_num)
    AppCompatEditText etDealerInfoCustomerMediumLargeStoresNum;
    @BindView(R.id.et_dealer_info_customer_husband_wife_stores_num)
    AppCompatEditText etDealerInfoCustomerHusbandWifeStoresNum;
    @BindView(R.id.et_dealer_info_customer_average_amount_cooperative_stores)
    AppCompatEditText etDealerInfoCustomerAverageAmountCooperativeStores;

    /**
     * The text views from here down are filled by fillForm only; submitForm reads none of them, so
     * they are display-only on this screen.
     */
    @BindView(R.id.tv_dealer_info_customer_weixin)
    TextView tvDealerInfoCustomerWeixin;
    @BindView(R.id.tv_dealer_info_customer_type)
    TextView tvDealerInfoCustomerType;

    @BindView(R.id.tv_dealer_info_customer_referr_relation)
    TextView tvDealerInfoCustomerReferrRelation;
    @BindView(R.id.tv_dealer_info_customer_age_limit)
    TextView tvDealerInfoCustomerAgeLimit;
    @BindView(R.id.tv_dealer_info_customer_experience)
    TextView tvDealerInfoCustomerExperience;
    @BindView(R.id.tv_dealer_info_customer_know_project)
    TextView tvDealerInfoCustomerKnowProject;
    @BindView(R.id.tv_dealer_info_customer_process)
    TextView tvDealerInfoCustomerProcess;


    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_customer_info_btn_edit))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_costomer_info_edit;
    }

    /**
     * Boxed Long arguments are stored as Serializable extras; getLongExtra in initData still reads
     * them as long values.
     */
    public static void start(Context context, Long orderId, Long memberId) {
        Intent intent = new Intent(context, DealerCostomerInfoEditActivity.class);
        intent.putExtra(EXTRA_KEY_ORDER_ID, orderId);
        intent.putExtra(EXTRA_KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void initContentView() {
        super.initContentView();
    }

    /**
     * fillForm sets both boxes of each yes/no pair explicitly, so the form ends up consistent
     * whether the loaded details arrive before or after bindCheckListeners attaches its listeners.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.orderId = getIntent().getLongExtra(EXTRA_KEY_ORDER_ID, 0);
        this.memberId = getIntent().getLongExtra(EXTRA_KEY_MEMBER_ID, 0);
        presenter.loadDetails(orderId, memberId);

        bindCheckListeners();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }


    /**
     * The field must be assigned before fillForm, which reads every value from it.
     */
    @Override
    public void showDetails(DealerDetailsEntity dealerDetails) {
        this.dealerDetails = dealerDetails;
        fillForm();
    }

    /**
     * Called after a successful submit; finish() returns to the previous screen without reloading
     * anything here.
     */
    @Override
    public void onDataChanged() {
        ToastUtils.show("提交成功");
        finish();
    }

    /**
     * Copies the entity into the views; the + "" on numeric values turns each one into text, so
     * setText receives a string whatever the field's type.
     */
    private void fillForm() {
        tvDealerInfoCustomerWeixin.setText(dealerDetails.wechat);
        tvDealerInfoCustomerType.setText(DisplayLabels.getCustomerTypeLabel(dealerDetails.memberType));
        etShopName.setText(dealerDetails.cropName);
        etDealerInfoCustomerAddress.setText(dealerDetails.getWholeAddress());
        // The area text is set only when a province name exists; otherwise it stays blank and
        // submitForm stops at its province check.
        if (!TextUtils.isEmpty(dealerDetails.proviceName)) {
            etCustomerArea.setText(dealerDetails.proviceName + " " + dealerDetails.cityName + " " + dealerDetails.districtName);
        }

        // The pair is chosen from the display label: a label equal to "无" checks has-not, and any
        // other label, including one with no mapping, checks has-branch.
        if (DisplayLabels.getYesNoFlagLabel(dealerDetails.isChain).equals("无")) {
            checkboxHasBranch.setChecked(false);
            checkboxHasNotBranch.setChecked(true);
        } else {
            checkboxHasBranch.setChecked(true);
            checkboxHasNotBranch.setChecked(false);
        }


        // With no infovo, every field below stays empty, so unless the user fills them in,
        // submitForm stops at the age check, the first of these fields it validates.
        if (dealerDetails.infovo != null) {
            etDealerInfoCustomerAge.setText(dealerDetails.infovo.age);
            tvDealerInfoCustomerReferrRelation.setText(DisplayLabels.getRelationshipLabel(dealerDetails.infovo.relation));
            tvDealerInfoCustomerAgeLimit.setText(CommonUtils.formatTime(dealerDetails.infovo.beginTime));
            tvDealerInfoCustomerExperience.setText(dealerDetails.infovo.beginMemo);
            tvDealerInfoCustomerKnowProject.setText(CommonUtils.formatTime(dealerDetails.infovo.hearProjectTime));
            tvDealerInfoCustomerProcess.setText(dealerDetails.infovo.memo);

            etDealerInfoCustomerCoreFactor.setText(dealerDetails.infovo.centralMemo);
            etDealerInfoCustomerHairSalonNum.setText(dealerDetails.infovo.resources + "");
            etDealerInfoCustomerClientNum.setText(dealerDetails.infovo.customers + "");
            etDealerInfoCustomerWeixinFriendNum.setText(dealerDetails.infovo.weChatFriends + "");
            etDealerInfoCustomerHairGoodsNum.setText(dealerDetails.infovo.localDistributors + "");
            etDealerInfoCustomerShopNum.setText(dealerDetails.infovo.myStores + "");
            etDealerInfoCustomerStaffNum.setText(dealerDetails.infovo.employees + "");
            etDealerInfoCustomerTurnover.setText(dealerDetails.infovo.turnovers + "");
            etDealerInfoCustomerAnnualProfit.setText(dealerDetails.infovo.profit + "");

            etDealerInfoCustomerMainBusinessArea.setText(dealerDetails.infovo.businessAddress);
            etDealerInfoCustomerMediumLargeStoresNum.setText(dealerDetails.infovo.partnerBigNum);
            etDealerInfoCustomerHusbandWifeStoresNum.setText(dealerDetails.infovo.partnerMarriageNum);
            etDealerInfoCustomerAverageAmountCooperativeStores.setText(dealerDetails.infovo.partnerAvgMoney);

            // Same "无" rule as the branch pair, but the label comes from the backup yes/no lookup.
            if (DisplayLabels.getBackupYesNoFlagLabel(dealerDetails.infovo.isPartner).equals("无")) {
                checkboxHasPartner.setChecked(false);
                checkboxHasNotPartner.setChecked(true);
            } else {
                checkboxHasPartner.setChecked(true);
                checkboxHasNotPartner.setChecked(false);
            }
        }


    }

    /**
     * Ignores the View argument and only forwards to selectArea2.
     */
    public void selectArea(View view) {
        selectArea2();
    }


    /**
     * Checks run top to bottom and the first empty field shows its prompt and returns, so at most
     * one prompt appears per tap. Only emptiness is checked here; number format is checked later,
     * while the map is built.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(etShopName.getText())) {
            ToastUtils.show("请输入店铺名称");
            return;
        }
        // Reads the province from the entity, not from etCustomerArea, so the only source is the
        // loaded data or a picker selection.
        if (TextUtils.isEmpty(dealerDetails.proviceName)) {
            ToastUtils.show("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerAddress.getText())) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerAge.getText())) {
            ToastUtils.show("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerCoreFactor.getText())) {
            ToastUtils.show("请输入核心要素");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerHairSalonNum.getText())) {
            ToastUtils.show("请输入当地发廊数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerClientNum.getText())) {
            ToastUtils.show("请输入来往客户数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerWeixinFriendNum.getText())) {
            ToastUtils.show("请输入微信好友数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerHairGoodsNum.getText())) {
            ToastUtils.show("请输入当地发品商数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerShopNum.getText())) {
            ToastUtils.show("请输入自己的门店数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerStaffNum.getText())) {
            ToastUtils.show("请输入店内人员数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerTurnover.getText())) {
            ToastUtils.show("请输入年营业额");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerAnnualProfit.getText())) {
            ToastUtils.show("请输入年利润");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerMainBusinessArea.getText())) {
            ToastUtils.show("请输入主要业务区域");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerMediumLargeStoresNum.getText())) {
            ToastUtils.show("请输入合作中大型门店数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerHusbandWifeStoresNum.getText())) {
            ToastUtils.show("请输入合作夫妻门店数");
            return;
        }
        if (TextUtils.isEmpty(etDealerInfoCustomerAverageAmountCooperativeStores.getText())) {
            ToastUtils.show("请输入合作门店年均拿货全额");
            return;
        }

        // Keys mirror the entity's field names; the province, city and district values come from
        // the entity, and the rest come from the form.
        Map<String, Object> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("cropName", etShopName.getText().toString());
        param.put("proviceName", dealerDetails.proviceName);
        param.put("cityName", dealerDetails.cityName);
        param.put("districtName", dealerDetails.districtName);
        param.put("address", etDealerInfoCustomerAddress.getText().toString());

        if (checkboxHasBranch.isChecked()) {
            param.put("isChain", 1);
        } else {
            param.put("isChain", 0);
        }

        // Every numeric parse shares this try, so one bad value discards the whole map. For
        // example, an age of "3a", or any count above 2147483647, throws NumberFormatException,
        // shows one prompt and submits nothing. A leading minus sign, such as "-5", parses without
        // error.
        try {
            param.put("age", Integer.parseInt(etDealerInfoCustomerAge.getText().toString()));
            param.put("centralMemo", etDealerInfoCustomerCoreFactor.getText().toString());

            param.put("resources", Integer.parseInt(etDealerInfoCustomerHairSalonNum.getText().toString()));
            param.put("customers", Integer.parseInt(etDealerInfoCustomerClientNum.getText().toString()));
            param.put("weChatFriends", Integer.parseInt(etDealerInfoCustomerWeixinFriendNum.getText().toString()));
            param.put("localDistributors", Integer.parseInt(etDealerInfoCustomerHairGoodsNum.getText().toString()));
            param.put("myStores", Integer.parseInt(etDealerInfoCustomerShopNum.getText().toString()));
            param.put("employees", Integer.parseInt(etDealerInfoCustomerStaffNum.getText().toString()));
            // Turnover and profit are sent as raw strings without parsing, so any non-empty text
            // passes.
            param.put("turnovers", etDealerInfoCustomerTurnover.getText().toString());
            param.put("profit", etDealerInfoCustomerAnnualProfit.getText().toString());

            if (checkboxHasPartner.isChecked()) {
                param.put("isPartner", 1);
            } else {
                param.put("isPartner", 0);
            }
            param.put("businessAddress", etDealerInfoCustomerMainBusinessArea.getText().toString());
            // Parsed as long, so these three counts accept values above the int range that the
            // counts above would reject.
            param.put("partnerBigNum", Long.parseLong(etDealerInfoCustomerMediumLargeStoresNum.getText().toString()));
            param.put("partnerMarriageNum", Long.parseLong(etDealerInfoCustomerHusbandWifeStoresNum.getText().toString()));
            param.put("partnerAvgMoney", Long.parseLong(etDealerInfoCustomerAverageAmountCooperativeStores.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入有效的整数");
            return;
        }

        // Nothing on screen changes here; success is reported later through onDataChanged.
        presenter.submit(param);
    }

    /**
     * The listener splits the picked name on single spaces, so "A B C" becomes province A, city B,
     * district C. If the details have not loaded yet, the choice is dropped and the area text is
     * left unchanged.
     */
    private void selectArea2() {
        if (areaPicker == null) {
            areaPicker = new AreaPickerDialog(this, new AreaSelectListener() {
                @Override
                public void onAreaSelected(String areaName) {
                    // areaName is "province city district", separated by spaces
                    String[] names = areaName.split(" ");
                    if (dealerDetails == null) {
                        return;
                    }
                    dealerDetails.proviceName = names[0];
                    dealerDetails.cityName = names[1];
                    dealerDetails.districtName = names[2];
                    etCustomerArea.setText(areaName);
                }
            });
        }
        // Hides the soft keyboard from whichever edit field had focus before the dialog is shown.
        KeyboardUtils.hideKeyboardFromActivity(this);
        areaPicker.show();
    }

    // keeps each yes/no checkbox pair mutually exclusive
    private void bindCheckListeners() {
        // Each listener sets the other box only when it matches the new state. For example,
        // checking has-branch while has-not is on sets has-not off; the has-not listener then sees
        // has-branch already on, opposite to its new state of off, and stops, so the callbacks
        // never loop. Unchecking one box checks the other, so a pair never ends with both boxes
        // off.
        checkboxHasNotBranch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxHasBranch.isChecked() == isChecked) {
                    checkboxHasBranch.setChecked(!isChecked);
                }
            }
        });
        checkboxHasBranch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxHasNotBranch.isChecked() == isChecked) {
                    checkboxHasNotBranch.setChecked(!isChecked);
                }
            }
        });

        // The partner pair uses the same guarded mirroring as the branch pair.
        checkboxHasNotPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxHasPartner.isChecked() == isChecked) {
                    checkboxHasPartner.setChecked(!isChecked);
                }
            }
        });
        checkboxHasPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxHasNotPartner.isChecked() == isChecked) {
                    checkboxHasNotPartner.setChecked(!isChecked);
                }
            }
        });

    }


    /**
     * Builds the dependency component from the application-wide component and this activity's
     * module, then injects this activity's injectable members.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
