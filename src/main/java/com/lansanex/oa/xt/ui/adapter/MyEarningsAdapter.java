/*
 * Binds earnings records into item_my_earnings rows, splitting the creation time across two views
 * and showing the amount with a leading plus sign.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;

import unnamed.ChineseNumberUtils;

/**
 * 我的赢利适配器
 */
public class MyEarningsAdapter extends BaseQuickAdapter<MyEarningsEntity.Records, BaseRecyclerViewHolder> {

    public MyEarningsAdapter() {
        super(R.layout.item_my_earnings);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, MyEarningsEntity.Records item) {
        bindRecordItem(helper, item);
    }

    protected void bindRecordItem(BaseRecyclerViewHolder holder, MyEarningsEntity.Records records) {
        // createTime must be non-null and contain a space: the text before the first space goes to
        // tv_create_time_pre and the next token to tv_create_time_next, so "A B" shows A and B.
        // earningsTotal is formatted to 2 decimals and prefixed with "+". The dashed divider is
        // hidden only on the record flagged isLastRecords.
        holder
                .setText(R.id.tv_shop_name, records.shopName)
                .setText(R.id.tv_create_time_pre, records.createTime.split(" ")[0])
                .setText(R.id.tv_create_time_next, records.createTime.split(" ")[1])
                .setText(R.id.tv_convert_num, records.convertNum)
                .setText(R.id.tv_earnings_total, "+" + ChineseNumberUtils.formatDecimal(records.earningsTotal, 2))
                .setGone(R.id.view_dash_line, !records.isLastRecords);
    }
}
