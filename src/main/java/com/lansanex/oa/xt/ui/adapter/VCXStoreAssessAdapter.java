/*
 * Renders a store-assessment questionnaire as a list in which each question's answerType picks
 * both its row layout and its binder. For tag questions the selection lives in the question's
 * selectList. For text questions the typed text is written straight back into the matching
 * answer's inputContent. Because the adapter mutates the bound entities rather than copying them,
 * the caller reads the filled-in answers back from the same RecomInfoEntity list it passed in.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;
import com.lansanex.oa.xt.ui.view.flow.AssessFlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.SelectableTagAdapter;

/**
 * Rows are bound in place: each binder writes user input into the RecomInfoEntity it was given, so
 * that list is both the input and the result.
 */
public class VCXStoreAssessAdapter extends BaseQuickAdapter<RecomInfoEntity, BaseRecyclerViewHolder> {

    private Context context;
    private List<RecomInfoEntity> recomList;

    public VCXStoreAssessAdapter(Context context) {
        super(R.layout.item_vcx_store_assess_selector);
        this.context = context;
        this.recomList = new ArrayList<>();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the question's answerType, so the value that later selects a binder in
        // bindItem also selects the layout in createItemViewHolder.
        int viewType = ((RecomInfoEntity) getData().get(position)).answerType;
        return viewType;
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    @Override
    public BaseRecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // 1: 选择框, 3: 多输入框, 4: 选择框加输入框
    protected BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        // Only the three listed types get a dedicated layout; any other answerType falls through
        // to the default below.
        switch (viewType) {
            case 1:
                viewHolder = (BaseRecyclerViewHolder) createBaseViewHolder(parent, R.layout.item_vcx_store_assess_selector);
                break;
            case 3:
                viewHolder = (BaseRecyclerViewHolder) createBaseViewHolder(parent, R.layout.item_vcx_store_assess_input);
                break;
            case 4:
                viewHolder = (BaseRecyclerViewHolder) createBaseViewHolder(parent, R.layout.item_vcx_store_assess_input_and_selector);
                break;
            default:
                // The default holder uses the layout passed to the constructor (the selector
                // layout), and bindItem then sets only its title.
                viewHolder = (BaseRecyclerViewHolder) super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        bindItem((BaseRecyclerViewHolder) helper, (RecomInfoEntity) item);
    }

    protected void bindItem(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        // The number shown is the 1-based adapter position, so the first row (position 0) is
        // titled with 1, followed by the question content.
        helper.setText(R.id.tv_recom_title, String.format(ResourceUtils.getString(R.string.store_assess_list_title),helper.getAdapterPosition()+1, item.content));
        // getItemViewType supplies this holder type from item.answerType, so the two switches
        // always agree on a row's type.
        switch (helper.getItemViewType()) {
            case 1:
                bindSelectorItem(helper, item);
                break;
            case 3:
                bindInputGridItem(helper, item);
                break;
            case 4:
                bindInputSelectorItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 输入框绑定选择框
     */
    private void bindInputSelectorItem(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        // Answers with answerType 3 are left out of the tags, so tag positions (and the values
        // stored in selectList) index this filtered list, not item.answerList.
        List<RecomInfoEntity.AnswerList> answers = new ArrayList<>();
        List<String> strAnswers = new ArrayList<>();
        for (RecomInfoEntity.AnswerList answer : item.answerList) {
            if (answer.answerType != 3) {
                answers.add(answer);
                strAnswers.add(answer.content);
            }
        }
        AssessFlowTagLayout tagLayout = helper.itemView.findViewById(R.id.flow_answer_layout);
        SelectableTagAdapter adapter = new SelectableTagAdapter(strAnswers, context, item, new SelectableTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // A tap on a selected tag removes it, and a tap on an unselected tag adds it.
                // Integer.valueOf makes remove drop the stored value rather than the element at
                // that index.
                if (item.selectList.contains(position))
                    item.selectList.remove(Integer.valueOf(position));
                else {
                    if (item.answerType == 1) {
                        item.selectList.clear();
                    }
                    item.selectList.add(position);
                }
                // Rebinding every row rebuilds each tag adapter, so the tags redraw from the
                // updated selectList.
                notifyDataSetChanged();
            }
        });
        tagLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        EditText editTextView = (EditText) helper.getView(R.id.editText);
        // A recycled holder still carries the watcher from its previous item. It is detached
        // before setText so that the text set for this item is not written into the old item's
        // answer.
        Object oldWatcher = editTextView.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            editTextView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The last answer in answerList holds this row's free text, so the list must not be empty
        // here; a null inputContent shows as an empty field.
        editTextView.setText(item.answerList.get(item.answerList.size() - 1).inputContent == null ? "" : item.answerList.get(item.answerList.size() - 1).inputContent + "");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.answerList.get(item.answerList.size() - 1).inputContent = editable.toString();
            }
        };
        editTextView.addTextChangedListener(watcher);
        // The watcher is kept on the view so the next bind of this holder can find and remove it.
        editTextView.setTag(R.id.editText, watcher);
    }

    /**
     * 选择框
     */
    private void bindSelectorItem(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        AssessFlowTagLayout tagLayout = helper.itemView.findViewById(R.id.flow_answer_layout);

        List<String> answers = new ArrayList<>();
        for (RecomInfoEntity.AnswerList answer : item.answerList) {
            answers.add(answer.content);
        }
        SelectableTagAdapter adapter = new SelectableTagAdapter(answers, context, item, new SelectableTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (item.selectList.contains(position))
                    item.selectList.remove(Integer.valueOf(position));
                else {
                    if (item.answerType == 1) {
                        item.selectList.clear();
                    }
                    item.selectList.add(position);
                }
                notifyDataSetChanged();
            }
        });
        tagLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 多输入框
     */
    private void bindInputGridItem(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        // Holders are recycled, so rows from a previous bind are dropped before the grid is
        // rebuilt.
        LinearLayout linearLayout = helper.getView(R.id.lineParent);
        linearLayout.removeAllViews();
        View view;
        LinearLayout llLine;
        for (int i = 0; i < item.answerList.size(); i++) {
            // A new horizontal row starts every third answer. For example, 7 answers start rows at
            // i = 0, 3 and 6, giving three rows.
            if (i % 3 == 0) {
                llLine = new LinearLayout(context);
                llLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
                llLine.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(llLine);
            }
            // Two specific answer labels get an alternative cell layout; all other labels use the
            // standard cell.
            if (item.answerList.get(i).content.equals("个发型师") || item.answerList.get(i).content.equals("个助理")) {
                view = View.inflate(context, R.layout.item_vcx_store_assess_input_child_view_1, null);
            } else {
                view = View.inflate(context, R.layout.item_vcx_store_assess_input_child_view, null);
            }
            // Each cell is a third of (screen width − 40dp). On a 1080px screen at density 3 that
            // is (1080 − 120) / 3 = 320px, by 50dp high.
            view.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtil.getScreenWidth() - DensityUtil.dip2px(context, 40)) / 3, DensityUtil.dip2px(context, 50)));
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(item.answerList.get(i).content);
            EditText editTextView = (EditText) view.findViewById(R.id.editText);
            editTextView.setText(item.answerList.get(i).inputContent == null ? "" : item.answerList.get(i).inputContent + "");
            final int index = i;
            // Cells are freshly inflated on every bind, so the earlier views and their watchers
            // are discarded with them and need no explicit removal; index ties each watcher to its
            // own answer.
            editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.answerList.get(index).inputContent = editable.toString();
                }
            });
            // i / 3 selects the row started for this cell's group, so i = 4 goes into row 1.
            llLine = (LinearLayout) linearLayout.getChildAt(i / 3);
            llLine.addView(view);
        }
    }


}
