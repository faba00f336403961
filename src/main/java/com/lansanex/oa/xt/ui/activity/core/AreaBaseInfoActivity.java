/*
 * Hosts the area base info list fragment under a title bar whose right button opens
 * AreaBaseInfoAddActivity. initViews creates the fragment and loads it into the container. Because
 * EventBus is enabled, an AreaBaseInfoAddEvent delivered on the main thread makes that same
 * fragment refresh. The AreaInfoView callbacks do nothing here.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.data.event.AreaBaseInfoAddEvent;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.AreaBaseInfoListFragment;
import unnamed.AreaInfoContract;
import unnamed.AreaDetailPresenter;
import unnamed.ResourceUtils;

public class AreaBaseInfoActivity extends BaseMvpActivity<AreaDetailPresenter> implements AreaInfoContract.AreaInfoView {
    /**
     * Set in initViews, then used by the event handler to refresh the list.
     */
    AreaBaseInfoListFragment listFragment;
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showAreaInfo(AreaBaseInfoEntity record) {

    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.main_page_tag_area_base_info))
                .setRightButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AreaBaseInfoActivity.this, AreaBaseInfoAddActivity.class);
                        startActivity(intent);
                    }
                }, ResourceUtils.getString(R.string.main_add))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_base_info;
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listFragment = new AreaBaseInfoListFragment();
        // Loads the fragment as the only root fragment in the container, at index 0.
        loadMultipleRootFragment(R.id.fl_customer_list_container, 0, listFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AreaBaseInfoAddEvent event) {
        // The null check covers an event that arrives before initViews has created the fragment.
        if(listFragment != null) {
            listFragment.refreshData();
        }
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

}
