/*
 * Hosts a status-bar spacer, a sliding tab strip, a pager with a customer list page and a
 * colleague list page, and a button that opens the group list. initContent looks up the views.
 * afterInit needs those views: it sizes the spacer and wires the pager to its adapter and the tab
 * strip. onPageResume recolors the status bar each time the page is shown.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ColleagueListFragment;
import unnamed.CustomerListFragment;
import unnamed.ListFragmentPagerAdapter;
import unnamed.ResourceUtils;
import unnamed.StatusBarTinter;

public class IMAddressBookFragment extends BaseFragment {
    /**
     * Titles are resolved once, when the class loads, in the same order as the pages added in
     * afterInit: the first title labels the customer page and the second the colleague page.
     */
    private static final String[] tabTitles = new String[] {
            ResourceUtils.getString(R.string.main_customer),
            ResourceUtils.getString(R.string.main_colleague)
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_address_book;
    }

    private View statusBarView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initContent() {
        super.initContent();

        statusBarView = findView(R.id.view_status_bar);
        tabLayout = (SlidingTabLayout) findView(R.id.sliding_tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // 固定头部高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The spacer takes the real status bar height, so the content below starts under the bar.
        params.height = BarUtils.getStatusBarHeight((Context) activity);
        statusBarView.setLayoutParams(params);

        // 绑定 Tab 与 ViewPager
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CustomerListFragment());
        fragmentList.add(new ColleagueListFragment());

        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getChildFragmentManager(),
                fragmentList, Arrays.asList(tabTitles));
        viewPager.setAdapter(adapter);
        // The limit equals the page count, 2 here, so neither list page is destroyed when swiping
        // between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        StatusBarTinter.with(activity)
                .setDarkFont(true, 0.5f)
                .setStatusBarColor(R.color.white)
                .apply();
    }

    @OnClick(R.id.btn_group_chat)
    public void onClickGroupChat(View view) {
        startActivity(new Intent(activity, IMGroupListActivity.class));
    }
}
