/*
 * Displays read-only offline manager visit records: each row shows manager name, visit duration,
 * visit type, time, situation, analysis and deal status, with no listeners attached.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;

/**
 * Uses the library's plain BaseViewHolder; all bound values are text, and duration, visit type and
 * deal status come preformatted from entity helpers.
 */
public class MROfflineManagerVisitAdapter extends BaseQuickAdapter<OfflineManagerVisitEntity, BaseViewHolder> {

    public MROfflineManagerVisitAdapter() {
        super(R.layout.item_customer_offline_visit_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, OfflineManagerVisitEntity dto) {
        holder.setText(R.id.tv_mr_customer_detail_offline_manager_name, dto.secProjectUserName)
                // 设置本次拜访时长
                .setText(R.id.tv_mr_customer_detail_visit_duration, dto.getVisitTimeStr())
                // 设置本次拜访状态
                .setText(R.id.tv_mr_customer_detail_visit_status, dto.getVisitTypeStr())
                // 设置本次拜访时间
                .setText(R.id.tv_mr_customer_detail_visit_time, dto.signTime)
                // 设置本次拜访情况
                .setText(R.id.tv_mr_customer_detail_advice, dto.situation)
                // 设置本次分析
                .setText(R.id.tv_mr_customer_detail_issue, dto.solve)
                // 设置业务商谈状态
                .setText(R.id.tv_mr_customer_detail_deal_status, dto.getMarkBusinessStr());
    }
}
