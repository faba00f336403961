/*
 * Lists the user's dealers with refresh and paging, and moves each dealer's service through its
 * statuses from the row buttons. The status button maps the current serviceStatus to a step: 1
 * confirms setting out and requests 2, 2 confirms arrival and requests 3, 3 confirms finishing and
 * requests 0, and 0 opens the market summary for the order. The presenter reports back through
 * reassignDealer. That method updates the row entity in place, asks for info confirmation when a
 * dealer reaches 3, and announces a finished service to other screens.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerEntity;
import com.lansanex.oa.xt.data.entity.MyDealerEntityPage;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingListActivity;
import com.lansanex.oa.xt.ui.adapter.MyDealerAdapter;
import com.lansanex.oa.xt.ui.dialog.ComfirmDialog;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.DealerAssignContract;
import unnamed.DealerListPresenter2;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class MyDealerActivity extends RecyclerViewActivity<MyDealerEntityPage, MyDealerAdapter, DealerListPresenter2> implements DealerAssignContract.View2 {

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_list_title))
                .showBackIcon(true);
    }

    /**
     * Each row button acts on the dealer at that position in the loaded page. Ids not listed here
     * are ignored.
     */
    @Override
    public void onItemChildClicked(View view, int position) {
        switch (view.getId()) {
            case R.id.btn_dealer_dealer_info:
                openDealerInfo(page.datas.get(position));
                break;
            case R.id.btn_dealer_customer_list:
                openCustomerList(page.datas.get(position));
                break;
            case R.id.btn_service_status:
                handleServiceStatus(page.datas.get(position));
                break;
            case R.id.btn_mt_meeting:
                openMeetingList(page.datas.get(position));
                break;
        }


    }

    /**
     * Status values other than 0 to 3 do nothing.
     */
    private void handleServiceStatus(final DealerEntity entity) {
        switch (entity.serviceStatus) {
            case 0:
                // 活动总结
                Intent intent = new Intent(this, MarketSummaryActivity.class);
                intent.putExtra(MarketSummaryActivity.ORDER_ID_KEY, entity.xtOrderId);
                startActivity(intent);
                break;
            case 1:
                confirmSetOut(entity);
                break;
            case 2:
                confirmArrive(entity);
                break;
            case 3:
                confirmFinish(entity);
                break;
        }
    }

    /**
     * Setting out is refused while any loaded dealer is in status 2 or 3, so only one service is
     * in progress among the fetched items. Dealers on pages not yet loaded are not checked.
     */
    private void confirmSetOut(final DealerEntity entity) {
        boolean canStart = true;
        for (DealerEntity entityItem : page.datas) {
            if (entityItem.serviceStatus == 2 || entityItem.serviceStatus == 3) {
                canStart = false;
                break;
            }
        }

        if (!canStart) {
            HintDialog.builder(this).setMessage(getString(R.string.dealer_service_not_can_set_out_hint)).show();
            return;
        }

        ComfirmDialog.builder(this).setMessage(getString(R.string.dealer_service_set_out_hint)).setListener(new ComfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Requests status 2. The result comes back through reassignDealer.
                presenter.assignDealerTo(entity.xtOrderId, 2, entity);
            }
        }).build();
    }

    private void confirmArrive(final DealerEntity entity) {
        ComfirmDialog.builder(this).setMessage(getString(R.string.dealer_service_arrive_hint)).setListener(new ComfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                presenter.assignDealerTo(entity.xtOrderId, 3, entity);
            }
        }).build();
    }

    /**
     * Called only from reassignDealer when a dealer lands in status 3. Confirming opens the info
     * confirmation screen with the dealer's current status.
     */
    private void confirmInfo(final DealerEntity entity) {
        ComfirmDialog.builder(this).setMessage(getString(R.string.dealer_confirm_info_hint)).setListener(new ComfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                NewDealerConfirmInfoActivity.start(MyDealerActivity.this, entity.xtOrderId, entity.memberId, entity.serviceStatus);
            }
        }).build();
    }

    private void confirmFinish(final DealerEntity entity) {
        ComfirmDialog.builder(this).setMessage(getString(R.string.dealer_service_finish_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Requesting status 0 closes the cycle, and reassignDealer then posts the
                        // today-target refresh.
                        presenter.assignDealerTo(entity.xtOrderId, 0, entity);
                    }
                }).build();
    }

    /**
     * Applies the presenter's result to the row entity. When a dealer comes back, its contact,
     * address, time, day-count and status fields overwrite the local ones; otherwise only the
     * requested status is set.
     */
    @Override
    public void reassignDealer(long xtOrderId, int serviceStatus, DealerEntity entity, DealerEntity entityData) {
        if (entityData != null) {
            entity.mobileNo = entityData.mobileNo;
            entity.memberName = entityData.memberName;
            entity.proviceName = entityData.proviceName;
            entity.cityName = entityData.cityName;
            entity.districtName = entityData.districtName;
            entity.address = entityData.address;
            entity.planArrivalTime = entityData.planArrivalTime;
            entity.planLeaveTime = entityData.planLeaveTime;
            entity.departureTime = entityData.departureTime;
            entity.arrivalTime = entityData.arrivalTime;
            entity.leaveTime = entityData.leaveTime;
            entity.wayDayNum = entityData.wayDayNum;
            entity.realDayNum = entityData.realDayNum;
            entity.serviceStatus = entityData.serviceStatus;
        } else {
            entity.serviceStatus = serviceStatus;
        }
        // This checks the resulting status, so a returned status that differs from the request
        // decides whether the confirmation appears.
        if (entity.serviceStatus == 3) {
            confirmInfo(entity);
        }
        hideRefresh();

        // This tests the requested status rather than the entity's, so the event fires for every
        // finish request that reaches here.
        if (serviceStatus == 0) {
            // 完成后触发今日目标刷新
            AppEventBusProvider.getBus().post(new RefreshTodayTargetEvent());
        }
    }

    /**
     * A row tap opens DealerInfoActivity, which is a different screen from the
     * NewDealerInfoActivity opened by the row's info button.
     */
    @Override
    public void onItemClicked(int position) {
        DealerEntity data = page.datas.get(position);
        Intent intent = new Intent(this, DealerInfoActivity.class);
        intent.putExtra(DealerInfoActivity.XT_ORDER_ID_KEY, data.xtOrderId);
        intent.putExtra(DealerInfoActivity.MEMBER_ID_KEY, data.memberId);
        intent.putExtra(DealerInfoActivity.SERVICE_STATUS_KEY, data.serviceStatus);
        startActivity(intent);
    }

    private void openDealerInfo(DealerEntity data) {
        NewDealerInfoActivity.start(this, data.xtOrderId, data.memberId, data.serviceStatus);
    }

    private void openCustomerList(DealerEntity data) {
        DealerCustomerListActivity.start(this, 1, data.serviceStatus, data.xtOrderId, null, data.memberId,
                data.customerTotal, data.memberTotal, data.followedTotal, data.exitTotal, null);
    }

    private void openMeetingList(DealerEntity data) {
        // A flag of 0 means no meeting exists, so a hint is shown instead of opening the list.
        if (data.hasMtMeeting == 0) {
            ToastUtils.showText(getString(R.string.mt_meeting_no_meeting_tip));
            return;
        }
        MTMeetingListActivity.start(this, data.serviceStatus, 1, data.memberId, data.xtOrderId,
                data.customerTotal, data.memberTotal, data.followedTotal, data.exitTotal);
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
    public boolean useGridDivider() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
