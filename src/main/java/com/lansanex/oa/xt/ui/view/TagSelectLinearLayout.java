/*
 * Makes TagTextView children behave as a single-choice group, with one marked tag. After inflation
 * every child gets this layout as its click listener, extra marks are cleared, and the first child
 * is marked if none is. A click on a tag marks it and reports its view id to the listener if it
 * was not already marked. It then unmarks every child with a different id.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签选择
 */
public class TagSelectLinearLayout extends LinearLayout implements View.OnClickListener {

    public interface OnCheckChangeListener {
        void onCheckChange(View tagSelectLayout, int selectId);
    }

    private OnCheckChangeListener onCheckChangeListener;


    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public TagSelectLinearLayout(Context context) {
        super(context);
    }

    public TagSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagSelectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initCheckedTag();
    }

    private void initCheckedTag() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int selectTagId = -1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);

            // 设置默认选中项
            if (child instanceof TagTextView) {
                TagTextView tag = (TagTextView) child;
                if (tag.isMark()) {
                    // Only the first marked tag keeps its mark; if children 1 and 3 are both
                    // marked, child 3 is unmarked. The default mark on child 0 is applied only
                    // when the last child is a TagTextView.
                    if (selectTagId == -1) {
                        selectTagId = i;
                    } else {
                        tag.setMark(false);
                    }
                }
                // 如果没有，默认设置第一项为选中
                if (i == childCount - 1 && selectTagId == -1) {
                    ((TagTextView) getChildAt(0)).setMark(true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TagTextView) {
            selectTag(view);
        }
    }

    private void selectTag(View view) {

        int childCount = this.getChildCount();
        if (childCount == 0) {
            return;
        }
        // 更改选中状态并调用监听器
        TagTextView tagTextView = (TagTextView) view;
        // Tapping the tag that is already marked fires no callback. The listener runs before the
        // loop below, so other tags are still marked during the callback.
        if (!tagTextView.isMark()) {
            tagTextView.setMark(true);
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(this, tagTextView.getId());
            }
        }

        // 改变其他标签选中状态
        for (int i = 0; i < childCount; i++) {
            // Every child is cast to TagTextView, so this assumes all children are tags. Tags are
            // told apart by view id, so they need distinct ids.
            TagTextView child = (TagTextView) this.getChildAt(i);
            if (child.getId() != view.getId()) {
                child.setMark(false);
            }
        }

    }
}
