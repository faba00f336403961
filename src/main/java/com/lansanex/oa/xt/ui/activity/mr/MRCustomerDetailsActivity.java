/*
 * Shows one dealer customer's header above a refreshable, pageable list of that customer's visits,
 * with entry points to the full profile and to visit sign-in. onCreate parses the customer from a
 * JSON extra and reads the order id and service status before calling super. The header views are
 * inflated in initContentView, filled by bindCustomerInfo and given click handlers in initData().
 * Both the list's bottom view and the empty view's button open sign-in. Refresh events either
 * replace the shown customer or reload the list.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MROfflineManagerVisitEntityPage;
import com.lansanex.oa.xt.data.event.MRRefreshVisitListEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MROfflineManagerVisitAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommonUtils;
import unnamed.ActivityComponentImpl;
import unnamed.JsonUtils;
import unnamed.OfflineVisitContract;
import unnamed.OfflineVisitPresenter;
import unnamed.ResourceUtils;

public class MRCustomerDetailsActivity
        extends RecyclerViewActivity<MROfflineManagerVisitEntityPage, MROfflineManagerVisitAdapter, OfflineVisitPresenter> implements OfflineVisitContract.OfflineVisitView {

    public final static String EXTRA_CUSTOMER_DETAIL_ENTITY = "customer_detail_entity";
    public final static String EXTRA_XT_ORDER_ID = "key_xt_order_id";
    public final static String EXTRA_SERVICE_STATUS = "key_service_status";

    public MRDealerCustomerEntity customerEntity;
    View topView;

    AppCompatTextView tvMrVisitCustomerName;
    AppCompatTextView tvIsListCustomer;
    TextView tvMrCustomerPhone;
    TextView tvMrCustomerLocation;

    private long orderId;
    private int serviceStatus;


    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_customer_detail_title))
                .showBackIcon(true);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.view_mr_customer_detail_visit_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The customer arrives as JSON and is parsed before super.onCreate, so customerEntity is
        // already set when the inherited setup runs.
        String jsonString = getIntent().getStringExtra(EXTRA_CUSTOMER_DETAIL_ENTITY);
        if (TextUtils.isEmpty(jsonString)) { // 客户详情页数据为空
            finish();
        }

        // A missing order id falls back to 0. A missing status falls back to 0, which leaves the
        // empty-view sign button disabled in showEmptyPage.
        orderId = getIntent().getLongExtra(EXTRA_XT_ORDER_ID, 0L);
        serviceStatus = getIntent().getIntExtra(EXTRA_SERVICE_STATUS, 0);
        customerEntity = (MRDealerCustomerEntity) JsonUtils.fromJson(jsonString, (Type) MRDealerCustomerEntity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        // topView is kept as a field because initData() later looks up the detail row inside it,
        // so this inflation has to happen first.
        topView = ResourceUtils.inflate(R.layout.view_mr_customer_details_top);
        tvMrVisitCustomerName = (AppCompatTextView) topView.findViewById(R.id.tv_mr_visit_customer_name);
        tvIsListCustomer = (AppCompatTextView) topView.findViewById(R.id.tv_is_list_customer);
        tvMrCustomerPhone = (TextView) topView.findViewById(R.id.tv_mr_customer_phone);
        tvMrCustomerLocation = (TextView) topView.findViewById(R.id.tv_mr_customer_location);
        addTopView(topView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fills the header from customerEntity; the same call is reused when a refresh event
        // delivers an updated customer.
        bindCustomerInfo();
    }

    @Override
    public void initData() {
        super.initData();
        // 点击查看客户详情
        topView.findViewById(R.id.ll_mr_customer_detail)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickMRCustomerDetail(v);
                    }
                });

        // 点击空布局中的签到按钮进入签到界面
        statusLayout.getEmptyView().findViewById(R.id.btn_visit_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVisitSign(v);
            }
        });

    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        // Re-applied each time the empty page is shown, after super has set it up; only status 3
        // enables the sign button, so statuses such as 1 or 2 leave it disabled as well.
        statusLayout.getEmptyView().findViewById(R.id.btn_visit_sign).setEnabled(serviceStatus == 3);
    }



    /**
     * 绑定客户信息
     */
    private void bindCustomerInfo() {
        tvMrVisitCustomerName.setText(customerEntity.userName);
        // Only an isXmrCustomer value of exactly 1 shows the list-customer tag; any other value
        // hides it and frees its space.
        tvIsListCustomer.setVisibility(customerEntity.isXmrCustomer == 1 ? View.VISIBLE : View.GONE);
        // The dashed string is handed to pickPhone along with the mobile number.
        tvMrCustomerPhone.setText(CommonUtils.pickPhone(customerEntity.mobileNo, "- - - -"));
        tvMrCustomerLocation.setText(customerEntity.getWholeAddress());
    }

    @Override
    public void onAdapterAttached(RecyclerView recyclerView, BaseQuickAdapter adapter) {

        // Inflated each time an adapter is attached and added as the list's bottom view; its sign
        // label leads to the same handler as the empty view's button.
        View bottom = ResourceUtils.inflate(R.layout.view_mr_visit_sign_bottom);
        // 点击拜访签到
        bottom.findViewById(R.id.tv_mr_visit_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVisitSign(v);
            }
        });
        addBottomView(bottom);
    }

    public void onClickMRCustomerDetail(View v) {
        Intent intent = new Intent(this, MRCustomerInfoActivity.class);
        // The entity is re-serialised as JSON under the key MRCustomerInfoActivity reads; no
        // service status is sent, so that screen falls back to 0.
        intent.putExtra(EXTRA_CUSTOMER_DETAIL_ENTITY, JsonUtils.toJson(customerEntity));
        startActivity(intent);
    }

    public void onClickVisitSign(View v) {
        Intent intent = new Intent(this, MRVisitSignActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_DETAIL_ENTITY, JsonUtils.toJson(customerEntity));
        // orderId goes out under a different key name from the one it arrived with.
        intent.putExtra("key_mr_memberXmr_id", orderId);
        startActivity(intent);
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
    public long getCustomerId() {
        // Reads customerEntity on each call, so it reflects any customer swapped in by a refresh
        // event.
        return customerEntity.xmrCustomerId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MRRefreshVisitListEvent event) {
        // A non-null entity means the customer itself changed, so only the header is rebound; a
        // null one reloads the visit list instead.
        if (event.mrDealerCustomerEntity != null) {
            customerEntity = event.mrDealerCustomerEntity;
            bindCustomerInfo();
        } else {
            reloadList();
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }

}
