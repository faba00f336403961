/*
 * Shows a dealer's customers in two tabs, today's visits and all customers. Each tab is an
 * MRVisitListFragment configured with the same order id, member id and service status from the
 * intent, plus its own list mode. A SegmentTabLayout and a ViewPager mirror each other's
 * selection. A RefreshCustomerListEvent from the event bus refreshes the held fragments, and the
 * add button opens the phone-entry screen with the same ids.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ListFragmentPagerAdapter;
import unnamed.DealerCustomerListFragment;
import unnamed.MRVisitListFragment;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MRDealerCustomerListActivity extends BaseSimpleActivity {

    public static final String EXTRA_XT_ORDER = "key_xt_order";
    public static final String EXTRA_SERVICE_STATUS = "key_service_status";

    /**
     * The title order must match the order in which setupTabs adds the fragments: index 0 is
     * today's visits and index 1 is all customers.
     */
    private static final String[] TAB_TITLES = {"今日拜访", "全部客户"};
    private SegmentTabLayout segmentTabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView addCustomerButton;
    private long xtOrderId;
    private long memberXmrId;
    private int serviceStatus;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_customer_list_title))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_dealer_customer_list;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        segmentTabLayout = (SegmentTabLayout)findViewById(R.id.segment_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        addCustomerButton = (TextView) findViewById(R.id.btn_add_customer);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts in to the event bus so the @Subscribe handler below can receive
        // RefreshCustomerListEvent.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // All three extras default to 0 when absent.
        xtOrderId = getIntent().getLongExtra(EXTRA_XT_ORDER, 0);
        memberXmrId = getIntent().getLongExtra("key_mr_memberXmr_id", 0);
        serviceStatus = getIntent().getIntExtra(EXTRA_SERVICE_STATUS, 0);
        // Adding customers is allowed only when serviceStatus is 3. The default of 0 and every
        // other value leave the button disabled.
        if (serviceStatus != 3) {
            addCustomerButton.setEnabled(false);
        }
        setupTabs();
    }

    private void setupTabs() {
        MRVisitListFragment todayVisitFragment = new MRVisitListFragment();
        todayVisitFragment.setXtOrderId(xtOrderId);
        todayVisitFragment.setMemberXmrId(memberXmrId);
        todayVisitFragment.setServiceStatus(serviceStatus);
        // Both fragments share the same ids and status and differ only in the mode constant passed
        // to onItemClicked.
        todayVisitFragment.onItemClicked(MRVisitListFragment.ONE_VALUE_ALT);
        MRVisitListFragment allVisitFragment = new MRVisitListFragment();
        allVisitFragment.setXtOrderId(xtOrderId);
        allVisitFragment.setMemberXmrId(memberXmrId);
        allVisitFragment.setServiceStatus(serviceStatus);
        allVisitFragment.onItemClicked(MRVisitListFragment.TWO_VALUE);
        fragments.add(todayVisitFragment);
        fragments.add(allVisitFragment);
        segmentTabLayout.setTabData(TAB_TITLES);
        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, Arrays.asList(TAB_TITLES));
        viewPager.setAdapter(adapter);
        // A limit equal to the fragment count, here 2, keeps both pages alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // A tab tap moves the pager, and a swipe moves the tab through the page listener below, so
        // the two stay in step whichever one the user drives.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerListEvent event) {
        if (!ListUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                // Only held fragments that are instances of DealerCustomerListFragment get
                // refreshList. The check is skipped entirely when the list is empty.
                if (fragment instanceof DealerCustomerListFragment) {
                    ((DealerCustomerListFragment)fragment).refreshList();
                }
            }
        }
    }

    public void onClickAddCustomer(View addCustomerButtonView) {
        // Forwards the order id, member id and service status under the keys the target screen
        // reads, plus a fixed source marker of 1.
        Intent intent = new Intent(this, VisitListAddByPhoneActivity.class);
        intent.putExtra("key_xt_order_id", xtOrderId);
        intent.putExtra("key_mr_memberXmr_id", memberXmrId);
        intent.putExtra("key_service_status", serviceStatus);
        intent.putExtra("key_what_page_from", 1);
        startActivity(intent);
    }


}
