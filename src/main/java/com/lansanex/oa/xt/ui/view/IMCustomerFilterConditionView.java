/*
 * Renders one filter group: its name and its tags in a FlowTagLayout, in single- or
 * multiple-choice mode, optionally refusing to let the selection become empty. Choice mode and
 * default selection are read when bindData builds the adapter, so setSingleChecked and
 * setDefaultSelectList must come before setData. selectedIndices holds the last accepted
 * selection; when an empty selection is not allowed, the select listener re-applies it instead of
 * reporting the change. Selections can be set by index or by tag object, read back as tags through
 * the adapter, and reset to the default.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterGroup;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FilterTagAdapter;
import unnamed.OnTagSelectListener;

public class IMCustomerFilterConditionView extends FrameLayout {

    private IMCustomerFilterGroup group;
    private TextView groupNameView;
    private FlowTagLayout tagLayout;
    /**
     * Defaults: single choice, and an empty selection is allowed.
     */
    private boolean singleChecked = true;
    private boolean canSelectEmpty = true;
    private boolean shrink;
    private List<Integer> defaultSelection;
    private List<Integer> selectedIndices;
    private OnSelectChangeListener listener;
    private FilterTagAdapter adapter;

    public IMCustomerFilterConditionView(Context context, boolean shrink) {
        super(context);
        // Must be assigned before initView, which picks the compact layout from it; the XML
        // constructors leave it false.
        this.shrink = shrink;
        initView(context);
    }

    public IMCustomerFilterConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMCustomerFilterConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated into this frame, which becomes the parent of the group layout.
        LayoutInflater.from(context).inflate(
                shrink ? R.layout.view_im_customer_condition_group_layout_shrink
                        : R.layout.view_im_customer_condition_group_layout, this);
        groupNameView = findViewById(R.id.tv_group_name);
        tagLayout = findViewById(R.id.flow_tag_layout);
    }

    public void setData(IMCustomerFilterGroup group) {
        this.group = group;
        bindData();
    }

    private void bindData() {
        groupNameView.setText(group.groupName);
        tagLayout.setVisibility(VISIBLE);
        // 1 = single choice, 2 = multiple choice
        tagLayout.setTagCheckedMode(singleChecked ? 1 : 2);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // Example: a tap that leaves nothing selected while canSelectEmpty is false puts
                // selectedIndices back and does not call the listener.
                if (!canSelectEmpty && CollectionUtils.isEmpty(selectedList)) {
                    tagLayout.setSelect(selectedIndices);
                } else {
                    // Any other selection, empty ones included when allowed, is stored and
                    // reported.
                    selectedIndices = selectedList;
                    if (listener != null) {
                        listener.onSelectChange();
                    }
                }
            }
        });
        adapter = new FilterTagAdapter(group.customerFilterTags);
        tagLayout.setAdapter(adapter);
        // Applied after setAdapter so the default indices refer to the new tags.
        tagLayout.setSelect(defaultSelection);
        adapter.notifyDataSetChanged();
    }

    public void setSingleChecked(boolean singleChecked) {
        this.singleChecked = singleChecked;
    }

    public void setCanSelectEmpty(boolean value) {
        this.canSelectEmpty = value;
    }

    public void setDefaultSelectList(List<Integer> indices) {
        defaultSelection = indices;
        // Also made the current accepted selection, so the empty-selection guard has something to
        // restore.
        selectedIndices = indices;
        tagLayout.setSelect(defaultSelection);
    }

    public void setSelectFilterTag(final IMCustomerFilterTag filterTag) {
        if (filterTag != null) {
            // A null tag leaves the selection unchanged.
            setSelectFilterTags(new ArrayList<IMCustomerFilterTag>() {{
                add(filterTag);
            }});
        }
    }

    public void setSelectFilterTags(List<IMCustomerFilterTag> filterTags) {
        // An empty list returns early, keeping the current selection instead of clearing it.
        if (CollectionUtils.isEmpty(filterTags)) {
            return;
        }
        tagLayout.clearSelection();
        List<Integer> indices = new ArrayList<>();
        for (IMCustomerFilterTag filterTag : filterTags) {
            // indexOf matches by equals; a tag not in the group gives -1, which is added as is.
            // Example: tags [A, B, C] and input [C, A] select indices [2, 0].
            int index = group.customerFilterTags.indexOf(filterTag);
            indices.add(index);
        }
        tagLayout.setSelect(indices);
    }

    public List<IMCustomerFilterTag> getSelectFilterTag() {
        // Maps the layout's current selected indices back to tag objects through the adapter.
        return adapter.toFilterTags(tagLayout.getSelectList());
    }

    public void resetToDefault() {
        // With no default selection the group stays empty, even when canSelectEmpty is false, and
        // selectedIndices is left as it was.
        tagLayout.clearSelection();
        if (!CollectionUtils.isEmpty(defaultSelection)) {
            selectedIndices = defaultSelection;
            tagLayout.setSelect(defaultSelection);
        }
    }

    public void setOnTagSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange();
    }
}
