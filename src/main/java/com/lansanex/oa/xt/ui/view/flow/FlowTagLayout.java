/*
 * Turns a ListAdapter into child views and places them in wrapping rows. setAdapter registers an
 * observer, so every change in the adapter's data runs reloadData, which discards all children and
 * builds one per position, in order. Because child index equals adapter position, the selection
 * kept in selectedList can be reapplied by index. onMeasure and onLayout walk the visible children
 * with the same wrapping rule, so the rows that are measured are the rows that get laid out. A tap
 * updates selectedList, repaints every child's selected state, then reports a copy to the
 * listener.
 */
package com.lansanex.oa.xt.ui.view.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTagSelectListener;

/**
 * Lays the adapter's tag views out left to right, wrapping onto new rows. In single or multiple
 * choice mode a tap toggles the tag's selected state and reports the selected positions.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 不可选
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * 单选
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter adapter;
    private DataSetObserver dataSetObserver;
    /**
     * Read only while tags are being built, so a change takes effect on the next reload.
     */
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener onTagSelectListener;

    /**
     * Selected positions, kept in the order they were picked and across adapter refreshes.
     */
    private final List<Integer> selectedList = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width means no wrapping at all: every child goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width spec with nothing counted as used, so
            // siblings already on the row do not shrink it.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds something, so a child wider than the row sits
            // alone instead of leaving an empty row. With 300 px free and children 120, 120 and
            // 100 wide, the third would make 340, so it starts row two; the content is then 240
            // wide, and its height is the two row heights added.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;

        // AT_MOST takes the content size capped at what is offered, while EXACTLY ignores the
        // content.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : contentWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : contentHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the actual width rather than the measured limit, and the same rule as onMeasure:
        // only a non-empty row wraps.
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * These four overrides give every child MarginLayoutParams, which onMeasure and onLayout cast
     * to. Because checkLayoutParams rejects other types, addView converts them through
     * generateLayoutParams(LayoutParams).
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE, or any other mode (the callers pass 2) for
     * multiple choice.
     */
    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    /**
     * The tag views are rebuilt from the adapter now and each time its data changes.
     */
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its data changes no longer rebuild this layout.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Also runs for a null adapter, which simply leaves the layout empty.
        reloadData();
    }

    /**
     * Marks the given positions selected, replacing the current selection, without telling the
     * listener. Positions beyond the adapter's items are kept and apply once those items exist.
     */
    public void setSelect(List<Integer> positions) {
        selectedList.clear();
        if (positions != null) {
            for (Integer position : positions) {
                // Nulls and repeats are dropped, and first-seen order is kept.
                if (position != null && !selectedList.contains(position)) {
                    selectedList.add(position);
                }
            }
        }
        // Repaints only the children that exist now; reloadData applies the remaining positions
        // later.
        refreshSelectedState();
    }

    public void clearSelection() {
        selectedList.clear();
        refreshSelectedState();
    }

    /**
     * A copy of the selected positions.
     */
    public List<Integer> getSelectList() {
        return new ArrayList<>(selectedList);
    }

    protected void reloadData() {
        // Old tag views are discarded, not recycled: getView always receives null as convertView.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(i, null, this);
            // The default params replace any the adapter view came with, so every tag is
            // wrap-content with zero margins.
            addView(tagView, generateDefaultLayoutParams());
            // Only a selected tag is marked here: setSelected on the tag's root reaches all its
            // children, which would wipe a selected state the adapter drew itself.
            if (selectedList.contains(position)) {
                tagView.setSelected(true);
            }
            // In none mode no click listener is set, so taps go only to what the tag view handles
            // itself.
            if (tagCheckedMode != FLOW_TAG_CHECKED_NONE) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(position);
                    }
                });
            }
        }
    }

    private void onTagClick(int position) {
        if (selectedList.contains(position)) {
            // The Integer cast makes this remove by value; a plain int would remove by index.
            selectedList.remove((Integer) position);
        } else {
            // In single mode a new pick replaces the old one, yet tapping the selected tag still
            // deselects it, so the selection can end up empty. Any other nonzero mode keeps
            // adding, which gives multiple choice.
            if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
                selectedList.clear();
            }
            selectedList.add(position);
        }
        refreshSelectedState();
        if (onTagSelectListener != null) {
            // The listener gets a copy, so it cannot alter selectedList.
            onTagSelectListener.onTagsSelected(this, getSelectList());
        }
    }

    private void refreshSelectedState() {
        for (int i = 0; i < getChildCount(); i++) {
            // Takes child index as adapter position, which holds because reloadData adds one child
            // per position, in order.
            getChildAt(i).setSelected(selectedList.contains(i));
        }
    }
}
