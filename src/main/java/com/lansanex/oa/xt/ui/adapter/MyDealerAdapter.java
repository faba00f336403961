/*
 * Binds DealerEntity rows in item_my_dealer: phone, name, a service-status label styled through
 * DisplayLabels, address, planned and actual visit times, and travel and stay durations. Four
 * buttons are registered as child-click targets, so the owning screen decides what each does
 * through the adapter's item-child click listener. The adapter keeps no state of its own.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerEntity;

import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

public class MyDealerAdapter extends BaseQuickAdapter<DealerEntity, BaseRecyclerViewHolder> {
    public MyDealerAdapter() {
        super(R.layout.item_my_dealer);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, DealerEntity entity) {
        bindDealerItem(holder, entity);
    }

    protected void bindDealerItem(BaseRecyclerViewHolder holder, DealerEntity entity) {
        // serviceStatus 0 shows the number through CommonUtils.maskPhone; any other status uses
        // CommonUtils.orNoPhone instead.
        if (entity.serviceStatus == 0) {
            holder.setText(R.id.tv_dealer_phone, CommonUtils.maskPhone(entity.mobileNo));
        } else {
            holder.setText(R.id.tv_dealer_phone, CommonUtils.orNoPhone(entity.mobileNo));
        }

        // =============================== 点击事件 =========================
        holder.addOnClickListener(R.id.btn_service_status)  // 服务状态按钮
                .addOnClickListener(R.id.btn_dealer_dealer_info)    // 查看商户详情按钮
                .addOnClickListener(R.id.btn_dealer_customer_list)  // 查看会员列表按钮
                .addOnClickListener(R.id.btn_mt_meeting);   // 会议按钮

        // The label text, background drawable and text color all come from the same serviceStatus.
        // A new status therefore needs an entry in each DisplayLabels lookup to render
        // consistently, and the stage title keys off serviceStatus too. Planned times go through
        // stripMidnight and actual times through formatDateTime.
        holder.setText(R.id.tv_dealer_name, entity.memberName)  // 商户名称
                .setText(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusLabel(entity.serviceStatus)) // 状态标签
                .setBackgroundRes(R.id.tv_dealer_service_label, DisplayLabels.getServiceStatusDrawable(entity.serviceStatus))  // 设置状态背景
                .setTextColor(R.id.tv_dealer_service_label, ResourceUtils.getColor(DisplayLabels.getServiceStatusTextColor(entity.serviceStatus)))
                .setText(R.id.tv_location, entity.getWholeAddress())    // 地址
                .setText(R.id.tv_deal_status_title, DisplayLabels.getVisitStageLabel(entity.serviceStatus))   // 状态标题
                .setText(R.id.tv_dealer_plan_get_here, CommonUtils.stripMidnight(entity.planArrivalTime))   // 计划到达
                .setText(R.id.tv_dealer_plan_leave, CommonUtils.stripMidnight(entity.planLeaveTime))    // 计划离开
                .setText(R.id.tv_dealer_start_time, CommonUtils.formatDateTime(entity.departureTime))   // 实际出发时间
                .setText(R.id.tv_dealer_arrive_time, CommonUtils.formatDateTime(entity.arrivalTime))    // 实际抵达
                .setText(R.id.tv_dealer_leave_time, CommonUtils.formatDateTime(entity.leaveTime))       // 离开时间
                .setText(R.id.tv_dealer_road_time, CommonUtils.formatDateTime(entity.getWayDayNum()))   // 在路上时间
                .setText(R.id.tv_dealer_retain_days, CommonUtils.formatDateTime(
                        String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), entity.realDayNum + "")));  // 逗留时间

        // The meeting button stays registered for clicks but is drawn at half opacity when
        // hasMtMeeting is 0, and fully opaque otherwise. Setting it on every bind resets recycled
        // rows.
        holder.setAlpha(R.id.btn_mt_meeting, entity.hasMtMeeting == 0 ? 0.5f : 1f);  // 查看会议列表
    }
}
