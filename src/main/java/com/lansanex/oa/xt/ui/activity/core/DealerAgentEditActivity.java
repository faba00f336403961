/*
 * Edits one dealer customer's basic profile: it loads the record for a member id passed in the
 * launch intent, fills the form when the presenter calls back through showCustomerDetail, and
 * submits edits through submitForm. initLayout must inject the presenter before initData uses it.
 * Ten text fields and a save button are assigned by the companion binding class. On a successful
 * save it broadcasts a refresh event on the app bus, sets result code 106 and closes.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.view.ListPopWindow;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.DealerCustomerContract;
import unnamed.DealerAgentPresenter;
import unnamed.ToastUtils;

public class DealerAgentEditActivity extends BaseMvpActivity<DealerAgentPresenter> implements DealerCustomerContract.View {
    /**
     * These fields are assigned by DealerAgentEditActivity_ViewBinding from the ids in the
     * annotations, so renaming a field or id means changing both places.
     */
    @BindView(R.id.etStoreArea)
    AppCompatEditText etStoreArea;
    @BindView(R.id.etDecorationDetail)
    AppCompatEditText etDecorationDetail;
    @BindView(R.id.etPrice)
    AppCompatEditText etPrice;
    @BindView(R.id.etConsumerNum)
    AppCompatEditText etConsumerNum;
    @BindView(R.id.etAge)
    AppCompatEditText etAge;
    @BindView(R.id.etEmployeeNum)
    AppCompatEditText etEmployeeNum;
    @BindView(R.id.etDayAvgConsumerFlow)
    AppCompatEditText etDayAvgConsumerFlow;
    @BindView(R.id.etWomanConsumerRatio)
    AppCompatEditText etWomanConsumerRatio;
    @BindView(R.id.etWeChatFriends)
    AppCompatEditText etWeChatFriends;
    @BindView(R.id.etPartnerAvgMoney)
    AppCompatEditText etPartnerAvgMoney;
    @BindView(R.id.btn_save)
    AppCompatTextView btnSave;

    /**
     * Set in initData, sent as the "memberId" entry of every update, and 0 when the launching
     * intent carries no id.
     */
    private Long memberId;

    /**
     * Opens the editor for one member. The id travels as the "memberId" extra, and initData reads
     * it back with 0 as the default.
     */
    public static void start(Context context, Long memberId) {
        Intent starter = new Intent(context, DealerAgentEditActivity.class);
        starter.putExtra("memberId", memberId);
        context.startActivity(starter);
    }

    public static void startForResult(Context context, int requestCode, Long memberId) {
        // The cast below needs an Activity context, because only an Activity can receive the
        // result; the result code set by onSaveSuccess is 106.
        Intent starter = new Intent(context, DealerAgentEditActivity.class);
        starter.putExtra("memberId", memberId);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_agent_edit;
    }

    @Override
    public View getTitleBarView() {
        // Builds the title bar with its back icon for the base class to place above the layout.
        return TitleBarView.create(this).setTitle("基本信息").showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void initLayout() {
        // Injection supplies the presenter that initData calls, so it has to run before that
        // method.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The stored id drives both the initial load below and the later update map, so it must be
        // read before the presenter is called.
        memberId = getIntent().getLongExtra("memberId", 0);

        presenter.loadDealerCustomer(memberId, 1);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        // The ratio field is filled from a popup list instead of typed input, so its text is
        // always one of the ten generated labels unless loaded data put other text there.
        etWomanConsumerRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> items = new ArrayList<>();
                // Builds labels "1成" through "10成"; the popup's selectId is a zero-based index
                // into this list, so selecting index 0 writes "1成".
                for (int i = 1; i <= 10; i++) {
                    items.add(i + "成");
                }
                ListPopWindow.builder(DealerAgentEditActivity.this)
                        .setItems(items).setOnSelectListener(new ListPopWindow.OnSelectListener() {
                    @Override
                    public void onSelect(Integer selectId) {
                        etWomanConsumerRatio.setText(items.get(selectId));
                    }
                })
                        .show(findViewById(R.id.main));
            }
        });
    }

    /**
     * Validates that every field is filled, in on-screen order, stopping at the first empty one
     * with its own toast, then builds the update map and hands it to the presenter.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(etStoreArea.getText())) {
            ToastUtils.showToast("请输入店铺大小");
            return;
        }
        if (TextUtils.isEmpty(etDecorationDetail.getText())) {
            ToastUtils.showToast("请输入装修情况");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText())) {
            ToastUtils.showToast("请输入洗剪吹客单价");
            return;
        }
        if (TextUtils.isEmpty(etConsumerNum.getText())) {
            ToastUtils.showToast("请输入顾客数量");
            return;
        }
        if (TextUtils.isEmpty(etAge.getText())) {
            ToastUtils.showToast("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(etEmployeeNum.getText())) {
            ToastUtils.showToast("请输入店内员工数");
            return;
        }
        if (TextUtils.isEmpty(etDayAvgConsumerFlow.getText())) {
            ToastUtils.showToast("请输入日均客流量");
            return;
        }
        if (TextUtils.isEmpty(etWomanConsumerRatio.getText())) {
            ToastUtils.showToast("请选择女客成数");
            return;
        }
        if (TextUtils.isEmpty(etWeChatFriends.getText())) {
            ToastUtils.showToast("请输入微信好友数");
            return;
        }
        if (TextUtils.isEmpty(etPartnerAvgMoney.getText())) {
            ToastUtils.showToast("请输入年拿货金额");
            return;
        }

        // Store area, decoration detail and the ratio label are sent as raw strings; every other
        // field must parse as an int.
        Map<String, Object> data = new HashMap<>();
        data.put("memberId", memberId);
        data.put("storeArea", etStoreArea.getText().toString());
        data.put("decorationDetail", etDecorationDetail.getText().toString());
        data.put("womanConsumerRatio", etWomanConsumerRatio.getText().toString());
        // Any single parse failure aborts the whole submit with no partial update; for example
        // "12.5" or "3000000000" (beyond int range) in the price field shows the integer toast and
        // sends nothing.
        try {
            data.put("price", Integer.parseInt(etPrice.getText().toString()));
            data.put("consumerNum", Integer.parseInt(etConsumerNum.getText().toString()));
            data.put("age", Integer.parseInt(etAge.getText().toString()));
            data.put("employeeNum", Integer.parseInt(etEmployeeNum.getText().toString()));
            data.put("dayAvgConsumerFlow", Integer.parseInt(etDayAvgConsumerFlow.getText().toString()));
            data.put("weChatFriends", Integer.parseInt(etWeChatFriends.getText().toString()));
            // The annual amount field is sent under the key "yearBuyMoney", the same key
            // showCustomerDetail reads from.
            data.put("yearBuyMoney", Integer.parseInt(etPartnerAvgMoney.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入有效的整数");
            return;
        }

        presenter.updateDealerCustomer(data);
    }

    @Override
    public void showCustomerDetail(DealerCustomerEntity customer) {
        etStoreArea.setText(customer.storeArea + "");
        etDecorationDetail.setText(customer.decorationDetail == null ? "" : customer.decorationDetail);
        etPrice.setText(customer.price == null ? "" : customer.price);
        etAge.setText(customer.age + "");
        etConsumerNum.setText(customer.consumerNum + "");
        etEmployeeNum.setText(customer.employeeNum + "");
        etWeChatFriends.setText(customer.weChatFriends + "");
        etWomanConsumerRatio.setText(customer.womanConsumerRatio == null ? "" : customer.womanConsumerRatio);
        etDayAvgConsumerFlow.setText(customer.dayAvgConsumerFlow + "");
        etWeChatFriends.setText(customer.weChatFriends + "");
        etPartnerAvgMoney.setText(customer.yearBuyMoney + "");
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast("提交成功");
        // Posting the refresh event lets list screens on the app bus reload, and result code 106
        // tells a startForResult caller the record changed.
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        setResult(106);
        finish();
    }
}
