/*
 * Collects what a project authorization needs (a member, a project, an id type and a level), then
 * either asks the presenter to create an auth code or opens an assessment screen. initContentView
 * reads the intent extras, builds the id-type tags and calls presenter.loadAuthMembers and
 * loadAuthCode. Results come back through showAuthMembers, showChannels and showAuthCode.
 * showChannels builds the project tags, and those build the level tags, so the level flow exists
 * only after channels arrive. The three selection lists and storeLevelsShown are shared between
 * the tag listeners and onClickNext, which reads element 0 of each list as the choice.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.AuthMemberEntity;
import com.lansanex.oa.xt.data.entity.AuthProjectEntity;
import com.lansanex.oa.xt.data.entity.ChannelEntity;
import com.lansanex.oa.xt.data.entity.StatusEntity;
import com.lansanex.oa.xt.data.event.ProjectAuthGetCodeEvent;
import com.lansanex.oa.xt.ui.dialog.IMConfirmDialog;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.AuthCodeContract;
import unnamed.AuthCodePresenter;
import unnamed.DisplayLabels;
import unnamed.ListUtils;
import unnamed.OnTagSelectListener;
import unnamed.ResourceUtils;
import unnamed.SelectableTagAdapter;
import unnamed.ToastUtils;

/**
 *  项目授权Activity
 */
public class ProjectAuthActivity extends BaseMvpActivity<AuthCodePresenter>
        implements AuthCodeContract.View2 {
    /**
     * Keys for the extras that launch writes and initContentView reads. The ids are stored as
     * longs and the auth type as an int.
     */
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_CUSTOMER_ID = "key_customer_id";
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_AUTH_TYPE = "key_auth_type";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    private static final int SHARE_MEMBER_TYPE = 2;

    @BindView(R.id.tv_select_member)
    TextView mTvSelectMember;

    @BindView(R.id.img_select_member)
    ImageView mImgSelectMember;

    @BindView(R.id.flow_project)
    FlowTagLayout mFlowProject;

    @BindView(R.id.flow_id_type)
    FlowTagLayout mFlowIdType;

    @BindView(R.id.flow_level)
    FlowTagLayout mFlowLevel;

    /**
     * Order, customer and meeting ids are null when their extra was missing or 0, so the presenter
     * gets null rather than 0. memberId keeps 0.
     */
    private Long orderId;
    private Long customerId;
    private Long memberId;
    private int authType;
    private Long meetingApplyId;
    /**
     * Stays null until showAuthMembers receives a non-empty list. onClickSelectMember and
     * validateSelection both test for that.
     */
    private List<AuthMemberEntity> members;
    /**
     * Index into members. It starts at 0, which matches the member that showAuthMembers puts in
     * the row, and only the picker changes it.
     */
    private int selectedMemberIndex = 0;
    /**
     * Tag indices reported by each flow's listener; onClickNext uses only element 0 of each.
     */
    private List<Integer> selectedProjects;
    private List<Integer> selectedIdTypes;
    private List<Integer> selectedLevels;
    /**
     * Created in buildLevelFlow. The project listener later swaps its tags when the project moves
     * to or from the store level list.
     */
    private SelectableTagAdapter levelAdapter;
    /**
     * True while the level flow shows the store level options, that is, while the selected project
     * has id 4. The project listener compares against it so that it rebuilds levels only on a
     * switch.
     */
    private boolean storeLevelsShown;
    /**
     * Holds the projects in tag order, so a selected tag index maps straight to an entry here.
     */
    List<StatusEntity> projectOptions = new ArrayList<>();

    @Override
    public View getTitleBarView() {
        // The back icon asks for confirmation instead of closing at once.
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.project_auth_title))
                .showBackIcon(true)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showExitConfirmDialog();
                    }
                });
    }

    private void showExitConfirmDialog() {
        // Only the OK listener finishes the activity.
        IMConfirmDialog.newBuilder(this)
                       .setTitle(ResourceUtils.getString(R.string.main_hint))
                       .setContent(ResourceUtils.getString(R.string.project_auth_return_tip))
                       .setOkListener(new IMConfirmDialog.ConfirmListener() {
                           @Override
                           public void onConfirm() {
                               finish();
                           }
                       })
                       .build();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Binds the @BindView fields before any flow is built, since buildIdTypeFlow below uses
        // mFlowIdType.
        ButterKnife.bind(this);
        // A missing id extra reads as 0, and a missing auth type reads as 1.
        orderId = getIntent().getLongExtra(KEY_XT_ORDER_ID, 0l);
        customerId = getIntent().getLongExtra(KEY_CUSTOMER_ID, 0l);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0l);
        authType = getIntent().getIntExtra(KEY_AUTH_TYPE, 1);
        meetingApplyId = getIntent().getLongExtra(KEY_MEETING_MT_APPLY_ID, 0l);
        // Zero becomes null, so an absent id reaches loadAuthMembers, createAuthCode and
        // AuthProjectEntity as null; for example, orderId 0 leads to loadAuthMembers(null, ...).
        if(orderId == 0){
            orderId = null;
        }
        if(customerId == 0){
            customerId = null;
        }
        if(meetingApplyId == 0){
            meetingApplyId = null;
        }
        // The id-type tags need no server data, so they are built now. The project and level flows
        // wait for showChannels.
        buildIdTypeFlow();
        presenter.loadAuthMembers(orderId, meetingApplyId, authType);
        presenter.loadAuthCode(memberId);
    }

    private void buildProjectFlow(List<ChannelEntity> channels) {
        mFlowProject.setVisibility(View.VISIBLE);
        mFlowProject.setTagCheckedMode(1);
        mFlowProject.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                //第一次选中或者去掉重复选择
                if (selectedList.size() == 0) {
                    // An empty selection is stored as it is, so validateSelection will reject Next
                    // until a project is picked again.
                    selectedProjects = selectedList;
                    return;
                }
                // If the tag reported is the one already selected, the level list and its
                // selection are left alone.
                if (selectedProjects.size() > 0
                        && selectedProjects.get(0).intValue() == selectedList.get(0).intValue()) {
                    return;
                }
                // Compared with storeLevelsShown below to tell whether the level list has to
                // switch.
                boolean storeLevels = projectOptions.get(selectedList.get(0)).id == 4;
                //选中VCX项目时, 等级列表重新刷新
                if (storeLevels && !storeLevelsShown) {
                    // The project with id 4 ("VCX") uses the store level options, the id that
                    // buildLevelFlow and onClickNext test.
                    List<String> levelLabels = new ArrayList<>();
                    for (StatusEntity levelEntity : DisplayLabels.STORE_LEVEL_OPTIONS) {
                        levelLabels.add(levelEntity.status);
                    }
                    // New tags make the old level indices meaningless. The selection is therefore
                    // cleared and selectedLevels re-read from the flow, which forces the user to
                    // pick a level again.
                    levelAdapter.setTags(levelLabels);
                    mFlowLevel.clearSelection();
                    selectedLevels = mFlowLevel.getSelectList();
                } else if (!storeLevels && storeLevelsShown) {
                    //上次选中VCX项目
                    List<String> levelLabels = new ArrayList<>();
                    for (StatusEntity levelEntity : DisplayLabels.CORE_DISTRIBUTOR_OPTIONS) {
                        levelLabels.add(levelEntity.status);
                    }
                    levelAdapter.setTags(levelLabels);
                    mFlowLevel.clearSelection();
                    selectedLevels = mFlowLevel.getSelectList();
                }
                // Updated only after any swap, so the next selection is compared against the list
                // now on screen.
                storeLevelsShown = storeLevels;
                selectedProjects = selectedList;
            }
        });
        List<String> projectLabels = new ArrayList<>();
        // Channel 1 adds projects 1, 2 and 3, and channel 2 adds project 4, in channel order. For
        // example, channels [1, 2] give four tags with ids 1 to 4, while [2] gives a single tag
        // with id 4.
        for (ChannelEntity channelEntity : channels) {
            if (channelEntity.channel == 1) {
                projectOptions.add(new StatusEntity(1, "护肤彩妆"));
                projectOptions.add(new StatusEntity(2, "塑形减脂"));
                projectOptions.add(new StatusEntity(3, "伊树发品"));
            } else if(channelEntity.channel == 2){
                projectOptions.add(new StatusEntity(4, "VCX"));
            }
        }
        for (StatusEntity projectEntity : projectOptions) {
            projectLabels.add(projectEntity.status);
        }
        SelectableTagAdapter projectAdapter = new SelectableTagAdapter(projectLabels, this);
        mFlowProject.setAdapter(projectAdapter);
        projectAdapter.notifyDataSetChanged();
        // The first project tag starts selected. buildLevelFlow reads this selection back from
        // mFlowProject, so setSelect has to come before that call.
        selectedProjects = new ArrayList<Integer>(){{
            add(0);
        }};
        mFlowProject.setSelect(selectedProjects);
        buildLevelFlow();
    }

    /**
     * Its listener only records indices. The tags come from DisplayLabels.STORE_OPTIONS, and the
     * first one is preselected.
     */
    private void buildIdTypeFlow() {
        mFlowIdType.setVisibility(View.VISIBLE);
        mFlowIdType.setTagCheckedMode(1);
        mFlowIdType.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                selectedIdTypes = selectedList;
            }
        });
        List<String> idTypeLabels = new ArrayList<>();
        // Tag positions follow STORE_OPTIONS order, and onClickNext relies on that order to turn
        // an index back into an option id.
        for (StatusEntity channelEntity : DisplayLabels.STORE_OPTIONS) {
            idTypeLabels.add(channelEntity.status);
        }
        SelectableTagAdapter brandAdapter = new SelectableTagAdapter(idTypeLabels, this);
        mFlowIdType.setAdapter(brandAdapter);
        brandAdapter.notifyDataSetChanged();
        selectedIdTypes = new ArrayList<Integer>(){{
            add(0);
        }};
        mFlowIdType.setSelect(selectedIdTypes);
    }

    /**
     * Called from buildProjectFlow after the first project is preselected. Later project changes
     * swap tags through levelAdapter instead of calling this again.
     */
    private void buildLevelFlow() {
        mFlowLevel.setVisibility(View.VISIBLE);
        mFlowLevel.setTagCheckedMode(1);
        mFlowLevel.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                selectedLevels = selectedList;
            }
        });
        List<String> levelLabels = new ArrayList<>();
        // This needs a selected project and a non-empty projectOptions, or get(0) throws. Id 4
        // gets the store level options; every other project gets the distributor options.
        storeLevelsShown = projectOptions.get(mFlowProject.getSelectList().get(0)).id == 4;
        if (storeLevelsShown) {
            for (StatusEntity levelEntity : DisplayLabels.STORE_LEVEL_OPTIONS) {
                levelLabels.add(levelEntity.status);
            }
        } else {
            for (StatusEntity levelEntity : DisplayLabels.CORE_DISTRIBUTOR_OPTIONS) {
                levelLabels.add(levelEntity.status);
            }
        }
        levelAdapter = new SelectableTagAdapter(levelLabels, this);
        mFlowLevel.setAdapter(levelAdapter);
        levelAdapter.notifyDataSetChanged();
        // No level starts selected, so the user must tap one before Next gets past
        // validateSelection.
        selectedLevels = new ArrayList<Integer>(){{
        }};
        mFlowLevel.setSelect(selectedLevels);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_auth;
    }

    @Override
    public void initLayout() {
        // Fills the injected fields, presenter among them, from the app component.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @OnClick(R.id.ll_select_member)
    public void onClickSelectMember() {
        // While no members are known, a tap requests them again. With exactly one member the tap
        // does nothing, and otherwise a picker lists every member's detail text.
        if (ListUtils.isEmpty(members)) {
            presenter.loadAuthMembers(orderId, meetingApplyId, authType);
        } else if (members.size() == 1) {
            return;
        } else {
            List<String> memberDetails = new ArrayList<>();
            for (AuthMemberEntity memberEntity : members) {
                memberDetails.add(memberEntity.getMemberDetail());
            }
            PickerView.show(this, ResourceUtils.getString(R.string.project_auth_select_member), memberDetails, new PickerView.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, String text) {
                    // The picker position indexes members directly, because memberDetails was
                    // built in the same order.
                    selectedMemberIndex = position;
                    mTvSelectMember.setText(members.get(selectedMemberIndex).getMemberDetail());
                }
            });
        }
    }

    @OnClick(R.id.btn_project_auth_next)
    public void onClickNext() {
        //3个选择中有为空的提示用户
        if (!validateSelection()) {
            return;
        }
        // Project 4 takes its level from the store level options, matching the level tags that
        // buildLevelFlow shows for it.
        int projectId = projectOptions.get(selectedProjects.get(0)).id;
        // The level index is read from the list the level flow currently shows. For example,
        // project id 1 with level tag 2 reads CORE_DISTRIBUTOR_OPTIONS.get(2).id.
        int levelId = projectId != 4
                ? DisplayLabels.CORE_DISTRIBUTOR_OPTIONS.get(selectedLevels.get(0)).id
                : DisplayLabels.STORE_LEVEL_OPTIONS.get(selectedLevels.get(0)).id;
        // The id-type option with id 2 goes to an assessment screen. The exception is authType 2
        // with no customer id, where the code is created at once with a null customer. Every other
        // id type creates the code directly with customerId as given.
        if (DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id == 2) {
            if (authType == 2 && customerId == null) {
                presenter.createAuthCode(orderId, members.get(selectedMemberIndex).memberId,
                        null, projectId,
                        DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id,
                        levelId,
                        meetingApplyId, authType);
                return;
            }
            //跳转到评估界面
            AuthProjectEntity authProjectEntity = new AuthProjectEntity();
            authProjectEntity.xTOrderId = orderId;
            authProjectEntity.authMemberId = members.get(selectedMemberIndex).memberId;
            authProjectEntity.customerId = customerId;
            authProjectEntity.projectId = projectId;
            authProjectEntity.memberType = DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id;
            authProjectEntity.levelId = levelId;
            authProjectEntity.meetingMtApplyId = meetingApplyId;
            authProjectEntity.referer = authType;

            // Project 4 has its own assessment screen, and every other project uses
            // StoreAssessActivity.
            if (authProjectEntity.projectId != 4) {
                StoreAssessActivity.start(this, DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id, authProjectEntity);
            } else {
                VCXStoreAssessActivity.start(this, DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id, authProjectEntity);
            }
        } else {
            presenter.createAuthCode(orderId, members.get(selectedMemberIndex).memberId,
                    customerId, projectId,
                    DisplayLabels.STORE_OPTIONS.get(selectedIdTypes.get(0)).id,
                    levelId,
                    meetingApplyId, authType);
        }
    }

    /**
     * Checks project, id type, level and members in that order and stops at the first gap. A
     * missing selection shows a hint dialog, and missing members show a toast. Returns true only
     * when all four are non-empty.
     */
    private boolean validateSelection() {
        if (ListUtils.isEmpty(selectedProjects)) {
            IMHintDialog.newBuilder(this)
                        .setTitle(ResourceUtils.getString(R.string.main_hint))
                        .setContent(ResourceUtils.getString(R.string.project_auth_select_project))
                        .setOkText(ResourceUtils.getString(R.string.project_auth_i_see))
                        .build();
            return false;
        }

        if (ListUtils.isEmpty(selectedIdTypes)) {
            IMHintDialog.newBuilder(this)
                        .setTitle(ResourceUtils.getString(R.string.main_hint))
                        .setContent(ResourceUtils.getString(R.string.project_auth_select_id_type))
                        .setOkText(ResourceUtils.getString(R.string.project_auth_i_see))
                        .build();
            return false;
        }

        if (ListUtils.isEmpty(selectedLevels)) {
            IMHintDialog.newBuilder(this)
                        .setTitle(ResourceUtils.getString(R.string.main_hint))
                        .setContent(ResourceUtils.getString(R.string.project_auth_select_level))
                        .setOkText(ResourceUtils.getString(R.string.project_auth_i_see))
                        .build();
            return false;
        }
        if (ListUtils.isEmpty(members)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.project_auth_member_error));
            return false;
        }
        return true;
    }

    @Override
    public void showAuthMembers(List<AuthMemberEntity> members) {
        // An empty list is ignored, which leaves members and the row text unchanged.
        if (members.size() > 0) {
            this.members = members;
            mTvSelectMember.setText(members.get(0).getMemberDetail());
            // The arrow is hidden for a single member, matching onClickSelectMember, which ignores
            // the tap in that case.
            mImgSelectMember.setVisibility(members.size() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showChannels(List<ChannelEntity> channels) {
        buildProjectFlow(channels);
    }

    @Override
    public void showAuthCode(AuthCodeEntity authEntity) {
        // Adds the local order, customer and auth type before handing the entity on.
        // ProjectAuthCodeActivity uses customerId to decide whether to post refresh events.
        authEntity.xTOrderId = orderId;
        authEntity.customerId = customerId;
        authEntity.referer = authType;
        ProjectAuthCodeActivity.launch(this, authEntity);
        // This screen closes as soon as the code screen has been started.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProjectAuthGetCodeEvent event){
        this.finish();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Turns on event bus use for this screen; onEventMainThread is its only subscriber method.
        return true;
    }

    /**
     * The ids are stored as extras and start this screen. In initContentView a null or 0 order,
     * customer or meeting id becomes null, while memberId stays 0.
     */
    public static void launch(Context context, int authType, Long orderId, Long memberId, Long customerId, Long meetingApplyId){
        Intent intent = new Intent(context, ProjectAuthActivity.class);
        intent.putExtra(KEY_AUTH_TYPE, authType);
        intent.putExtra(KEY_XT_ORDER_ID, orderId);
        intent.putExtra(KEY_XT_ORDER_ID, orderId);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_MEETING_MT_APPLY_ID, meetingApplyId);
        context.startActivity(intent);
    }
}
