/*
 * Lets the user pick customer filter conditions and shows how many customers match before
 * returning them. The presenter loads the available conditions into showFilterConditions. That
 * method builds one IMCustomerFilterConditionView for each non-empty group and restores earlier
 * picks from the IMCustomerFilterTagContainer passed in the intent. Every selection change, and
 * every reset, goes through loadCustomerList, which turns the current picks into query parameters
 * for presenter.loadCustomers; the answer comes back in showCustomerCount. onClickLookOver copies
 * the picks into the same container, returns it as the activity result and leaves the matched list
 * in DataCache for the caller.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterConditionEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterGroup;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.IMCustomerFilterConditionView;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.CommonUtils;
import unnamed.CollectionUtils;
import unnamed.CustomerFilterPresenter;
import unnamed.DataCache;
import unnamed.ImCustomerFilterContract;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 筛选条件页面
 */
public class IMCustomerFilterConditionActivity extends StatusLayoutActivity<CustomerFilterPresenter> implements ImCustomerFilterContract.ImCustomerFilterView {
    /**
     * Key under which the matched IMCustomerListEntity is put into DataCache when the user
     * confirms; the list does not travel in the result intent.
     */
    public static final String KEY_CUSTOMER_LIST_ENTITY = "key_customer_list_entity";
    /**
     * Intent extra key used both for the incoming earlier selection and for the outgoing result.
     */
    public static final String KEY_FILTER_TAG_CONTAINER = "key_customer_filter_tag_container";

    /**
     * Result code passed to setResult when a non-empty match is confirmed.
     */
    public static final int RESULT_FILTER_CODE = 1100;

    /**
     * Each group view stays null when the server sent that group empty, so selectedTags and the
     * reset handler check for null before using it.
     */
    private IMCustomerFilterConditionView agentLevelFilterView;
    private IMCustomerFilterConditionView tagTypeFilterView;
    private IMCustomerFilterConditionView followLevelFilterView;

    private IMCustomerFilterConditionView projectFilterView;
    private IMCustomerFilterConditionView tagInfoFilterView;

    private TextView countText;

    /**
     * Read from the intent in initData and written back in onClickLookOver, so the caller gets
     * back the structure it sent, with updated picks.
     */
    private IMCustomerFilterTagContainer filterTagContainer;
    /**
     * Last result from presenter.loadCustomers; onClickLookOver only proceeds when its record list
     * is non-empty.
     */
    private IMCustomerListEntity customerListEntity;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_customer_filter_condition_title))
                .showBackIcon(true);
    }

    private LinearLayout groupContainer;

    @Override
    public void initContentView() {
        super.initContentView();
        groupContainer = findViewById(R.id.ll_group_container);
        countText = findViewById(R.id.id_tv_customer_count);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 获取数据
        filterTagContainer = (IMCustomerFilterTagContainer) getIntent().getSerializableExtra(KEY_FILTER_TAG_CONTAINER);
        // 请求数据
        presenter.loadFilterConditions();
    }

    @Override
    public void showFilterConditions(IMCustomerFilterConditionEntity entity) {
        // Clearing first means a second delivery of conditions rebuilds the groups instead of
        // appending duplicates.
        groupContainer.removeAllViews();

        if (!CollectionUtils.isEmpty(entity.projects)) {
            IMCustomerFilterGroup projectGroup = new IMCustomerFilterGroup();
            projectGroup.groupName = ResourceUtils.getString(R.string.im_customer_filter_project_title);

            for (IMCustomerFilterConditionEntity.ProjectBean projectBean : entity.projects) {
                // Project tags use the server's numeric project id as their tag id, which
                // loadCustomerList later sends as projectId.
                projectGroup.customerFilterTags.add(new IMCustomerFilterTag(projectBean.projectId, projectBean.projectName));
            }
            // Projects are single choice. With setCanSelectEmpty(false) and a default list holding
            // index 0, a reset falls back to the first project rather than to no project.
            projectFilterView = addFilterView(projectGroup, true, false);
            projectFilterView.setCanSelectEmpty(false);
            projectFilterView.setDefaultSelectList(new ArrayList<Integer>() {{
                add(0);
            }});
            // Restores the project chosen the last time this page returned a result; each group
            // below follows the same pattern.
            projectFilterView.setSelectFilterTag(filterTagContainer.projectTag);
        }

        if (!CollectionUtils.isEmpty(entity.memberAgentLevel)) {
            IMCustomerFilterGroup agentLevelGroup = new IMCustomerFilterGroup();
            agentLevelGroup.groupName = ResourceUtils.getString(R.string.im_customer_filter_agent_level_title);

            for (IMCustomerFilterConditionEntity.TagTypeBean tagTypeBean : entity.memberAgentLevel) {
                // parameterValue is parsed with parseLongSafe into the long tag id, and
                // parameterValue2 becomes the tag's text.
                agentLevelGroup.customerFilterTags.add(new IMCustomerFilterTag(CommonUtils.parseLongSafe(tagTypeBean.parameterValue), tagTypeBean.parameterValue2));
            }
            agentLevelFilterView = addFilterView(agentLevelGroup, true, false);
            agentLevelFilterView.setSelectFilterTag(filterTagContainer.agentLevelTag);
        }

        if (!CollectionUtils.isEmpty(entity.tagType)) {
            IMCustomerFilterGroup tagTypeGroup = new IMCustomerFilterGroup();
            tagTypeGroup.groupName = ResourceUtils.getString(R.string.im_customer_filter_tag_type_title);

            for (IMCustomerFilterConditionEntity.TagTypeBean tagTypeBean : entity.tagType) {
                tagTypeGroup.customerFilterTags.add(new IMCustomerFilterTag(CommonUtils.parseLongSafe(tagTypeBean.parameterValue), tagTypeBean.parameterValue2));
            }
            tagTypeFilterView = addFilterView(tagTypeGroup, true, false);
            tagTypeFilterView.setSelectFilterTag(filterTagContainer.tagType);
        }

        if (!CollectionUtils.isEmpty(entity.memberFollowLevel)) {
            IMCustomerFilterGroup followLevelGroup = new IMCustomerFilterGroup();
            followLevelGroup.groupName = ResourceUtils.getString(R.string.im_customer_filter_follow_level_title);

            for (IMCustomerFilterConditionEntity.TagTypeBean tagTypeBean : entity.memberFollowLevel) {
                followLevelGroup.customerFilterTags.add(new IMCustomerFilterTag(CommonUtils.parseLongSafe(tagTypeBean.parameterValue), tagTypeBean.parameterValue2));
            }
            followLevelFilterView = addFilterView(followLevelGroup, true, false);
            followLevelFilterView.setSelectFilterTag(filterTagContainer.followLevelTag);
        }


        if (!CollectionUtils.isEmpty(entity.tagInfos)) {
            IMCustomerFilterGroup tagGroup = new IMCustomerFilterGroup();
            tagGroup.groupName = ResourceUtils.getString(R.string.im_customer_filter_tag_title);

            for (IMCustomerFilterConditionEntity.TagInfoBean tagInfoBean : entity.tagInfos) {
                IMCustomerFilterTag customerFilterTag = new IMCustomerFilterTag(tagInfoBean.memberTagId, tagInfoBean.tagName);
                // tagType is kept on the tag so loadCustomerList can route it to either the label
                // or the labelGroup parameter.
                customerFilterTag.tagType = tagInfoBean.tagType;
                tagGroup.customerFilterTags.add(customerFilterTag);
            }
            // Tag infos are the only multi-select group (singleChecked false) and the only one
            // built with shrink set to true.
            tagInfoFilterView = addFilterView(tagGroup, false, true);
            tagInfoFilterView.setSelectFilterTags(filterTagContainer.tagInfos);
        }

        // Shows zero until the first count comes back from the load started on the next line.
        countText.setText(String.format(ResourceUtils.getString(R.string.im_customer_filter_condition_look_over), 0));

        loadCustomerList();
    }

    /**
     * Shared by all group views, so a change in any group triggers a new count query.
     */
    private IMCustomerFilterConditionView.OnSelectChangeListener tagSelectListener = new IMCustomerFilterConditionView.OnSelectChangeListener() {
        @Override
        public void onSelectChange() {
            loadCustomerList();
        }
    };

    /**
     * 添加筛选项
     *
     * @param singleChecked 是否单选
     */
    private IMCustomerFilterConditionView addFilterView(final IMCustomerFilterGroup filterGroup, boolean singleChecked, boolean shrink) {
        // shrink goes to the view's constructor unchanged, and singleChecked chooses single or
        // multiple selection. The shared listener is attached before setData, and the view is
        // appended in call order, so groups appear in the order showFilterConditions creates them.
        IMCustomerFilterConditionView filterView = new IMCustomerFilterConditionView(this, shrink);
        filterView.setSingleChecked(singleChecked);
        filterView.setOnTagSelectChangeListener(tagSelectListener);
        filterView.setData(filterGroup);
        groupContainer.addView(filterView);
        return filterView;
    }

    /**
     * 重置按钮
     */
    public void onClickConditionReset(View view) {
        // For the project view, resetToDefault returns to index 0 as set in showFilterConditions;
        // groups that were never built are skipped.
        if (projectFilterView != null) projectFilterView.resetToDefault();
        if (agentLevelFilterView != null) agentLevelFilterView.resetToDefault();
        if (tagTypeFilterView != null) tagTypeFilterView.resetToDefault();
        if (followLevelFilterView != null) followLevelFilterView.resetToDefault();
        if (tagInfoFilterView != null) tagInfoFilterView.resetToDefault();

        // Reloads explicitly so the count matches the reset selection.
        loadCustomerList();
    }

    @Override
    public void showCustomerCount(IMCustomerListEntity listEntity) {
        this.customerListEntity = listEntity;
        // A null entity, null records or an empty list all show zero.
        if (customerListEntity == null || customerListEntity.records == null || customerListEntity.records.size() == 0) {
            countText.setText(String.format(ResourceUtils.getString(R.string.im_customer_filter_condition_look_over), 0));
        } else {
            // The number shown is the size of the returned records list.
            countText.setText(String.format(ResourceUtils.getString(R.string.im_customer_filter_condition_look_over), customerListEntity.records.size()));
        }
    }

    /**
     * The tags selected in a group, or none when the server sent that group empty and no view was
     * made for it.
     */
    private static List<IMCustomerFilterTag> selectedTags(IMCustomerFilterConditionView group) {
        // Returning a fresh empty list for a group that was never built lets callers treat every
        // group alike.
        return group == null ? new ArrayList<IMCustomerFilterTag>() : group.getSelectFilterTag();
    }

    /**
     * 加载用户列表
     */
    public void loadCustomerList() {
        // Each single-choice group contributes only the id of its first selected tag; a group with
        // nothing selected leaves its parameter null.
        List<IMCustomerFilterTag> projectTagList = selectedTags(projectFilterView);
        List<IMCustomerFilterTag> agentLevelTagList = selectedTags(agentLevelFilterView);
        List<IMCustomerFilterTag> tagTypeList = selectedTags(tagTypeFilterView);
        List<IMCustomerFilterTag> followLevelTagList = selectedTags(followLevelFilterView);
        List<IMCustomerFilterTag> tagList = selectedTags(tagInfoFilterView);

        Long projectId = null;
        Long agentLevel = null;
        Long follow = null;
        Long memberType = null;

        if (!CollectionUtils.isEmpty(projectTagList)) {
            projectId = projectTagList.get(0).tagId;
        }
        if (!CollectionUtils.isEmpty(agentLevelTagList)) {
            agentLevel = agentLevelTagList.get(0).tagId;
        }
        if (!CollectionUtils.isEmpty(followLevelTagList)) {
            follow = followLevelTagList.get(0).tagId;
        }
        if (!CollectionUtils.isEmpty(tagTypeList)) {
            memberType = tagTypeList.get(0).tagId;
        }

        String label = null;
        String labelGroup = null;

        // Tag infos are split by tagType: 1 goes to label, any other value to labelGroup, each as
        // comma-separated ids. For example, tags 5 (type 1), 7 (type 2) and 9 (type 1) give label
        // "5,9" and labelGroup "7".
        if (!CollectionUtils.isEmpty(tagList)) {
            StringBuffer labelBuffer = new StringBuffer();
            StringBuffer labelGroupBuffer = new StringBuffer();
            for (IMCustomerFilterTag tag : tagList) {
                if (tag.tagType == 1) {
                    labelBuffer.append(tag.tagId).append(",");
                } else {
                    labelGroupBuffer.append(tag.tagId).append(",");
                }
            }

            if (labelBuffer.length() > 0) {
                // Drops the trailing comma the loop leaves behind; a buffer that stayed empty
                // leaves its parameter null.
                labelBuffer.deleteCharAt(labelBuffer.length() - 1);
                label = labelBuffer.toString();
            }

            if (labelGroupBuffer.length() > 0) {
                labelGroupBuffer.deleteCharAt(labelGroupBuffer.length() - 1);
                labelGroup = labelGroupBuffer.toString();
            }
        }

        // labelGroup is passed before label in this call.
        presenter.loadCustomers(projectId, agentLevel, follow, memberType, labelGroup, label);
    }

    /**
     * 查看按钮
     */
    public void onClickLookOver(View view) {
        // Confirming is allowed only when the latest query returned at least one record; otherwise
        // a toast says the list is empty.
        if (customerListEntity != null && !CollectionUtils.isEmpty(customerListEntity.records)) {
            List<IMCustomerFilterTag> projectTagList = selectedTags(projectFilterView);
            List<IMCustomerFilterTag> agentLevelTagList = selectedTags(agentLevelFilterView);
            List<IMCustomerFilterTag> tagTypeList = selectedTags(tagTypeFilterView);
            List<IMCustomerFilterTag> followLevelTagList = selectedTags(followLevelFilterView);

            // An empty selection is stored as null for the single-choice groups and as an empty
            // list for tag infos.
            filterTagContainer.projectTag = CollectionUtils.isEmpty(projectTagList) ? null : projectTagList.get(0);
            filterTagContainer.agentLevelTag = CollectionUtils.isEmpty(agentLevelTagList) ? null : agentLevelTagList.get(0);
            filterTagContainer.tagType = CollectionUtils.isEmpty(tagTypeList) ? null : tagTypeList.get(0);
            filterTagContainer.followLevelTag = CollectionUtils.isEmpty(followLevelTagList) ? null : followLevelTagList.get(0);
            filterTagContainer.tagInfos = selectedTags(tagInfoFilterView);

            // When this check fails the container has already been updated, but no result is set
            // and the page stays open.
            if (filterTagContainer.projectTag == null) {
                ToastUtils.showWarning(R.string.im_project_tag_empty_hint);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(KEY_FILTER_TAG_CONTAINER, filterTagContainer);
            setResult(RESULT_FILTER_CODE, intent);

            // The matched list reaches the caller through DataCache under
            // KEY_CUSTOMER_LIST_ENTITY.
            DataCache.getInstance().put(KEY_CUSTOMER_LIST_ENTITY, customerListEntity);
            finish();
        } else {
            ToastUtils.showMessage(R.string.im_customer_list_empty_hint);
        }
    }

    @Override
    public void initLayout() {
        // Injects this activity through an activity component built on the application's app
        // component.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_customer_filter_condition;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }
}
