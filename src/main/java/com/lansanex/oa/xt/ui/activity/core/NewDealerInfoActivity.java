/*
 * Shows a dealer's details across four tabbed pages: basic business info, agent projects, an
 * application assessment and a survey table. start and startWithTab put the order id, member id,
 * service status and an initial tab into the intent, and onCreate reads them and asks the
 * presenter to load the dealer detail. initContentView finds the tab strip and pager, and
 * initViews fills the strip from tabTitles and makes tab taps move the pager. showDealerDetails
 * builds the four fragments from the loaded DealerDetailsEntity and makes page swipes move the
 * strip. The title bar links to the confirmation screen and to an edit screen for the same order
 * and member.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.AgentProjectFragment;
import unnamed.DealerAssessmentFragment;
import unnamed.DealerBaseInfoFragment;
import unnamed.DealerChannelFragment;
import unnamed.DealerInfoContract;
import unnamed.DealerInfoPresenter;
import unnamed.ListFragmentPagerAdapter;
import unnamed.NewDealerInfoFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.TabEntity;

/**
 * XT经销商信息
 */

public class NewDealerInfoActivity extends BaseMvpActivity<DealerInfoPresenter> implements DealerInfoContract.View2 {

    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    public static final String KEY_DEFAULT_SELECTED_TAB_INDEX = "key_default_selected_tab_index";

    private int serviceStatus;
    private Long memberId, xtOrderId;
    ViewPager viewPager;
    CommonTabLayout tabLayout;
    private DealerBaseInfoFragment basicInfoFragment;
    private AgentProjectFragment projectFragment;
    private ListFragmentPagerAdapter pagerAdapter;

    private int defaultSelectedTabIndex = 0;

    ArrayList<TabEntity> tabItems = new ArrayList<>();
    /**
     * Title order is tab order and must match the order in which showDealerDetails adds fragments;
     * for example, index 2 is both the third tab and assessmentFragment.
     */
    final String[] tabTitles = {"基本业务信息", "代理项目", "XT申请评估", "深度调研表"};

    private DealerAssessmentFragment assessmentFragment;
    private DealerChannelFragment surveyFragment;
    private NewDealerInfoFragment confirmFragment;
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, Long mXTOrderId, Long mMemberId, int mServiceStatus) {
        Intent intent = new Intent(context, NewDealerInfoActivity.class);
        intent.putExtra(KEY_XT_ORDER_ID, mXTOrderId);
        intent.putExtra(KEY_MEMBER_ID, mMemberId);
        intent.putExtra(KEY_SERVICE_STATUS, mServiceStatus);
        intent.putExtra(KEY_DEFAULT_SELECTED_TAB_INDEX, 0);
        context.startActivity(intent);
    }

    /**
     * selectedItem becomes the page shown once the detail loads; for example, 3 opens the survey
     * page. ViewPager clamps an index outside 0..3 to the nearest page.
     */
    public static void startWithTab(Context context, Long mXTOrderId, Long mMemberId, int mServiceStatus, int selectedItem) {
        Intent intent = new Intent(context, NewDealerInfoActivity.class);
        intent.putExtra(KEY_XT_ORDER_ID, mXTOrderId);
        intent.putExtra(KEY_MEMBER_ID, mMemberId);
        intent.putExtra(KEY_SERVICE_STATUS, mServiceStatus);
        intent.putExtra(KEY_DEFAULT_SELECTED_TAB_INDEX, selectedItem);
        context.startActivity(intent);
    }

    @Override
    public View getTitleBarView() {
        // The right buttons open the confirmation screen (order, member, status) and the edit
        // screen (order and member only), both using the fields read in onCreate.
        return TitleBarView.create(this).setTitle("经销商信息").setSecondRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewDealerConfirmInfoActivity.start(NewDealerInfoActivity.this, xtOrderId, memberId, serviceStatus);
            }
        },"确认信息").setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DealerCostomerInfoEditActivity.start(NewDealerInfoActivity.this, xtOrderId, memberId);
            }
        },"编辑").showBackIcon(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0 for the ids, -1 for the status and 0 for the tab.
        xtOrderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);
        serviceStatus = getIntent().getIntExtra(KEY_SERVICE_STATUS, -1);
        defaultSelectedTabIndex = getIntent().getIntExtra(KEY_DEFAULT_SELECTED_TAB_INDEX, 0);
        presenter.loadDealerDetail(xtOrderId, memberId);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        tabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Tab data is set here, before any fragment exists, so the strip shows all four titles
        // while the detail is still loading.
        buildTabItems();
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void showDealerDetails(DealerDetailsEntity data) {

        // All four fragments get the status and the full detail entity; only surveyFragment also
        // gets the member and order ids.
        basicInfoFragment = new DealerBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mServiceStatus", serviceStatus);
        bundle.putSerializable("dealerDetail", data);
        basicInfoFragment.setArguments(bundle);

        projectFragment = new AgentProjectFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("mServiceStatus", serviceStatus);
        bundle1.putSerializable("dealerDetail", data);
        projectFragment.setArguments(bundle1);

        assessmentFragment = new DealerAssessmentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("mServiceStatus", serviceStatus);
        bundle2.putSerializable("dealerDetail", data);
        assessmentFragment.setArguments(bundle2);

        surveyFragment = new DealerChannelFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("mMemberId", memberId);
        bundle3.putSerializable("mXTOrderId", xtOrderId);
        bundle3.putSerializable("mServiceStatus", serviceStatus);
        bundle3.putSerializable("dealerDetail", data);
        surveyFragment.setArguments(bundle3);

        fragments.add(basicInfoFragment);
        fragments.add(projectFragment);
        fragments.add(assessmentFragment);
        fragments.add(surveyFragment);
        // A limit of 4 keeps all four pages alive; on the first call it is set again below to
        // fragments.size(), which is also 4.
        viewPager.setOffscreenPageLimit(4);

        // This block runs only on the first call. The adapter receives the fragments and titles,
        // and the page listener is added before setCurrentItem, so the jump to
        // defaultSelectedTabIndex also moves the tab strip.
        if (pagerAdapter == null) {
            pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.setCurrentTab(position);
                }
            });
            viewPager.setCurrentItem(defaultSelectedTabIndex);
        }
    }

    /**
     * Adds one TabEntity per title with 0 for both icons; i is copied into a final local because
     * the anonymous class can only capture a final or effectively final variable, giving each
     * entity its own title.
     */
    private void buildTabItems() {
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            tabItems.add(new TabEntity() {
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
            });
        }
    }

    @Override
    public void initLayout() {
        // Injects this activity's fields from a component built on the application's app component
        // and this activity's module.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dealer_info;
    }
}
