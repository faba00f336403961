/*
 * Binds my-dealer rows: name, masked phone, address, a service-status badge, travel times and
 * retain days, with four action buttons reported through the item-child click listener. The
 * badge's text, background and text colour, and the stage title, are all looked up from
 * DisplayLabels by serviceStatus, so one status value drives four views.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerEntity;

import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

public class MTMyDealerAdapter extends BaseQuickAdapter<DealerEntity, BaseRecyclerViewHolder> {

    public MTMyDealerAdapter() {
        super(R.layout.item_mt_my_dealer);
    }

    /**
     * Departure, arrival and leave times, the getWayDayNum value and the formatted retain-days
     * text all pass through formatDateTime. realDayNum is joined with an empty string so the
     * format gets a string, so 5 becomes "5". setGone shows a view when its flag is true, so the
     * service-status button appears only for a non-zero serviceStatus.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder holder, DealerEntity item) {
        // The four buttons are reported through the item-child click listener. The service-status
        // button is hidden when serviceStatus is 0. Retain days are converted to text before
        // formatting.
        holder.addOnClickListener(R.id.btn_service_status)
                .addOnClickListener(R.id.btn_dealer_dealer_info)
                .addOnClickListener(R.id.btn_dealer_customer_list)
                .addOnClickListener(R.id.btn_mt_meeting)
                .setText(R.id.tv_dealer_name, item.memberName)
                .setText(R.id.tv_dealer_phone, CommonUtils.maskPhone(item.mobileNo))
                .setText(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusLabel(item.serviceStatus))
                .setBackgroundRes(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusDrawable(item.serviceStatus))
                .setTextColor(R.id.tv_dealer_service_label, ResourceUtils.getColor(DisplayLabels.getServiceStatusTextColor(item.serviceStatus)))
                .setText(R.id.tv_location, item.getWholeAddress())
                .setText(R.id.tv_deal_status_title, DisplayLabels.getVisitStageLabel(item.serviceStatus))
                .setText(R.id.tv_dealer_start_time, CommonUtils.formatDateTime(item.departureTime))
                .setText(R.id.tv_dealer_arrive_time, CommonUtils.formatDateTime(item.arrivalTime))
                .setText(R.id.tv_dealer_leave_time, CommonUtils.formatDateTime(item.leaveTime))
                .setText(R.id.tv_dealer_road_time, CommonUtils.formatDateTime(item.getWayDayNum()))
                .setText(R.id.tv_dealer_retain_days, CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), item.realDayNum + "")))
                .setGone(R.id.btn_service_status, item.serviceStatus != 0);
    }
}
