/*
 * Shows counselling history rows in which only the chat-details button is wired, with no text
 * taken from the entity.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMCounselingHistoryEntity;

public class IMCounselingHistoryAdapter extends BaseQuickAdapter<IMCounselingHistoryEntity, BaseRecyclerViewHolder> {

    public IMCounselingHistoryAdapter() {
        super(R.layout.item_im_counseling_history);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMCounselingHistoryEntity item) {
        bindCounselingHistory(helper, item);
    }

    protected void bindCounselingHistory(BaseRecyclerViewHolder helper, IMCounselingHistoryEntity item) {
        // Taps on the chat-details button reach the adapter's child-click listener; the rest of
        // the row shows only what its layout defines.
        helper.addOnClickListener(R.id.btn_chat_details);
    }
}
