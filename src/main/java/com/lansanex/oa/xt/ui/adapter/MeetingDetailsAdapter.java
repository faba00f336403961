/*
 * Binds meeting guest rows with name, mobile, store, deposit type and amount, and a
 * confirm-receipt button whose enabled state, visibility and text follow frontMoneyStatus and a
 * privilege check.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntity;

import unnamed.DisplayLabels;
import unnamed.PrivilegeChecker;

public class MeetingDetailsAdapter extends BaseQuickAdapter<MeetingDetailsEntity, BaseRecyclerViewHolder> {

    public MeetingDetailsAdapter() {
        super(R.layout.item_meeting_details);
    }

    /**
     * Traced cases: status 0 with the privilege gives an enabled confirm button, and status 0
     * without it hides the button. Status 1 always gives a disabled received button. The deposit
     * type label comes from DisplayLabels, and frontMoney is joined to an empty string to become
     * text.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder helper, MeetingDetailsEntity item) {
        // Enabled only while frontMoneyStatus is 0. Shown once it is 1 or when hasPriv50202 is
        // true, and hidden otherwise. Other statuses show a disabled button with the confirm text.
        helper.setViewEnabled(R.id.btn_confirm_receipt, item.frontMoneyStatus == 0)
                .setGone(R.id.btn_confirm_receipt, item.frontMoneyStatus == 1 || PrivilegeChecker.getInstance().hasPriv50202())
                .setText(R.id.btn_confirm_receipt, item.frontMoneyStatus == 1 ? R.string.meeting_yet_receipt : R.string.meeting_confirm_receipt)
                .addOnClickListener(R.id.btn_confirm_receipt)
                .setText(R.id.tv_name, item.guestName)
                .setText(R.id.tv_mobile, item.guestMobile)
                .setText(R.id.tv_store, item.guestStoreName)
                .setText(R.id.tv_front_money_type, DisplayLabels.getUpgradeTypeLabel(item.frontMoneyType))
                .setText(R.id.tv_front_money, item.frontMoney + "")
                .setText(R.id.tv_user_name, item.userName);
    }
}
