/*
 * Renders a store assessment questionnaire: each RecomInfoEntity is a numbered question whose
 * answers appear as selectable tags in an AssessFlowTagLayout, with a free-text box for the
 * "other" answer. Tapping a tag edits recomInfo.selectList in place, and typing edits the matching
 * answer's otherContent, so the entities themselves hold the user's answers. The answer chosen for
 * the question with config 3 decides whether the config 4 and 5 questions are removed from the
 * shared getData() list or restored into it from copies cached in filteredList.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;
import com.lansanex.oa.xt.ui.view.flow.AssessFlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ResourceUtils;
import unnamed.SelectableTagAdapter;

/**
 * 商户评估Adapter
 */
public class StoreAssessAdapter extends BaseQuickAdapter<RecomInfoEntity, BaseRecyclerViewHolder> {
    private Context context;
    /**
     * Holds the config 4 and 5 questions captured from the first non-empty data set, so they can
     * be put back after being removed.
     */
    private List<RecomInfoEntity> filteredList = new ArrayList<>();

    public StoreAssessAdapter(Context context) {
        super(R.layout.item_store_assess);
        this.context = context;
    }

    @Override
    public void setNewData(@Nullable List<RecomInfoEntity> data) {
        super.setNewData(data);
        // Filled only while still empty, so later setNewData calls, including the one made from a
        // tag click, neither replace nor duplicate the cached questions.
        if (filteredList.size() == 0 && !CollectionUtils.isEmpty(data)) {
            for (RecomInfoEntity entity : data) {
                // 保存ID为4、5的选项，以便重新加入
                if (entity.memberRecomInfoConfigId == 4 || entity.memberRecomInfoConfigId == 5) {
                    filteredList.add(entity);
                }
            }
        }
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, RecomInfoEntity item) {
        bindAssessItem(helper, item);
    }


    protected void bindAssessItem(final BaseRecyclerViewHolder holder, final RecomInfoEntity recomInfo) {
        // Numbering uses adapter position plus one, so questions renumber after rows are inserted
        // or removed. Each bind starts with the counter at 0, the edit box hidden and the tag
        // layout shown.
        holder.setText(R.id.tv_recom_title, String.format(ResourceUtils.getString(R.string.store_assess_list_title), holder.getAdapterPosition() + 1, recomInfo.content))
                .setText(R.id.tv_dealer_remark_length, String.format(ResourceUtils.getString(R.string.store_assess_num), 0))
                .setGone(R.id.ll_edit_view, false)
                .setGone(R.id.flow_answer_layout, true);

        final AssessFlowTagLayout tagFlowLayout = (AssessFlowTagLayout) holder.itemView.findViewById(R.id.flow_answer_layout);
        final EditText editText = (EditText) holder.itemView.findViewById(R.id.edit_anwer_other);
        final RelativeLayout editView = (RelativeLayout) holder.itemView.findViewById(R.id.ll_edit_view);
        // The previous row's watcher is kept as a view tag. It is removed before the text is reset
        // so that setText here cannot write into another question's answer.
        Object oldWatcher = editText.getTag(R.id.edit_anwer_other);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editText.setText("");
        // Shows the edit box, and restores any saved text, when one of the selected answers is the
        // "other" answer. Every index in selectList must be a valid position in answerList.
        for (Integer index : recomInfo.selectList) {
            if (recomInfo.answerList.get(index).content.equals(ResourceUtils.getString(R.string.store_assess_other))) {
                editView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(recomInfo.answerList.get(index).otherContent)) {
                    editText.setText(recomInfo.answerList.get(index).otherContent);
                }
                break;
            }
        }

        // Tag labels are the answers' content strings in answerList order, so a tag position
        // equals an answer index.
        final List<String> list = new ArrayList<>();
        for (RecomInfoEntity.AnswerList answerList : recomInfo.answerList) {
            list.add(answerList.content);
        }

        // A new tag adapter is built on every bind and given recomInfo; its click listener
        // captures this holder's views and this question.
        final SelectableTagAdapter tagAdapter = new SelectableTagAdapter(list, context, recomInfo, new SelectableTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // The edit box is hidden on every tap and shown again below only when the "other"
                // answer is newly selected.
                editView.setVisibility(View.GONE);

                if (recomInfo.selectList.contains(position)) { // 移除选中的
                    recomInfo.selectList.remove((Integer) position);
                } else {
                    // answerType 1 means single choice: clearing first makes a new tap replace the
                    // previous answer.
                    if (recomInfo.answerType == 1) recomInfo.selectList.clear(); // 单项选择

                    // 特殊情况处理
                    for (Integer selected : recomInfo.selectList) {
                        if (recomInfo.answerList.get(selected).content.equals(ResourceUtils.getString(R.string.store_assess_no_resistance_point))) {
                            return;
                        }
                    }


                    recomInfo.selectList.add(position);
                    if (recomInfo.answerList.get(position).content.equals(ResourceUtils.getString(R.string.store_assess_other))) { // 其他选项处理
                        editView.setVisibility(View.VISIBLE);
                    } else if (recomInfo.answerList.get(position).content.equals(ResourceUtils.getString(R.string.store_assess_no_resistance_point))) {
                        // Choosing "no resistance point" leaves only that answer selected: with
                        // {0, 2} selected, tapping it at index 4 gives {4}.
                        recomInfo.selectList.clear(); // 当前选项清空
                        recomInfo.selectList.add(position);
                    }
                }

                // ID=3 需要特殊的数据处理
                if (recomInfo.memberRecomInfoConfigId == 3) {
                    List<RecomInfoEntity> data = getData();
                    // An answer whose text does not contain the select_no string brings the config
                    // 4 and 5 questions back; any other answer removes them.
                    if (!list.get(position).contains(ResourceUtils.getString(R.string.store_assess_select_no))) {
                        // selectList is a Set, so this removes the answer index 1 (the "no"
                        // answer of a yes/no question), not an entry by position.
                        recomInfo.selectList.remove(1);
                        boolean hasData = false;
                        for (RecomInfoEntity entity : data) {
                            if (entity.memberRecomInfoConfigId == 4 || entity.memberRecomInfoConfigId == 5) {
                                hasData = true;
                                break;
                            }
                        }

                        if (!hasData) {
                            // Puts the cached questions back at index 3, directly after the first
                            // three rows, so the list must hold at least three items. The check
                            // above keeps them from being added twice.
                            data.addAll(3, filteredList); // 重新加入ID为4、5的选项
                        }
                        // data is the adapter's own list, so this rebinds the same list;
                        // filteredList is already filled and stays unchanged.
                        setNewData(data);
                    } else { // 选没有，移除数据
                        // Removes the answer index 0 from the Set; nothing happens if it is not
                        // selected.
                        recomInfo.selectList.remove(0);

                        // Matches are collected first and removed afterwards, because removing
                        // inside the for-each loop would throw ConcurrentModificationException.
                        List<RecomInfoEntity> remove = new ArrayList<>();
                        for (RecomInfoEntity entity : data) {
                            if (entity.memberRecomInfoConfigId == 4 || entity.memberRecomInfoConfigId == 5) {
                                remove.add(entity);
                            }
                        }
                        data.removeAll(remove);
                    }
                }
                // A full refresh redraws the tag selection, the edit box and the numbering after
                // rows were added or removed.
                notifyDataSetChanged();
            }
        });


        tagFlowLayout.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (RecomInfoEntity.AnswerList answerList : recomInfo.answerList) {
                    // Every answer whose content equals the "other" string receives the typed
                    // text, and the counter shows the text's length.
                    if (answerList.content.equals(ResourceUtils.getString(R.string.store_assess_other))) {
                        answerList.otherContent = content;
                    }
                }
                holder.setText(R.id.tv_dealer_remark_length, String.format(ResourceUtils.getString(R.string.store_assess_num), s.length()));
            }
        };
        editText.addTextChangedListener(watcher);
        // Storing the watcher lets the next bind of this EditText find and remove it.
        editText.setTag(R.id.edit_anwer_other, watcher);
    }
}
