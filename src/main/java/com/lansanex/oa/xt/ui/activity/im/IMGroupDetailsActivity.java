/*
 * Settings screen for one group chat, keyed by the group id from the launching intent. initData
 * either shows the GroupCache copy and asks the presenter for a refresh, or hides the content and
 * loads from the server. Presenter callbacks (onGroupDetailsLoaded, updateGroupName,
 * removeMembers, sendAtAllNotice and others) update the shared groupDetails field, save it back to
 * GroupCache and re-render through bindGroupDetails. The member grid's add and remove tiles start
 * child activities, and their results in onActivityResult become presenter calls. The pin switch
 * keeps its state in a CacheManager list and the do-not-disturb switch in ImChatManager. Leaving
 * or disbanding deletes the local conversation, posts IMExitGroupEvent, drops the cache entry and
 * finishes.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.kyleduo.switchbutton.SwitchButton;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;
import com.lansanex.oa.xt.data.event.IMChatListSelectionEvent;
import com.lansanex.oa.xt.data.event.IMExitGroupEvent;
import com.lansanex.oa.xt.data.event.IMGroupNameChangeEvent;
import com.lansanex.oa.xt.data.event.IMRefreshGroupListEvent;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;
import com.lansanex.oa.xt.ui.adapter.IMGroupMemberAdapter;
import com.lansanex.oa.xt.ui.dialog.IMGroupAnnouncementDialog;
import com.lansanex.oa.xt.ui.dialog.IMGroupConfirmDialog;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.dialog.IMModifyGroupAnnouncementDialog;
import com.lansanex.oa.xt.ui.dialog.IMModifyGroupNameDialog;
import com.lansanex.oa.xt.ui.view.SpaceItemDecoration;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.CacheManager;
import unnamed.CollectionUtils;
import unnamed.DataCache;
import unnamed.GroupCache;
import unnamed.GroupDetailsContract;
import unnamed.GroupDetailsPresenter2;
import unnamed.ImChatManager;
import unnamed.ImInfoHelper;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class IMGroupDetailsActivity extends BaseMvpActivity<GroupDetailsPresenter2> implements GroupDetailsContract.GroupDetailsView {

    public static final int PAGE_ID = 141;
    public static final int MAX_PREVIEW_MEMBER_COUNT = 14;
    /**
     * Intent中的key
     */
    public static final String KEY_HX_GROUP_ID = "key_hx_group_id";

    private View contentLayout;
    private RecyclerView memberRecyclerView;
    private View lookMoreMembersButton;
    private TextView groupChatName;
    private TextView groupAnnouncement;
    private View announcementNotSettingView;
    private View disbandGroupButton;
    private SwitchButton toppingSwitch;
    private SwitchButton avoidanceSwitch;

    /**
     * 群成员
     */
    private IMGroupMemberAdapter memberAdapter;
    /**
     * 环信群组id
     */
    private String hxGroupId;
    /**
     * 群聊详情
     */
    private IMGroupDetailsEntity groupDetails;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_chat_details))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_details;
    }

    @Override
    public void initContentView() {
        super.initContentView();

        contentLayout = findViewById(R.id.ll_content_layout);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        lookMoreMembersButton = findViewById(R.id.btn_look_more_group_member);
        groupChatName = (TextView) findViewById(R.id.tv_group_chat_name);
        groupAnnouncement = (TextView) findViewById(R.id.tv_group_announcement);
        announcementNotSettingView = findViewById(R.id.tv_group_announcement_not_setting);
        disbandGroupButton = findViewById(R.id.btn_disband_group);
        toppingSwitch = (SwitchButton) findViewById(R.id.topping_chat_switch_button);
        avoidanceSwitch = (SwitchButton) findViewById(R.id.message_avoidance_switch_button);
    }

    @Override
    public void initListener() {
        super.initListener();
        toppingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The pinned list under "key_topping_username" is read, changed and written back
                // whole. The contains check keeps a switch-on from adding the id twice.
                // IMRefreshMessagePageEvent lets the message page redraw with the new pin state.
                List<String> hxUserIdList = CacheManager.getInstance().getStringList("key_topping_username");
                if (isChecked && !hxUserIdList.contains(hxGroupId)) {
                    hxUserIdList.add(hxGroupId);
                } else {
                    hxUserIdList.remove(hxGroupId);
                }

                CacheManager.getInstance().putStringList("key_topping_username", hxUserIdList);
                AppEventBusProvider.getBus().post(new IMRefreshMessagePageEvent());
            }
        });
        avoidanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Do-not-disturb lives in ImChatManager; initData reads the initial switch state
                // back with isGroupNotNotified.
                if (isChecked) {
                    ImChatManager.getInstance().addNotNotifiedGroup(hxGroupId);
                } else {
                    ImChatManager.getInstance().removeNotNotifiedGroup(hxGroupId);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        hxGroupId = getIntent().getStringExtra(KEY_HX_GROUP_ID);

        IMGroupDetailsEntity groupDetails = GroupCache.getInstance().getGroupDetails(hxGroupId);
        // Without a cached copy, the screen stays hidden until the presenter delivers
        // onGroupDetailsLoaded. With a cached copy, the refresh is requested and the local data is
        // bound at once, so the screen is filled without waiting for the server.
        if (groupDetails == null) {
            contentLayout.setVisibility(View.GONE);
            presenter.loadGroupDetails(hxGroupId);
        } else {
            /**
             * 先使用本地保存的数据显示
             * 再从服务端刷新群聊详情
             */
            presenter.refreshGroupDetails(hxGroupId);
            bindGroupDetails(groupDetails);
        }
        //加载置顶开关的状态
        if (CacheManager.getInstance().getStringList("key_topping_username").contains(hxGroupId)) {
            toppingSwitch.setCheckedImmediately(true);
        }
        //加载免打扰开关的状态
        avoidanceSwitch.setCheckedImmediately(ImChatManager.getInstance().isGroupNotNotified(hxGroupId));
    }

    @Override
    public void onGroupDetailsLoaded(IMGroupDetailsEntity imGroupDetailsEntity) {
        contentLayout.setVisibility(View.VISIBLE);
        groupDetails = imGroupDetailsEntity;
        // Saved under the entity's own hxGroupId, so the next visit takes the cached branch of
        // initData.
        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);

        bindGroupDetails(groupDetails);
    }

    private void bindGroupDetails(IMGroupDetailsEntity groupDetails) {
        this.groupDetails = groupDetails;

        // Owner status compares the group's owner user id with the current user's crmUserId. It
        // drives the remove tile, the preview size and the disband button.
        boolean isOwner = groupDetails.groupOwnerUserId ==
                UserManager.getInstance().getUser().imHxUserEntity.crmUserId;

        // Owners see one fewer member to make room for the remove tile, so the grid tops out at 15
        // cells, three rows of five. Example: with 20 members an owner gets 13 members plus the
        // add and remove tiles, and the more button is shown. With 10 members a non-owner gets all
        // 10 plus the add tile.
        int previewMembersCount = isOwner ? 13: 14;

        //控制最多显示的群成员数量
        List<IMGroupMemberEntity> memberEntities;
        if (groupDetails.groupMemberEntities.size() > previewMembersCount) {
            // The sublist is copied because subList is a view. Adding the tiles to it would
            // otherwise insert them into groupDetails.groupMemberEntities itself.
            memberEntities = new ArrayList<>(groupDetails.groupMemberEntities.subList(0, previewMembersCount));
        } else {
            // An empty member list still produces a grid containing just the tiles.
            if (!CollectionUtils.isEmpty(groupDetails.groupMemberEntities)) {
                memberEntities = new ArrayList<>(groupDetails.groupMemberEntities);
            } else {
                memberEntities = new ArrayList<>();
            }
        }

        //最后添加加号按钮
        memberEntities.add(new IMGroupMemberEntity(1));
        if (isOwner) {
            //如果是群主，显示减号按钮
            memberEntities.add(new IMGroupMemberEntity(2));
        }

        // bindGroupDetails runs many times, so the adapter, layout manager and decoration are set
        // up once. Adding SpaceItemDecoration on every call would stack the spacing.
        if (memberAdapter == null) {
            memberAdapter = new IMGroupMemberAdapter();
            memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    handleMemberClick(position);
                }
            });

            memberRecyclerView.setNestedScrollingEnabled(true);
            memberRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            memberRecyclerView.addItemDecoration(new SpaceItemDecoration(ResourceUtils.getDimen(R.dimen.dimen_15dp), 1));
            memberRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            memberRecyclerView.setAdapter(memberAdapter);
        }
        // Replaces the whole list each time, so the tiles are rebuilt rather than appended twice.
        memberAdapter.setNewData(memberEntities);

        // Compares the full member count, not the preview list that now includes the tiles.
        lookMoreMembersButton.setVisibility(groupDetails.groupMemberEntities.size() > previewMembersCount ?
                View.VISIBLE: View.GONE);

        refreshGroupNameView();

        // A missing notice and a notice with empty content both show the "not set" placeholder.
        if (groupDetails.imGroupNoticeModel == null || TextUtils.isEmpty(groupDetails.imGroupNoticeModel.content)) {
            announcementNotSettingView.setVisibility(View.VISIBLE);
            groupAnnouncement.setVisibility(View.GONE);
        } else {
            announcementNotSettingView.setVisibility(View.GONE);
            groupAnnouncement.setVisibility(View.VISIBLE);
            groupAnnouncement.setText(groupDetails.imGroupNoticeModel.content);
        }

        disbandGroupButton.setVisibility(isOwner ? View.VISIBLE: View.GONE);
    }

    /**
     * 处理群成员列表的点击
     */
    private void handleMemberClick(int position) {
        // The position indexes the list passed to setNewData, so the trailing positions are the
        // add and remove tiles.
        IMGroupMemberEntity memberModel = (IMGroupMemberEntity) memberAdapter.getItem(position);
        if (memberModel != null && memberModel.groupMemberStatus == 1) {
            //点击添加按钮
            Intent intent = new Intent(this, IMGroupAddMemberActivity.class);
            // The full member list goes through DataCache rather than the intent. onActivityResult
            // matches these flows by resultCode 130 and 140, so the child activities must return
            // those values as result codes.
            DataCache.getInstance().put("key_group_member_list", groupDetails.groupMemberEntities);
            startActivityForResult(intent, 130);
        } else if (memberModel != null && memberModel.groupMemberStatus == 2) {
            //点击移除按钮
            Intent intent = new Intent(this, IMGroupRemoveMemberActivity.class);
            DataCache.getInstance().put("key_group_member_list", groupDetails.groupMemberEntities);
            startActivityForResult(intent, 140);
        } else if (memberModel != null) {
            /**
             * 跳转到讯通老师详情
             */
            if (StringUtils.isEqual(memberModel.hxUserId, UserManager.getInstance().getImUserId())) {
                startActivity(new Intent(this, IMXTTeacherDetailsActivity.class));
            } else if (ImInfoHelper.getInstance().isColleague(memberModel.hxUserId)) {
                Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
                intent.putExtra("key_hx_user_id", memberModel.hxUserId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IMGroupCustomerDetailsActivity.class);
                intent.putExtra(IMGroupCustomerDetailsActivity.KEY_HX_USER_ID, memberModel.hxUserId);
                startActivity(intent);
            }
        }
    }

    /**
     * 点击更多成员按钮
     */
    public void onClickMoreGroupMember(View view) {
        Intent intent = new Intent(this, IMMoreGroupMemberActivity.class);
        // The whole groupDetails object is shared through DataCache. On return, requestCode 133
        // makes this screen re-read GroupCache and refresh.
        DataCache.getInstance().put("key_group_details", groupDetails);
        startActivityForResult(intent, 133);
    }

    /**
     * 点击修改群聊名称
     */
    public void onClickModifyGroupName(View view) {
        // The dialog is prefilled only when the group has an explicit name. Submitting sends a
        // rename only if there was no name or the text changed. Example: with name "A", submitting
        // "A" does nothing, while with no name any submission renames.
        final String groupName = ImInfoHelper.getInstance().getGroupName(hxGroupId, false);
        final boolean hasName = ImInfoHelper.getInstance().hasGroupName(hxGroupId);
        IMModifyGroupNameDialog.newBuilder(this)
                .setName(hasName? groupName: "")
                .setSubmitListener(new IMModifyGroupNameDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String name) {
                        if (!hasName || !groupName.equals(name)) {
                            presenter.renameGroup(name, groupDetails.groupId);
                        }
                    }
                })
                .build();
    }

    @Override
    public void updateGroupName(String name) {
        // Presenter callback after a successful rename. It updates the field, persists it, redraws
        // the name and tells the group list to refresh.
        groupDetails.groupName = name;
        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
        refreshGroupNameView();
        AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent());
    }

    /**
     * 点击二维码按钮
     */
    public void onClickGroupQRCode(View view) {
        try {
            Intent intent = new Intent(this, IMGroupQRCodeActivity.class);
            // The QR payload carries the group id, the current time in milliseconds and the
            // inviting user's IM id. The try block is needed because JSONObject.put declares
            // JSONException.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hxGroupId", groupDetails.hxGroupId);
            jsonObject.put("createTime", System.currentTimeMillis());
            jsonObject.put("inviterHxUserId", UserManager.getInstance().getImUserId());
            intent.putExtra("key_group_info", jsonObject.toString());
            intent.putExtra("key_group_name", groupDetails.groupName);
            intent.putExtra(IMGroupDetailsActivity.KEY_HX_GROUP_ID, hxGroupId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击群公告，显示公告Dialog
     */
    public void onClickGroupAnnouncement(View view) {
        // With an existing notice, the dialog shows it and allows editing only for the owner.
        // Without one, the owner goes straight to editing and others get a no-permission hint.
        boolean isOwner = groupDetails.groupOwnerUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId;
        if (groupDetails.imGroupNoticeModel != null && !TextUtils.isEmpty(groupDetails.imGroupNoticeModel.content)) {
            IMGroupAnnouncementDialog.newBuilder(this)
                    .setNotice(groupDetails.imGroupNoticeModel)
                    .setEditable(isOwner)
                    .setEditListener(new IMGroupAnnouncementDialog.EditListener() {
                        @Override
                        public void onEdit() {
                            showModifyAnnouncementDialog();
                        }
                    })
                    .build();
        } else {
            /**
             * 没有设置公告的情况, 群主跳转到发布公告的界面
             */
            if (isOwner) {
                showModifyAnnouncementDialog();
            } else {
                IMHintDialog.newBuilder(this)
                        .setTitle(ResourceUtils.getString(R.string.main_hint))
                        .setContent(ResourceUtils.getString(R.string.im_group_announcement_not_permission_hint))
                        .setOkText(ResourceUtils.getString(R.string.main_i_know))
                        .build();
            }
        }
    }

    private void showModifyAnnouncementDialog() {
        IMModifyGroupAnnouncementDialog.newBuilder(this)
                .setContent(groupAnnouncement.getText().toString())
                .setSubmitListener(new IMModifyGroupAnnouncementDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        if (!groupAnnouncement.getText().toString().equals(content)) {
                            presenter.updateGroupNotice(groupDetails.groupId, content);
                        }
                    }
                })
                .build();
    }

    @Override
    public void sendAtAllNotice(String content) {
        // The group text message is prefixed with the at-all string, and the "em_at_list"
        // attribute set to "ALL" marks it as mentioning everyone.
        EMMessage message = EMMessage.createTxtSendMessage(ResourceUtils.getString(R.string.im_at_all_group_notice) +
                content, hxGroupId);
        message.setAttribute("em_at_list", "ALL");
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Local notice content is updated only when a notice model already exists; the views are
        // updated either way.
        if (groupDetails.imGroupNoticeModel != null) {
            groupDetails.imGroupNoticeModel.content = content;
        }
        announcementNotSettingView.setVisibility(View.GONE);
        groupAnnouncement.setVisibility(View.VISIBLE);
        groupAnnouncement.setText(content);

        presenter.clearUnreadAtAll(groupDetails.hxGroupId);

        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
    }

    @Override
    public void updateGroupNotice(IMGroupNoticeEntity noticeModel) {
        // Only stores a non-empty notice in memory and cache; it does not touch the announcement
        // views.
        if (noticeModel != null && !TextUtils.isEmpty(noticeModel.content)) {
            groupDetails.imGroupNoticeModel = noticeModel;
            GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
        }
    }

    /**
     * 点击聊天文件
     */
    public void onClickChatFile(View view) {
        Intent intent = new Intent(this, IMChatFileActivity.class);
        intent.putExtra("userId", hxGroupId);
        // chatType 2 marks hxGroupId as a group conversation; the same pair is passed to the
        // picture/video and history screens.
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    /**
     * 点击图片/视频
     */
    public void onClickChatPictureVideo(View view) {
        Intent intent = new Intent(this, IMChatPictureVideoActivity.class);
        intent.putExtra("userId", hxGroupId);
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    /**
     * 点击聊天记录
     */
    public void onClickChatRecord(View view) {
        // 跳转到聊天记录查询
        Intent intent = new Intent(this, IMChatHistorySearchActivity.class);
        intent.putExtra("userId", hxGroupId);
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }


    /**
     * 点击清空聊天记录
     */
    public void onClickClearHistory(View view) {
        IMGroupConfirmDialog.newBuilder(this)
                .setTitle(ResourceUtils.getString(R.string.im_clear_group_chat_record_title))
                .setContent(ResourceUtils.getString(R.string.im_clear_group_chat_record_content))
                .setCancelText(ResourceUtils.getString(R.string.im_clear_group_chat_record_cancel))
                .setOkText(ResourceUtils.getString(R.string.im_clear_group_chat_record_confirm))
                .setConfirmListener(new IMGroupConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The final true asks the SDK to create the conversation if it does not
                        // exist. Only the local messages are cleared, and the toast follows.
                        EMConversation conversation = EMClient.getInstance().chatManager().
                                getConversation(hxGroupId, EMConversation.EMConversationType.GroupChat, true);
                        if (conversation != null) {
                            conversation.clearAllMessages();
                            ToastUtils.showToast(R.string.im_clear_group_chat_record_success);
                        }
                    }
                })
                .build();
    }

    /**
     * 点击删除并退出群聊
     */
    public void onClickGroupDeleteAndExit(View view) {
        IMGroupConfirmDialog.newBuilder(this)
                .setTitle(ResourceUtils.getString(R.string.im_group_exit_group_title))
                .setContent(ResourceUtils.getString(R.string.im_group_exit_group_title_content))
                .setCancelText(ResourceUtils.getString(R.string.im_clear_group_chat_record_cancel))
                .setOkText(ResourceUtils.getString(R.string.im_group_exit_group_ok))
                .setConfirmListener(new IMGroupConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.exitGroup(groupDetails.groupId);
                    }
                })
                .build();
    }

    @Override
    public void onExitGroup() {
        /**
         * 删除会话并退出群聊
         */
        EMClient.getInstance().chatManager().deleteConversation(hxGroupId, true);
        //刷新群列表
        AppEventBusProvider.getBus().post(new IMExitGroupEvent(hxGroupId));
        GroupCache.getInstance().removeGroup(hxGroupId);
        finish();
    }

    /**
     * 点击解散群聊
     */
    public void onClickDisbandGroup(View view) {
        IMGroupConfirmDialog.newBuilder(this)
                .setTitle(ResourceUtils.getString(R.string.im_group_dismiss_group_title))
                .setContent(ResourceUtils.getString(R.string.im_group_dismiss_group_content))
                .setCancelText(ResourceUtils.getString(R.string.im_clear_group_chat_record_cancel))
                .setOkText(ResourceUtils.getString(R.string.im_group_dismiss_group_ok))
                .setConfirmListener(new IMGroupConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Disbanding passes groupOwnerId, which is a different field from the
                        // groupOwnerUserId used for the owner check.
                        presenter.dissolveGroup(groupDetails.groupOwnerId, hxGroupId);
                    }
                })
                .build();
    }

    @Override
    public void onGroupDisbanded() {
        EMClient.getInstance().chatManager().deleteConversation(hxGroupId, true);
        AppEventBusProvider.getBus().post(new IMExitGroupEvent(hxGroupId));
        GroupCache.getInstance().removeGroup(hxGroupId);
        finish();
    }

    @Override
    public void removeMembers(String hxUserIds) {
        // hxUserIds is comma-separated; for example "a,b" removes members whose hxUserId is "a" or
        // "b". Matches are collected first and removed afterwards, which avoids modifying the list
        // while iterating it. With an empty member list nothing is saved or rebound.
        List<String> removeUserIdList = Arrays.asList(hxUserIds.split(","));

        //从移除的userIdList中找出本地对应的移除模型
        List<IMGroupMemberEntity> removeMemberModels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(groupDetails.groupMemberEntities)) {
            for (IMGroupMemberEntity entity: groupDetails.groupMemberEntities) {
                if (removeUserIdList.contains(entity.hxUserId)) {
                    removeMemberModels.add(entity);
                }
            }
            groupDetails.groupMemberEntities.removeAll(removeMemberModels);
            GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
            bindGroupDetails(groupDetails);
        }
    }

    @Override
    public void loadGroupDetails() {
        // View callback that simply re-requests the server copy for this group.
        presenter.refreshGroupDetails(hxGroupId);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getBackgroundRes() {
        return R.color.white;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two branches test resultCode; the 133 branch tests requestCode.
        if (resultCode == 130 && data != null) {
            //点击添加按钮
            String hxUserIds = data.getStringExtra("key_add_member_id");
            presenter.addMembers(hxUserIds, hxGroupId, UserManager.getInstance().getImUserId());
        } else if (resultCode == 140 && data != null) {
            //点击移除按钮
            String hxUserIds = data.getStringExtra("key_remove_member_id");
            presenter.kickMembers(hxUserIds, hxGroupId, groupDetails.groupOwnerId);
        } else if (requestCode == 133) {
            //从群成员页面返回
            groupDetails = GroupCache.getInstance().getGroupDetails(hxGroupId);
            bindGroupDetails(groupDetails);
            /**
             * 从服务端刷新群聊详情
             */
            presenter.refreshGroupDetails(hxGroupId);
        }
    }

    /**
     * 刷新群聊名称相关View
     */
    private void refreshGroupNameView() {
        // The title comes from ImInfoHelper rather than groupDetails.groupName. A group without an
        // explicit name shows the "not set" string.
        final String groupName = ImInfoHelper.getInstance().getGroupName(hxGroupId, false);
        final boolean hasName = ImInfoHelper.getInstance().hasGroupName(hxGroupId);
        groupChatName.setText(!hasName ? ResourceUtils.getString(R.string.im_group_not_setting): groupName);
    }

    /**
     * 选择聊天记录，返回到聊天界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMChatListSelectionEvent event) {
        // Choosing a record in chat-list selection closes this screen so the user lands back in
        // the chat.
        finish();
    }

    /**
     * 群聊名称改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMGroupNameChangeEvent event) {
        // Skipped when the group is no longer in GroupCache, for example after exit or disband
        // removed it.
        if (GroupCache.getInstance().getGroupDetails(hxGroupId) != null) {
            refreshGroupNameView();
        }
    }
}
