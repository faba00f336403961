/*
 * Binds the list for picking visits to back-fill: each row shows customer name, a list-customer
 * tag, address, visit time and visit count, plus a checkbox whose state is written back into the
 * entity.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;

/**
 * 补录拜访记录。
 */
public class MRAddVisitRecordAdapter extends BaseQuickAdapter<MRDailyReportEntity, BaseRecyclerViewHolder> {
    public MRAddVisitRecordAdapter() {
        super(R.layout.item_mr_add_visit_record);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MRDailyReportEntity item) {
        // 设置客户名称
        holder.setText(R.id.tv_mr_customer_name, item.userName)
                .setVisible(R.id.tv_customer_list_name, item.isXmrCustomer == 1)
                .setChecked(R.id.ck_select, item.isChecked)
                .setOnCheckedChangeListener(R.id.ck_select, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Looks the entity up by the holder's layout position at click time
                        // instead of capturing item, because holders are recycled and a captured
                        // item would belong to an earlier row.
                        MRDailyReportEntity entity = getData().get(holder.getLayoutPosition());
                        entity.isChecked = isChecked;
                    }
                })
                // 设置客户地址
                .setText(R.id.tv_customer_address, item.getWholeAddress())
                // 设置本次拜访时间
                .setText(R.id.tv_mr_customer_detail_visit_time, item.signTime)
                // 设置拜访次数
                .setText(R.id.tv_mr_customer_detail_visit_times, item.getSignTimes());
    }
}
