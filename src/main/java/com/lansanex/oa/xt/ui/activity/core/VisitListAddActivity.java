/*
 * Lists candidates that can be added to an order's visit list, switching between intended
 * customers and dealers with two tabs, and submits the ones the user ticks. The order id, dealer
 * name and visit date come from the intent. The dealer name is shown in a header, while the order
 * id and the current tab type are returned by getOrderId and getOrderStatus. Tapping a row toggles
 * a flag on its entity in page.datas, and the title bar's confirm button runs onClickSave, which
 * joins the ticked ids and sends them to the presenter. showOrderInfo then returns result code 102
 * and closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.VisitListAddAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;

import unnamed.ActivityComponentImpl;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.VisitListContract;
import unnamed.VisitListPresenter;

/**
 * 描述：拜访列表添加
 */

public class VisitListAddActivity extends RecyclerViewActivity<DealerCustomerEntityPage, VisitListAddAdapter, VisitListPresenter> implements VisitListContract.View2{

    /**
     * Result code set by showOrderInfo before finishing, after the presenter reports the
     * submission.
     */
    public static final int RESULT_VISIT_ADDED = 102;
    public static final String  EXTRA_XT_ORDER_ID = "key_xt_order_id";   // 订单id
    public static final String  EXTRA_DEALER_NAME = "key_dealer_name";   // 代理商名
    public static final String  EXTRA_VISIT_DATE    = "key_visit_date";  // 拜访日期

    /**
     * Tab types; visitType starts as TYPE_CUSTOMER and the tab listener only ever assigns one of
     * these two constants.
     */
    public static final Integer TYPE_CUSTOMER = 1; // 意向客户
    public static final Integer TYPE_DEALER = 2; // 代理商

    private CommonTabLayout tabLayout;
    /**
     * Titles in tab position order, position 0 customers and position 1 dealers, matching
     * onTabSelect.
     */
    private final String[] tabTitles = {"意向客户", "代理商"};

    private long xtOrderId;
    private String dealerName;
    private String visitDate;
    private Integer visitType = TYPE_CUSTOMER;

    @Override
    public long getOrderId() {
        return xtOrderId;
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
    public View getTitleBarView() {
        // The right-hand button submits the ticked rows through onClickSave.
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.visit_list_add_title)).showBackIcon(true).setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSave();
            }
        }, ResourceUtils.getString(R.string.main_ok));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_list_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent values are assigned before super.onCreate, so they are already set during any
        // setup that base call runs; a missing order id becomes 0.
        xtOrderId = getIntent().getLongExtra(EXTRA_XT_ORDER_ID, 0);
        dealerName = getIntent().getStringExtra(EXTRA_DEALER_NAME);
        visitDate = getIntent().getStringExtra(EXTRA_VISIT_DATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        // 头部布局
        View headerView = ResourceUtils.inflate(R.layout.view_visit_list_add_top_msg);
        TextView msgView = (TextView) headerView.findViewById(R.id.tv_msg);
        // Header above the list showing the dealer name from the intent.
        msgView.setText(String.format(getString(R.string.visit_list_add_top_msg_format), dealerName));
        addTopView(headerView);

        // 切换tab
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            // Text-only tabs: both icon resources are 0.
            CustomTabEntity tabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            tabEntities.add(tabEntity);
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 selects dealers and any other position selects customers; either way
                // the list reloads for the new type.
                if (position == 1) {
                    visitType = TYPE_DEALER;
                } else {
                    visitType = TYPE_CUSTOMER;
                }
                refreshList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 点击完成提交选中的意向客户或代理商
     */
    public void onClickSave() {
        // With no page or an empty list nothing happens, not even the hint.
        if (null == page || ListUtils.isEmpty(page.datas)) {
            return;
        }
        if (visitType == TYPE_CUSTOMER) { // 意向客户
            // Ticked customers' ids are joined with commas; ids 5 and 9 build "5,9," and the
            // trailing comma is removed to send "5,9".
            StringBuffer stringBuffer = new StringBuffer();
            for (DealerCustomerEntity entity : page.datas) {
                if (entity.isVisitListSellected) {
                    stringBuffer.append(entity.customerId);
                    stringBuffer.append(",");
                }
            }
            // An empty buffer means no row was ticked, and this check also ensures deleteCharAt
            // below has a character to remove.
            if (TextUtils.isEmpty(stringBuffer.toString())) { // 没有一个选中的 提示用户
                ToastUtils.show(R.string.visit_list_select_empty_hint);
                return;
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            // Customer ids go in the first id argument, with an empty string for dealers.
            presenter.submitOrderInfo(xtOrderId, stringBuffer.toString(), "", visitDate);
        } else {  // 代理商
            StringBuffer stringBuffer = new StringBuffer();
            for (DealerCustomerEntity entity : page.datas) {
                if (entity.isVisitListSellected) {
                    // Dealer rows contribute memberId instead of customerId.
                    stringBuffer.append(entity.memberId);
                    stringBuffer.append(",");
                }
            }
            if (TextUtils.isEmpty(stringBuffer.toString())) { // 没有一个选中的 提示用户
                ToastUtils.show(R.string.visit_list_select_empty_hint);
                return;
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            // Dealer ids go in the second id argument, with the customer argument left empty.
            presenter.submitOrderInfo(xtOrderId, "", stringBuffer.toString(), visitDate);
        }
    }

    /**
     * 提交成功后返回结果并关闭页面
     */
    @Override
    public void showOrderInfo() {
        setResult(RESULT_VISIT_ADDED);
        finish();
    }

    @Override
    public Integer getOrderStatus() {
        // Returns the tab type, 1 or 2, as the order status value.
        return visitType;
    }

    @Override
    public void onItemChildClicked(View view, int position) {
        // The position indexes page.datas directly.
        DealerCustomerEntity entity = page.datas.get(position);
        switch (view.getId()) {
            case R.id.tv_look_shop_photo:  // 查看门头照
                Intent intentAct = new Intent(this, PictureShowActivity.class);
                // Only the first facade image is shown, with ease_default_image passed as the
                // placeholder resource id.
                intentAct.putExtra("key_url", entity.facadeImageList.get(0).imagesUrl);
                intentAct.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intentAct);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClicked(int position) {
        DealerCustomerEntity entity = page.datas.get(position);
        // Selection lives on the entity itself, so onClickSave finds ticked rows by scanning
        // page.datas.
        entity.isVisitListSellected = !entity.isVisitListSellected;
        hideRefresh();
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    public void refreshList() {
        // Guarded because refreshLayout may be null; in that case a tab switch changes visitType
        // without reloading.
        if (null != refreshLayout) {
            refreshLayout.startRefresh();
        }
    }
}
