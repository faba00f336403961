/*
 * Handles the page reached after scanning a group QR code, from the scanned payload to opening the
 * group chat. initData parses the payload, drops incomplete or week-old codes and asks the
 * presenter for group info. The presenter replies through the GroupDetailsContract.View methods.
 * If the user is not in the group, showGroupInfo shows the group card, and the join button calls
 * updateGroup; its success loads group details. If the user is already in the group, details load
 * at once. onGroupDetailsLoaded caches the details, posts IMAddGroupEvent, opens IMChatActivity
 * and finishes this page.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupInfoEntity;
import com.lansanex.oa.xt.data.entity.IMGroupScanDataEntity;
import com.lansanex.oa.xt.data.event.IMAddGroupEvent;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;

import unnamed.AppEventBusProvider;
import unnamed.GroupDetailsContract;
import unnamed.ActivityComponentImpl;
import unnamed.GroupDetailsPresenter;
import unnamed.ImageRequestBuilder;
import unnamed.ImageLoadCallback;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.GroupCache;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.TransformOption;
import unnamed.UserManager;

/**
 * IM群聊二维码扫码后，确认参加群聊
 */
public class IMConfirmIntoGroupActivity extends BaseMvpActivity<GroupDetailsPresenter> implements GroupDetailsContract.View {
    /**
     * Computed as the int 604800 (7*24*60*60), then multiplied by 1000L, giving 604,800,000 ms as
     * a long.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Intent extra key; its value is a JSON string that initData parses into
     * IMGroupScanDataEntity.
     */
    public static final String KEY_GROUP_DATA = "key_group_data";
    /**
     * Set only in initData; the join button and onUpdateGroupSuccess read it later, and both run
     * only after it passed validation.
     */
    private IMGroupScanDataEntity scanData;

    private View contentLayout;
    private TextView groupNameView;
    private View internalGroupView;
    private TextView memberCountView;
    private ImageView groupAvatarView;

    @Override
    public void initContentView() {
        super.initContentView();

        contentLayout = findViewById(R.id.ll_content_layout);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        internalGroupView = findViewById(R.id.tv_internal_group);
        memberCountView = (TextView) findViewById(R.id.tv_group_member_count);
        groupAvatarView = (ImageView) findViewById(R.id.iv_group_avatar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 群信息加载完成前隐藏内容
        contentLayout.setVisibility(View.GONE);

        scanData = JsonUtils.fromJson(getIntent().getStringExtra(KEY_GROUP_DATA), IMGroupScanDataEntity.class);
        // A null parse result or an empty group or inviter id shows a toast and finishes; the
        // return keeps the presenter from being called with bad data.
        if (scanData == null || TextUtils.isEmpty(scanData.hxGroupId) || TextUtils.isEmpty(scanData.inviterHxUserId)) {
            ToastUtils.show(R.string.im_group_scan_data_error_hint);
            finish();
            return;
        }

        // 二维码过期提示（1周过期时间）
        if (scanData.createTime + ONE_WEEK_MILLIS < System.currentTimeMillis()) {
            // Example: with createTime 1,000,000,000,000 the code expires once the clock passes
            // 1,000,604,800,000. The dialog cannot be cancelled, so confirming is the only way out
            // and it finishes the page; group info is never requested.
            IMHintDialog.newBuilder(this)
                    .setTitle(ResourceUtils.getString(R.string.main_hint))
                    .setContent(ResourceUtils.getString(R.string.im_group_qr_code_invalid_hint))
                    .setOkText(ResourceUtils.getString(R.string.main_i_know))
                    .setCancelable(false)
                    .setConfirmListener(new IMHintDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).build();
            return;
        }

        // The presenter answers through showGroupInfo.
        presenter.loadGroupInfo(scanData.hxGroupId);
    }

    @Override
    public void showGroupInfo(IMGroupInfoEntity groupInfo) {
        // 未在群内时展示群信息，已在群内则加载群详情后直接进入聊天
        if (groupInfo.isInGroup == 0) {
            contentLayout.setVisibility(View.VISIBLE);

            groupNameView.setText(groupInfo.groupName);
            // Only groupType 1 shows the internal-group label; every other value hides it.
            internalGroupView.setVisibility(groupInfo.groupType == 1 ? View.VISIBLE : View.GONE);
            memberCountView.setText(String.format(getString(R.string.im_already_select_count_format), groupInfo.groupUserNumber));

            loadGroupAvatars(groupInfo);
        } else {
            // Skips the join step; onGroupDetailsLoaded then opens the chat directly.
            presenter.loadGroupDetails(groupInfo.hxGroupId);
        }
    }

    /**
     * A null info or an empty header URL list gives the default avatar. Otherwise the URLs become
     * an array and are drawn as one 180-size composite image with gap 2 on the group background
     * colour.
     */
    private void loadGroupAvatars(IMGroupInfoEntity groupInfo) {
        if (groupInfo == null || ListUtils.isEmpty(groupInfo.groupUserHeaderUrl)) {
            groupAvatarView.setImageResource(R.drawable.ic_default_avatar);
            return;
        }

        ImageRequestBuilder.with(this)
                .setOption(new TransformOption())
                .setSize(180)
                .setGap(2)
                .setBackgroundColor(ResourceUtils.getColor(R.color.group_avatar_bg_color))
                .setUrls(groupInfo.groupUserHeaderUrl.toArray(new String[groupInfo.groupUserHeaderUrl.size()]))
                .setCallback(new ImageLoadCallback() {
                    // Nothing happens on start, so the view keeps its current image until
                    // onComplete delivers the bitmap.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap, String uri) {
                        groupAvatarView.setImageBitmap(bitmap);
                    }
                }).load();
    }

    /**
     * Reached in two cases: the user was already a member, or updateGroup has just succeeded.
     */
    @Override
    public void onGroupDetailsLoaded(IMGroupDetailsEntity groupDetails) {
        // 保存至缓存
        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);

        // 去到聊天界面
        IMGroupEntity groupEntity = new IMGroupEntity();
        // Only these five fields are copied into the entity carried by IMAddGroupEvent.
        groupEntity.groupId = groupDetails.groupId;
        groupEntity.hxGroupId = groupDetails.hxGroupId;
        groupEntity.groupName = groupDetails.groupName;
        groupEntity.groupType = groupDetails.groupType;
        groupEntity.groupUserNum = groupDetails.groupUserNum;

        // 通知会话列表，数据已改变
        AppEventBusProvider.getBus().post(new IMAddGroupEvent(groupEntity));

        // The "userId" extra carries the group id here, with chatType 2. Finishing afterwards
        // means Back from the chat does not return to this page.
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", groupDetails.hxGroupId);
        startActivity(intent);
        finish();
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void closePage() {
        finish();
    }

    public void onClickIntoGroupChat(View view) {
        // Sends the current IM user id, the scanned group id and the inviter id; success comes
        // back through onUpdateGroupSuccess.
        presenter.updateGroup(UserManager.getInstance().getImUserId(), scanData.hxGroupId, scanData.inviterHxUserId);
    }

    @Override
    public void onUpdateGroupSuccess() {
        // After the join is recorded, details are loaded so onGroupDetailsLoaded can open the
        // chat.
        presenter.loadGroupDetails(scanData.hxGroupId);
    }


    @Override
    public void initLayout() {
        // Builds the activity component from the application component and injects this activity's
        // dependencies.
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
    public int getLayoutId() {
        return R.layout.activity_im_confirm_into_group;
    }
}
