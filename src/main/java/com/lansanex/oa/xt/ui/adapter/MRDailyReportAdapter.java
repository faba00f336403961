/*
 * Binds editable daily-report visit rows: visit facts, two editable fields for situation and
 * analysis with live character counters, and an optional delete button reported through the
 * item-child click listener. Counters follow every keystroke, but typed text reaches the entity
 * only when a field's focus changes.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;

import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;

public class MRDailyReportAdapter extends BaseQuickAdapter<MRDailyReportEntity, BaseRecyclerViewHolder> {

    /**
     * When true, the delete button is hidden on every row; the default false keeps it visible.
     */
    private boolean deleteHidden;

    public MRDailyReportAdapter() {
        super(R.layout.item_mr_daily_report_visit);
    }

    /**
     * Does not rebind rows, so the new value shows only on rows bound after the call.
     */
    public void setDeleteHidden(boolean deleteHidden) {
        this.deleteHidden = deleteHidden;
    }

    /**
     * visitType 1 selects the first-visit text and any other value the follow-up text. Counters
     * start from the stored text length, with null or empty counting as 0, so a 12-character
     * situation shows 12 in the 600-limit format.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder holder, MRDailyReportEntity item) {
        // 设置客户名称
        holder.setText(R.id.tv_mr_customer_name, item.userName)
                .setVisible(R.id.tv_customer_list_name, item.isXmrCustomer == 1)
                .setVisible(R.id.ll_delete_record, !deleteHidden)
                .addOnClickListener(R.id.ll_delete_record)
                // 设置本次拜访时间
                .setText(R.id.tv_mr_customer_detail_visit_time, item.signTime)
                // 设置本次拜访时长
                .setText(R.id.tv_mr_customer_detail_visit_duration, item.getVisitTimeStr())
                // 设置本次拜访状态
                .setText(R.id.tv_mr_customer_detail_visit_status, ResourceUtils.getString(item.visitType == 1
                        ? R.string.dealer_visit_sign_first : R.string.dealer_visit_sign_follow))
                // 设置本次拜访情况
                .setText(R.id.tv_mr_customer_detail_advice, item.situation)
                // 设置情况已填写字数
                .setText(R.id.tv_situation_count, String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_600),
                        TextUtils.isEmpty(item.situation) ? 0 : item.situation.length()))
                // 设置本次分析
                .setText(R.id.tv_mr_customer_detail_issue, item.solve)
                // 设置分析已填写字数
                .setText(R.id.tv_solve_count, String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_600),
                        TextUtils.isEmpty(item.solve) ? 0 : item.solve.length()))
                // 设置业务商谈状态
                .setText(R.id.tv_mr_customer_detail_deal_status, item.getMarkBusinessStr());

        AppCompatEditText etSituation = holder.getView(R.id.tv_mr_customer_detail_advice);
        etSituation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus and copies the field's full text into the
                // entity at the holder's current position; until focus changes, edits live only in
                // the view.
                MRDailyReportEntity entity = getData().get(holder.getLayoutPosition());
                entity.situation = ((AppCompatEditText) v).getText().toString();
            }
        });
        etSituation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the live editable length, so the counter moves while typing even though the
                // entity is not yet updated.
                holder.setText(R.id.tv_situation_count, String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_600), editable.length()));
            }
        });

        AppCompatEditText etSolve = holder.getView(R.id.tv_mr_customer_detail_issue);
        etSolve.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus write-back as the situation field, storing into solve.
                MRDailyReportEntity entity = getData().get(holder.getLayoutPosition());
                entity.solve = ((AppCompatEditText) v).getText().toString();
            }
        });
        etSolve.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                holder.setText(R.id.tv_solve_count, String.format(ResourceUtils.getString(R.string.dealer_customer_remark_num_600), editable.length()));
            }
        });
    }
}
