/*
 * Binds dealer customer rows with contact, location, visit totals and creation data, plus a
 * sign-in button whose enabled state depends on a mode set from outside; taps on it go through the
 * item-child click listener.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;

import unnamed.CommonUtils;
import unnamed.ResourceUtils;

/**
 * 经销商客户列表。
 */
public class MRDealerCustomerAdapter extends BaseQuickAdapter<MRDealerCustomerEntity, BaseRecyclerViewHolder> {

    /**
     * Only mode 3 enables the visit sign-in button; the default 0 keeps it disabled until setMode
     * is called.
     */
    private int mode;

    public MRDealerCustomerAdapter() {
        super(R.layout.item_mr_dealer_customer);
    }

    /**
     * pickPhone receives "- - - -" as its alternative text, and both dates go through formatDate
     * with the yyyy-MM-dd pattern.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder holder, MRDealerCustomerEntity item) {
        // 拜访签到
        holder.setViewEnabled(R.id.btn_mr_visit_sign, mode == 3)
                .addOnClickListener(R.id.btn_mr_visit_sign)
                // 是否是名单客户
                .setVisible(R.id.tv_is_list_customer, item.isXmrCustomer == 1)
                // 客户名称
                .setText(R.id.tv_mr_visit_customer_name, item.userName)
                // 客户电话
                .setText(R.id.tv_mr_customer_phone, CommonUtils.pickPhone(item.mobileNo, "- - - -"))
                // 客户位置
                .setText(R.id.tv_mr_customer_location, item.getWholeAddress())
                // 上次拜访日期
                .setText(R.id.tv_mr_recent_visit_date, CommonUtils.formatDate(item.lastVisitTime, "yyyy-MM-dd"))
                // 拜访总次数
                .setText(R.id.tv_mr_total_visit_num, String.format(ResourceUtils.getString(R.string.mr_dealer_total_visit_count), item.xmrCustomerVisitsCount))
                // 添加日期
                .setText(R.id.tv_mr_add_time, CommonUtils.formatDate(item.createTime, "yyyy-MM-dd"))
                // 操作人
                .setText(R.id.tv_mr_operator, String.valueOf(item.createBy));
    }

    /**
     * Rebinds every row so each sign-in button reflects the new mode at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
