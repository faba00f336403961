/*
 * Lets the user choose group members to remove and returns their ids to the calling activity. The
 * member list is taken from DataCache under GROUP_MEMBER_LIST_KEY and copied, and the current user
 * is dropped from the copy. That copy backs the adapter, the index bar and the index decoration.
 * Typing in the search box narrows the list by nickname, and clearing it restores the full list.
 * Taps toggle isSelect on the member objects themselves, and counts are always recomputed over the
 * full list, so a selection survives filtering. Confirming returns the selected hx user ids joined
 * by commas with result code 140.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.ui.adapter.IMGroupRemoveMemberAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DataCache;
import unnamed.EmptyDividerDecoration;
import unnamed.GroupIndexDecoration;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * Description：选择需要移除群聊的联系人
 */
public class IMGroupRemoveMemberActivity extends BaseSimpleActivity {

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this).setTitle(ResourceUtils.getString(R.string.im_delete_group_contacts)).showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_remove_member;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        clearSearchButton = findViewById(R.id.btn_search_content_clear);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        indexBar = (IndexBar) findViewById(R.id.index_bar);
        sideBarHint = (TextView) findViewById(R.id.tv_side_bar_hint);
        selectedCountView = (TextView) findViewById(R.id.tv_already_select_count);
        removeConfirmView = (TextView) findViewById(R.id.btn_remove_confirm);
    }

    /**
     * The watcher calls refreshMembers and filterMembers, which need memberAdapter, indexBar and
     * itemDecoration. It can only work once setupMemberList has run.
     */
    @Override
    public void initData() {
        super.initData();
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text to clear.
                clearSearchButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(s.toString())) {
                    // An empty query restores the full list directly instead of filtering.
                    refreshMembers(members);
                } else {
                    filterMembers(s.toString());
                }
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button and restores
                // the full list.
                searchEdit.setText("");
            }
        });
    }

    @Override
    public void initData(Bundle arg0) {
        super.initData(arg0);
        // The caller must have stored the member list in DataCache under this key. A null result
        // would make the ArrayList constructor throw NullPointerException. The copy holds the same
        // member objects, so removing the current user leaves the cached list intact, but flag
        // changes are shared.
        members = new ArrayList<IMGroupMemberEntity>((Collection) DataCache.getInstance().take(GROUP_MEMBER_LIST_KEY));
        // The current user is not offered for removal
        IMGroupMemberEntity currentUser = null;
        for (IMGroupMemberEntity member : members) {
            // Matches on the logged-in user's crmUserId, and the loop stops at the first match, so
            // at most one entry is dropped.
            if (member.userId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                currentUser = member;
                break;
            }
        }
        // If nobody matched, currentUser is null, and remove(null) changes nothing unless the list
        // holds a null element.
        members.remove(currentUser);

        // Nothing is selected yet, so both labels start at 0.
        selectedCountView.setText(String.format(getString(R.string.im_already_select_count_format), 0));
        removeConfirmView.setText(String.format(getString(R.string.im_group_remove_count_format), 0));

        setupMemberList();
    }

    private void setupMemberList() {
        memberAdapter = new IMGroupRemoveMemberAdapter();
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMGroupMemberEntity entity = memberAdapter.getItem(position);
                if (entity != null) {
                    entity.isSelect = !entity.isSelect;
                }
                memberAdapter.notifyDataSetChanged();

                updateSelectedCount();
            }
        });
        memberAdapter.setNewData(members);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        memberRecyclerView.setLayoutManager(layoutManager);
        memberRecyclerView.setAdapter(memberAdapter);
        // Kept in a field so refreshMembers can point the index headers at a filtered list.
        itemDecoration = new GroupIndexDecoration(this, members);
        memberRecyclerView.addItemDecoration(itemDecoration);
        memberRecyclerView.addItemDecoration(new EmptyDividerDecoration());

        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true).setSourceDatasAlreadySorted(false).setmSourceDatas(members).setmLayoutManager(layoutManager);
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * Points the index bar, adapter and decoration at the same list so rows, headers and index
     * letters agree. The bar is hidden when the list is empty, for example when a search matches
     * nobody.
     */
    private void refreshMembers(List<IMGroupMemberEntity> entities) {
        indexBar.setmSourceDatas(entities).invalidate();
        memberAdapter.setNewData(entities);
        itemDecoration.setData(entities);
        indexBar.setVisibility(CollectionUtils.isEmpty(entities) ? View.GONE : View.VISIBLE);
    }

    private void filterMembers(String searchWord) {
        List<IMGroupMemberEntity> results = new ArrayList<>();
        for (IMGroupMemberEntity entity : members) {
            // Case-sensitive substring match. Every member's nick must be non-null here.
            if (entity.nick.contains(searchWord)) {
                results.add(entity);
            }
        }
        refreshMembers(results);
    }

    private void updateSelectedCount() {
        // Counts over the full list, not the filtered view, so selections hidden by a search still
        // count. For example, two members selected and a search showing one of them still reads 2.
        List<IMGroupMemberEntity> results = new ArrayList<>();
        for (IMGroupMemberEntity entity : members) {
            if (entity.isSelect) {
                results.add(entity);
            }
        }
        selectedCountView.setText(String.format(getString(R.string.im_already_select_count_format), results.size()));
        removeConfirmView.setText(String.format(getString(R.string.im_group_remove_count_format), results.size()));
    }

    public void onClickConfirmRemove(View view) {
        List<IMGroupMemberEntity> results = new ArrayList<>();
        for (IMGroupMemberEntity entity : members) {
            if (entity.isSelect) {
                results.add(entity);
            }
        }
        // With nothing selected the screen stays open and only a toast is shown.
        if (CollectionUtils.isEmpty(results)) {
            ToastUtils.show(R.string.im_group_remove_count_empty);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (IMGroupMemberEntity entity : results) {
            // Members with an empty hx id are skipped, so the returned string can hold fewer ids
            // than the count shown.
            if (!TextUtils.isEmpty(entity.hxUserId)) {
                builder.append(entity.hxUserId);
                builder.append(",");
            }
        }
        // Removes the trailing comma. Ids "a" and "b" build "a,b," and become "a,b". If no id was
        // appended, the result is an empty string.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        Intent intent = new Intent();
        intent.putExtra(REMOVE_MEMBER_ID_KEY, builder.toString());
        // The caller tells this result apart by REMOVE_MEMBER_RESULT_CODE and reads the ids under
        // REMOVE_MEMBER_ID_KEY.
        setResult(REMOVE_MEMBER_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Selection flags live on member objects shared with the list taken from DataCache, so
        // they are reset before leaving.
        if (!CollectionUtils.isEmpty(members)) {
            for (IMGroupMemberEntity member : members) {
                member.isSelect = false;
            }
        }
        super.onDestroy();
    }

    private EditText searchEdit;
    private View clearSearchButton;
    private RecyclerView memberRecyclerView;
    private TextView selectedCountView;
    private TextView removeConfirmView;
    private IndexBar indexBar;
    private TextView sideBarHint;

    private IMGroupRemoveMemberAdapter memberAdapter;
    private GroupIndexDecoration itemDecoration;
    private List<IMGroupMemberEntity> members;
    public static final String REMOVE_MEMBER_ID_KEY = "key_remove_member_id";
    public static final String GROUP_MEMBER_LIST_KEY = "key_group_member_list";
    public static final int REMOVE_MEMBER_RESULT_CODE = 140;
}
