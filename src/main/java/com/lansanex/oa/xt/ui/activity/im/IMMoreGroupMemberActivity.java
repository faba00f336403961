/*
 * Shows every member of a group in a five-column grid, followed by an add cell and, for the group
 * owner only, a remove cell. The group details are taken from DataCache in initData, so the caller
 * must put them under GROUP_DETAILS_KEY before starting this screen. Tapping the add or remove
 * cell opens the matching screen, passing the member list through DataCache. Their results, under
 * codes 130 and 140, go to the presenter, whose callbacks dissolveGroup, onGroupDetailsUpdated and
 * onMembersRemoved refresh the cache and redraw the grid through showMembers.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.ui.adapter.IMGroupMemberAdapter;
import com.lansanex.oa.xt.ui.view.SpaceItemDecoration;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.DataCache;
import unnamed.GroupCache;
import unnamed.ImGroupDetailsContract;
import unnamed.ImGroupDetailsPresenter;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserManager;

/**
 *
 * 更多群成员界面
 */

public class IMMoreGroupMemberActivity extends BaseMvpActivity<ImGroupDetailsPresenter> implements ImGroupDetailsContract.ImGroupDetailsView {

    /**
     * Read with take in initData, which removes the entry, so the caller must put it again before
     * each launch.
     */
    public static final String GROUP_DETAILS_KEY = "key_group_details";
    public static final int REQUEST_CODE_MEMBERS = 133;

    private RecyclerView recyclerView;
    private IMGroupMemberAdapter memberAdapter;

    /**
     * The current group snapshot. It is replaced in onGroupDetailsUpdated and edited in place in
     * onMembersRemoved.
     */
    private IMGroupDetailsEntity groupDetails;

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_more_group_member;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_chat_details))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        groupDetails = (IMGroupDetailsEntity) DataCache.getInstance()
                .take(GROUP_DETAILS_KEY);

        showMembers(groupDetails);
    }

    private void showMembers(IMGroupDetailsEntity entity) {
        // Ownership is decided by comparing the group owner's user id with the signed-in user's
        // crmUserId.
        boolean isGroupOwner = (entity.groupOwnerUserId ==
                UserManager.getInstance().getUser().imHxUserEntity.crmUserId);
        // Works on a copy, so the extra action cells never end up in
        // groupDetails.groupMemberEntities, which is passed on to the add and remove screens.
        List<IMGroupMemberEntity> memberEntities =
                new ArrayList<>(entity.groupMemberEntities);
        // extra cell for adding members
        IMGroupMemberEntity addEntity = new IMGroupMemberEntity(1);
        memberEntities.add(addEntity);

        if (isGroupOwner) {
            // extra cell for removing members, owner only
            IMGroupMemberEntity removeEntity = new IMGroupMemberEntity(2);
            memberEntities.add(removeEntity);
        }

        // The grid is set up only on the first call. Later calls just swap the data, so the item
        // decoration is not added a second time.
        if (memberAdapter == null) {
            memberAdapter = new IMGroupMemberAdapter();
            memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onMemberClick(position);
                }
            });

            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            recyclerView.addItemDecoration(new SpaceItemDecoration(ResourceUtils.getDimensionPixelSize(R.dimen.dimen_15dp),
                    1));
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(memberAdapter);
        }

        memberAdapter.setNewData(memberEntities);
    }

    private void onMemberClick(int position) {
        IMGroupMemberEntity memberEntity = memberAdapter.getItem(position);
        // The add and remove screens get the real member list, without the action cells, through
        // DataCache, and return their picks under result codes 130 and 140.
        if (memberEntity != null && memberEntity.groupMemberStatus == 1) {
            Intent intent = new Intent(IMMoreGroupMemberActivity.this, IMGroupAddMemberActivity.class);
            DataCache.getInstance().put("key_group_member_list",
                    groupDetails.groupMemberEntities);
            startActivityForResult(intent, 130);
        } else if (memberEntity != null && memberEntity.groupMemberStatus == 2) {
            Intent intent = new Intent(IMMoreGroupMemberActivity.this, IMGroupRemoveMemberActivity.class);
            DataCache.getInstance().put("key_group_member_list",
                    groupDetails.groupMemberEntities);
            startActivityForResult(intent, 140);
        } else if (memberEntity != null) {
            // Tapping your own cell opens your own details screen. Otherwise the cached group data
            // decides whether a member is shown as a colleague or as a customer.
            if (StringUtils.equals(memberEntity.hxUserId, UserManager.getInstance().getImUserId())) {
                startActivity(new Intent(IMMoreGroupMemberActivity.this, IMXTTeacherDetailsActivity.class));
                return;
            }

            if (GroupCache.getInstance().isColleague(memberEntity.hxUserId)) {
                Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
                intent.putExtra("key_hx_user_id", memberEntity.hxUserId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IMGroupCustomerDetailsActivity.class);
                intent.putExtra("key_hx_user_id",
                        memberEntity.hxUserId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void dissolveGroup() {
        // Reloads the group details. The fresh copy arrives in onGroupDetailsUpdated.
        presenter.loadGroupDetails(groupDetails.hxGroupId);
    }

    @Override
    public void onGroupDetailsUpdated(IMGroupDetailsEntity entity) {
        // The new details replace the snapshot, update the cache and redraw the grid.
        groupDetails = entity;
        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
        showMembers(entity);
    }

    @Override
    public void onMembersRemoved(String removeIds) {
        // Splits the comma-joined ids. For example, "a,b" removes the members whose hxUserId is a
        // or b. If the member list is empty, nothing is changed or redrawn.
        List<String> removeIdList = Arrays.asList(removeIds.split(","));

        List<IMGroupMemberEntity> removeMemberEntities = new ArrayList<>();

        if (!ListUtils.isEmpty(groupDetails.groupMemberEntities)) {
            for (IMGroupMemberEntity entity : groupDetails.groupMemberEntities) {
                if (removeIdList.contains(entity.hxUserId)) {
                    removeMemberEntities.add(entity);
                }
            }

            groupDetails.groupMemberEntities.removeAll(removeMemberEntities);
            GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
            showMembers(groupDetails);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode. Added ids are sent with the group id and the user's own IM id,
        // while removed ids are sent with the group id and the owner id.
        if (resultCode == 130 &&
                data != null) {
            String addIds = data.getStringExtra("key_add_member_id");

            presenter.dissolveGroup(addIds, groupDetails.hxGroupId,
                    UserManager.getInstance().getImUserId());
        } else if (resultCode == 140
                && data != null) {
            String removeIds = data.getStringExtra("key_remove_member_id");

            presenter.updateGroup(removeIds, groupDetails.hxGroupId,
                    groupDetails.groupOwnerId);
        }
    }
}
