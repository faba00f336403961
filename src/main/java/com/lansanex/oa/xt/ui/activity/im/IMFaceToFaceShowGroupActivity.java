/*
 * Shows the four-character code of a face-to-face group and a grid of the people who have joined
 * it, and asks the server for the group state every two seconds. The caller puts an
 * IMFaceToFaceCreateGroupEntity into DataCache, and initData takes it out. Each poll calls the
 * presenter's createGroup, and the answer comes back through showGroupUsers, which replaces the
 * grid data. Tapping into the chat calls joinGroup; openGroupChat then posts events, opens the
 * chat screen and finishes. onDestroy stops polling and calls quitGroup for the group id every
 * time the page is destroyed.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.event.IMAddGroupEvent;
import com.lansanex.oa.xt.data.event.IMDestroyLaunchGroupChatEvent;
import com.lansanex.oa.xt.ui.adapter.IMFaceToFaceGroupAdapter;
import com.lansanex.oa.xt.ui.view.SpaceItemDecoration;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import unnamed.ActivityComponentImpl;
import unnamed.DataCache;
import unnamed.FaceToFaceGroupContract;
import unnamed.FaceToFaceGroupPresenter;
import unnamed.ResourceUtils;
import unnamed.AppEventBusProvider;
import unnamed.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 当面拉群结果展示页面
 */
public class IMFaceToFaceShowGroupActivity extends BaseMvpActivity<FaceToFaceGroupPresenter> implements FaceToFaceGroupContract.FaceToFaceGroupView {
    /**
     * DataCache key the caller must fill before starting this page; initData reads the entity from
     * it.
     */
    public static final String KEY_CREATE_GROUP_ENTITY = "key_face_to_face_create_group_entity";

    private RecyclerView recyclerView;
    /**
     * The four code boxes in order; showGroupCode indexes them by character position, so a code
     * must not be longer than four.
     */
    private List<TextView> pwdTextViews;

    private IMFaceToFaceGroupAdapter groupAdapter;
    /**
     * Set only when polling starts; it stays null if initData returned early.
     */
    private Disposable pollingDisposable;

    private IMFaceToFaceCreateGroupEntity createGroupEntity;
    /**
     * Id from the creation entity, reused for polling, joining and quitting.
     */
    private Long groupId;

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_face_to_face_show_group;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_face_to_face_create_group))
                .showBackIcon(true);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = findViewById(R.id.recycler_view);
        TextView tvPwd1 = findViewById(R.id.tv_pwd_1);
        TextView tvPwd2 = findViewById(R.id.tv_pwd_2);
        TextView tvPwd3 = findViewById(R.id.tv_pwd_3);
        TextView tvPwd4 = findViewById(R.id.tv_pwd_4);

        pwdTextViews = new ArrayList<>();
        pwdTextViews.add(tvPwd1);
        pwdTextViews.add(tvPwd2);
        pwdTextViews.add(tvPwd3);
        pwdTextViews.add(tvPwd4);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The caller must have stored the entity under this key, since the next line dereferences
        // it.
        createGroupEntity = (IMFaceToFaceCreateGroupEntity) DataCache.getInstance()
                .take(KEY_CREATE_GROUP_ENTITY);
        groupId = createGroupEntity.id;
        String groupCode = createGroupEntity.groupCode;
        // Only a code of exactly four characters matches the four boxes; for example "123" or
        // "12345" shows a toast and closes the page.
        if (TextUtils.isEmpty(groupCode) || groupCode.length() != 4) {
            ToastUtils.showShort(R.string.im_face_to_face_create_group_pwd_invalid);
            // Returning here skips the grid and polling, so pollingDisposable stays null.
            // onDestroy still calls quitGroup for this groupId.
            finish();
            return;
        }

        showGroupCode(groupCode);
        setupRecyclerView();
        startPolling();
    }

    private void startPolling() {
        // The first tick comes after 2 s and then one comes every 2 s; observeOn moves each tick
        // to the main thread, so the presenter call and its view callbacks start there.
        pollingDisposable = Observable.interval(2, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        pollGroupDetails(aLong);
                    }

                    // The tick count is not used; each tick sends createGroup again with the same
                    // groupId, and the result arrives in showGroupUsers.
                    public void pollGroupDetails(Long aLong) {
                        presenter.createGroup(groupId);
                    }
                })
                .subscribe();
    }

    @Override
    public void showGroupUsers(IMFaceToFaceCreateGroupEntity createGroupEntity) {
        // Keeps the latest poll result so the grid always shows the current member list.
        this.createGroupEntity = createGroupEntity;
        groupAdapter.setNewData(this.createGroupEntity.tempGroupUsers);
    }

    private void showGroupCode(String groupCode) {
        if (TextUtils.isEmpty(groupCode)) {
            return;
        }
        // After the length check in initData, i runs from 0 to 3; for example "7302" puts "7",
        // "3", "0" and "2" into the four boxes.
        for (int i = 0; i < groupCode.length(); i++) {
            pwdTextViews.get(i).setText(String.valueOf(groupCode.charAt(i)));
        }
    }

    private void setupRecyclerView() {
        groupAdapter = new IMFaceToFaceGroupAdapter();
        groupAdapter.setNewData(createGroupEntity.tempGroupUsers);
        // Five members per row, with 15dp spacing from the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResourceUtils.getDimension(R.dimen.dimen_15dp), 1));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setAdapter(groupAdapter);
    }

    public void onClickIntoGroupChat(View view) {
        // The presenter answers through openGroupChat.
        presenter.joinGroup(groupId);
    }

    @Override
    public void openGroupChat(IMGroupDetailsEntity groupDetails) {
        // Copies only the fields a group list entry needs and posts it in IMAddGroupEvent so
        // subscribers can add the new group.
        IMGroupEntity groupEntity = new IMGroupEntity();
        groupEntity.groupId = groupDetails.groupId;
        groupEntity.hxGroupId = groupDetails.hxGroupId;
        groupEntity.groupName = groupDetails.groupName;
        groupEntity.groupType = groupDetails.groupType;
        groupEntity.groupUserNum = groupDetails.groupUserNum;
        AppEventBusProvider.getBus().post(new IMAddGroupEvent(groupEntity));

        // 打开群聊页面
        Intent intent = new Intent(IMFaceToFaceShowGroupActivity.this, IMChatActivity.class);
        // IMChatActivity reads the hx group id from the "userId" extra together with chatType 2.
        intent.putExtra("chatType", 2);
        // it is group id
        intent.putExtra("userId", groupDetails.hxGroupId);
        startActivity(intent);
        // finish leads to onDestroy, which stops polling and calls quitGroup for this
        // groupId.
        finish();

        // 销毁当面拉群页面
        AppEventBusProvider.getBus().post(new IMDestroyLaunchGroupChatEvent());
    }

    @Override
    public void onDestroy() {
        // The null check covers the early return in initData; the isDisposed check avoids
        // disposing twice.
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
        }
        // Runs on every destroy, including after entering the chat and after the invalid-code
        // exit.
        presenter.quitGroup(groupId);
        super.onDestroy();
    }
}
