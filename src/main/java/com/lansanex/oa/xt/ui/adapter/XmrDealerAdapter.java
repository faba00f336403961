/*
 * Binds each dealer into a card whose label text, label styling, button states and stage title all
 * derive from serviceStatus, alongside planned and actual visit dates. The card's four buttons
 * report taps through the adapter's child-click listener.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;

import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

public class XmrDealerAdapter extends BaseQuickAdapter<MRDealerEntity, BaseRecyclerViewHolder> {

    public XmrDealerAdapter() {
        super(R.layout.item_my_dealer);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, MRDealerEntity item) {
        bindItem((BaseRecyclerViewHolder) helper, (MRDealerEntity) item);
    }

    protected void bindItem(BaseRecyclerViewHolder helper, MRDealerEntity item) {
        // The meeting button is enabled only when serviceStatus is 3, and the service-status
        // button is hidden when it is 0. Label text, background and text colour are all looked up
        // from the same serviceStatus, so adding a status means covering it in all three
        // DisplayLabels lookups. Planned dates are formatted to the day and actual times to the
        // minute, and realDayNum is turned into a string before it fills the retain-days format.
        helper.setViewEnabled(R.id.btn_mt_meeting,item.serviceStatus == 3)
                .addOnClickListener(R.id.btn_service_status)
                .addOnClickListener(R.id.btn_dealer_dealer_info)
                .addOnClickListener(R.id.btn_dealer_customer_list)
                .addOnClickListener(R.id.btn_mt_meeting)
                .setText(R.id.tv_dealer_name, item.memberName)
                .setText(R.id.tv_dealer_phone, CommonUtils.formatMobile(item.mobileNo))
                .setText(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusLabel(item.serviceStatus))
                .setBackgroundRes(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusDrawable(item.serviceStatus))
                .setTextColor(R.id.tv_dealer_service_label, ResourceUtils.getColor(DisplayLabels.getServiceStatusTextColor(item.serviceStatus)))
                .setText(R.id.tv_location, item.getWholeAddress())
                .setText(R.id.tv_deal_status_title, DisplayLabels.getVisitStageLabel(item.serviceStatus))
                .setVisible(R.id.btn_service_status, item.serviceStatus != 0)
                .setText(R.id.tv_dealer_plan_get_here, CommonUtils.formatDate(item.planArrivalTime, "yyyy-MM-dd"))
                .setText(R.id.tv_dealer_plan_leave, CommonUtils.formatDate(item.planLeaveTime, "yyyy-MM-dd"))
                .setText(R.id.tv_dealer_start_time, CommonUtils.formatDate(item.departureTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_dealer_arrive_time, CommonUtils.formatDate(item.arrivalTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_dealer_leave_time, CommonUtils.formatDate(item.leaveTime, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_dealer_road_time, CommonUtils.getDisplayText(item.getWayDayNum()))
                .setText(R.id.tv_dealer_retain_days, CommonUtils.getDisplayText(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format),item.realDayNum + "")));
    }
}
