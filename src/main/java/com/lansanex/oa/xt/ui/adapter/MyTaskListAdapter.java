/*
 * Binds MyTaskEntity rows in item_my_task: customer, applicant and shop names, plus a
 * follow-status badge whose background and text both come from followStatus.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MyTaskEntity;

import unnamed.ResourceUtils;

public class MyTaskListAdapter extends BaseQuickAdapter<MyTaskEntity, BaseRecyclerViewHolder> {
    public MyTaskListAdapter() {
        super(R.layout.item_my_task);
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, MyTaskEntity item) {
        bindTaskItem(helper,item);
    }

    protected void bindTaskItem(BaseRecyclerViewHolder holder, MyTaskEntity entity){
        // The shop row is shown only when cropName is non-empty. followStatus 0 picks
        // btn_my_task_visited_shape and every other value picks the no-visit shape.
        holder.setText(R.id.tv_customer_name,entity.memberName)
                .setText(R.id.tv_apply_teacher_name,entity.createBy)
                .setText(R.id.tv_shop_name,entity.cropName)
                .setGone(R.id.ll_shop_layout, !TextUtils.isEmpty(entity.cropName))
                .setBackgroundRes(R.id.tv_is_business,entity.followStatus == 0 ?
                        R.drawable.btn_my_task_visited_shape:R.drawable.btn_my_task_no_visit_shape);

        // Maps followStatus 0 to 3 onto the four status strings. A value outside that range sets
        // no text, so the badge keeps whatever text the view already held.
        switch (entity.followStatus){
            case 0:
                holder.setText(R.id.tv_is_business,ResourceUtils.getString(R.string.my_task_no_visited));
                break;
            case 1:
                holder.setText(R.id.tv_is_business,ResourceUtils.getString(R.string.my_task_visited));
                break;
            case 2:
                holder.setText(R.id.tv_is_business,ResourceUtils.getString(R.string.my_task_is_transfer));
                break;
            case 3:
                holder.setText(R.id.tv_is_business,ResourceUtils.getString(R.string.my_task_is_return));
                break;
        }
    }


}
