/*
 * Shows one dealer's details inside a fragment container. initData reads the order id, member id
 * and service status from the intent. Each onResume asks the presenter to load the details for
 * those two ids. The showDealerDetails callback then replaces the container with a new
 * DealerCustomerInfoFragment built from the result and the same intent values. Because
 * isEventBusEnabled returns true, an ExitDealerInfoEvent delivered on the main thread closes the
 * screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.event.ExitDealerInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.DealerCustomerInfoFragment;
import unnamed.DealerInfoContract;
import unnamed.DealerInfoPresenter;

/**
 * @Description: 经销商信息界面
 **/
public class DealerInfoActivity extends BaseMvpActivity<DealerInfoPresenter> implements DealerInfoContract.View2 {
    public static final String XT_ORDER_ID_KEY = "key_xt_order_id";
    public static final String MEMBER_ID_KEY = "key_member_id";
    public static final String SERVICE_STATUS_KEY = "key_service_status";
    /**
     * Set in initData and used by every fragment replacement afterwards.
     */
    private FragmentManager fragmentManager;
    private Long xtOrderId;// 业务单id
    private Long memberId;// 会员id
    private int serviceStatus;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        // Missing extras give ids of 0 and a service status of -1; the long values are boxed into
        // the Long fields.
        xtOrderId = getIntent().getLongExtra(XT_ORDER_ID_KEY, 0L);
        memberId = getIntent().getLongExtra(MEMBER_ID_KEY, 0L);
        serviceStatus = getIntent().getIntExtra(SERVICE_STATUS_KEY, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on every resume, so coming back from another screen fetches fresh details
        // and builds a new fragment.
        presenter.loadDealerDetail(xtOrderId, memberId);
    }

    @Override
    public void showDealerDetails(DealerDetailsEntity dealerDetails) {
        addDealerFragment(dealerDetails);
    }

    private void addDealerFragment(DealerDetailsEntity entity) {
        // A new fragment is made for each result, and replace swaps out the old one so fragments
        // do not pile up in the container.
        DealerCustomerInfoFragment fragment = new DealerCustomerInfoFragment();
        fragment.setDealerDetails(entity);
        // The service status from the intent, -1 when it was missing, decides the fragment's
        // display mode.
        fragment.setDisplayMode(serviceStatus);
        fragment.setOrderId(xtOrderId);
        fragment.setMemberId(memberId);
        // commitAllowingStateLoss lets the replace go through even if the result comes back after the
        // state is saved. In that case the fragment may be missing after a restore.
        fragmentManager.beginTransaction().replace(R.id.fl_dealer_container, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitDealerInfoEvent ev) {
        finish();
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean isFitsSystemWindows() {
        // Returns false and pairs with the transparent status bar color below.
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_info;
    }

}
