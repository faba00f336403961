/*
 * Shows a one-page confirmation screen for one dealer order. start puts the order id, member id
 * and service status into the intent. onCreate reads them back and asks the presenter to load the
 * dealer detail for that order and member. When a DealerDetailsEntity reaches showDealerDetails,
 * it is wrapped with the ids into a NewDealerInfoFragment and shown in the ViewPager. That pager
 * is found in initContentView, so the lookup must have run before the data arrives.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.DealerInfoContract;
import unnamed.DealerInfoPresenter;
import unnamed.ListFragmentPagerAdapter;
import unnamed.NewDealerInfoFragment;

/**
 * XT经销商确认信息
 */

public class NewDealerConfirmInfoActivity extends BaseMvpActivity<DealerInfoPresenter> implements DealerInfoContract.View2 {

    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final String KEY_DEFAULT_SELECTED_TAB_INDEX = "key_default_selected_tab_index";

    private int serviceStatus;
    private Long memberId, xtOrderId;
    ViewPager viewPager;
    private ListFragmentPagerAdapter pagerAdapter;
    private NewDealerInfoFragment infoFragment;

    private int defaultSelectedTabIndex = 0;

    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, Long mXTOrderId, Long mMemberId, int mServiceStatus) {
        Intent intent = new Intent(context, NewDealerConfirmInfoActivity.class);
        intent.putExtra(KEY_XT_ORDER_ID, mXTOrderId);
        intent.putExtra(KEY_MEMBER_ID, mMemberId);
        intent.putExtra(KEY_SERVICE_STATUS, mServiceStatus);
        intent.putExtra(KEY_DEFAULT_SELECTED_TAB_INDEX, 0);
        context.startActivity(intent);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle("确认信息").showBackIcon(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0 for both ids and to -1 for the status; the ids are boxed
        // into the Long fields, so a missing id reaches the presenter as 0, not null.
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, -1);
        defaultSelectedTabIndex = getIntent().getIntExtra(KEY_DEFAULT_SELECTED_TAB_INDEX, 0);
        // presenter is not assigned in this class, so it must already be set by the time
        // super.onCreate returns.
        presenter.loadDealerDetail(xtOrderId, memberId);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void showDealerDetails(DealerDetailsEntity data) {

        // Each call builds a fresh fragment whose arguments carry both ids, the status and the
        // whole detail entity as Serializable values; anything reading these arguments must use
        // these exact key strings.
        infoFragment = new NewDealerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mMemberId", memberId);
        bundle.putSerializable("mXTOrderId", xtOrderId);
        bundle.putSerializable("mServiceStatus", serviceStatus);
        bundle.putSerializable("dealerDetail", data);
        infoFragment.setArguments(bundle);
        fragments.add(infoFragment);

        // Adapter, offscreen limit and page listener are set only on the first call, when
        // fragments holds the one page just added, so the limit becomes 1.
        if (pagerAdapter == null) {
            pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
            });
        }
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's app component and this activity's
        // module, then injects this activity's fields.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dealer_confirm_info;
    }
}
