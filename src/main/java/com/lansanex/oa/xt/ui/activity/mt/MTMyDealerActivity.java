/*
 * Lists dealers with refresh and paging. Each row's buttons open dealer details, the dealer's
 * customer list or its meeting list, or move its service visit one step forward. The service
 * button reads the dealer's serviceStatus and, after a confirm dialog, asks the presenter to set
 * the next value (1 to 2, 2 to 3, 3 to 0). The presenter reports back through transferDealer,
 * which updates the DealerEntity it is handed in place. When a visit ends, transferDealer also
 * posts an event so that today's targets reload.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerEntity;
import com.lansanex.oa.xt.data.entity.MyDealerEntityPage;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MTMyDealerAdapter;
import com.lansanex.oa.xt.ui.dialog.ComfirmDialog;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.DealerListContract;
import unnamed.DealerListPresenter;
import unnamed.ResourceUtils;

/**
 * 我的经销商列表
 */
public class MTMyDealerActivity
        extends RecyclerViewActivity<MyDealerEntityPage, MTMyDealerAdapter, DealerListPresenter>
        implements DealerListContract.View2
{
    @Override
    public View getTitleBarView()
    {
        return TitleBarView.create(this)
                           .setTitle(ResourceUtils.getString(R.string.dealer_list_title))
                           .showBackIcon(true);
    }

    @Override
    public void onItemChildClicked(View child, int position)
    {
        // Each button acts on the row at position. Child ids not listed here do nothing.
        switch (child.getId())
        {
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

    private void handleServiceStatus(final DealerEntity dealer)
    {
        // Values other than 1, 2 and 3 are ignored, so a dealer whose status is 0 gets no action
        // from this button.
        if (dealer.serviceStatus == 1)
        {
            showSetOutConfirm(dealer);
        }
        else if (dealer.serviceStatus == 2)
        {
            showArriveConfirm(dealer);
        }
        else if (dealer.serviceStatus == 3)
        {
            showFinishConfirm(dealer);
        }
    }

    private void showSetOutConfirm(final DealerEntity dealer)
    {
        // Only one dealer may be in service at a time
        boolean canSetOut = true;
        // Scans only the rows currently held in page.datas, that is, the pages loaded so far. Any
        // row in status 2 or 3 blocks set-out and shows the hint instead.
        for (DealerEntity entity : page.datas)
        {
            if (entity.serviceStatus == 2 ||
                    entity.serviceStatus == 3)
            {
                canSetOut = false;
                break;
            }
        }

        if (!canSetOut)
        {
            HintDialog.builder(this)
                    .setMessage(getString(R.string.dealer_service_not_can_set_out_hint))
                    .show();
            return;
        }

        ComfirmDialog.builder(this)
                .setMessage(getString(R.string.dealer_service_set_out_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming requests status 2 for this dealer's service record, and the
                        // entity is handed along with the request.
                        presenter.assignDealer(dealer.mtServiceInfoId,
                                2, dealer);
                    }
                })
                .build();
    }

    private void showArriveConfirm(final DealerEntity dealer)
    {
        ComfirmDialog.builder(this)
                .setMessage(getString(R.string.dealer_service_arrive_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Arrival moves the status from 2 to 3.
                        presenter.assignDealer(dealer.mtServiceInfoId,
                                3, dealer);
                    }
                })
                .build();
    }

    private void showFinishConfirm(final DealerEntity dealer)
    {
        ComfirmDialog.builder(this)
                .setMessage(getString(R.string.dealer_service_finish_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Finishing moves the status from 3 to 0, which ends the visit. In
                        // transferDealer, a status of 0 also triggers the today-target refresh.
                        presenter.assignDealer(dealer.mtServiceInfoId,
                                0, dealer);
                    }
                })
                .build();
    }

    @Override
    public void transferDealer(long dealerId, int serviceStatus, DealerEntity dealer2, DealerEntity realDealer)
    {
        // When a fuller record is supplied, its contact, address, timing and day-count fields and
        // its status are copied onto the listed entity. Otherwise, only the requested status is
        // applied.
        if (realDealer != null) {
            dealer2.mobileNo = realDealer.mobileNo;
            dealer2.memberName = realDealer.memberName;
            dealer2.proviceName = realDealer.proviceName;
            dealer2.cityName = realDealer.cityName;
            dealer2.districtName = realDealer.districtName;
            dealer2.address = realDealer.address;
            dealer2.departureTime = realDealer.departureTime;
            dealer2.arrivalTime = realDealer.arrivalTime;
            dealer2.leaveTime = realDealer.leaveTime;
            dealer2.wayDayNum = realDealer.wayDayNum;
            dealer2.realDayNum = realDealer.realDayNum;

            dealer2.serviceStatus = realDealer.serviceStatus;
        } else {
            dealer2.serviceStatus = serviceStatus;
        }
        hideRefresh();

        // The requested status decides this branch, not realDealer's status. Finishing a visit (0)
        // posts a refresh event on the app event bus.
        if (serviceStatus == 0) {
            AppEventBusProvider.getBus().post(new RefreshTodayTargetEvent());
        }
    }

    private void openDealerInfo(DealerEntity dealer)
    {
        // Opens the dealer details by member id, with 0L as the first id.
        NewDealerInfoActivity.start(this, 0L, dealer.memberId, dealer.serviceStatus);
    }

    private void openCustomerList(DealerEntity dealer)
    {
        // Passes the apply id and member id with the four totals. The entity field followedTotal
        // fills the follow-total slot.
        DealerCustomerListActivity.start(this, 2, dealer.serviceStatus, null, dealer.meetingMtApplyId, dealer.memberId,
                dealer.customerTotal, dealer.memberTotal, dealer.followedTotal, dealer.exitTotal, null);
    }

    private void openMeetingList(DealerEntity dealer)
    {
        // Sends visit type 2 and a null order number; the meeting list reads that null back as 0.
        MTMeetingListActivity.start(this, dealer.serviceStatus, 2, dealer.memberId, null,
                dealer.customerTotal, dealer.memberTotal, dealer.followedTotal, dealer.exitTotal);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the app-wide component and injects this activity,
        // which supplies the presenter behind assignDealer.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean useGridDivider()
    {
        // Grid dividers are off. Unlike the meeting list, this list has both refresh and load-more
        // on.
        return false;
    }

    @Override
    public boolean isRefreshEnabled()
    {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled()
    {
        return true;
    }
}
