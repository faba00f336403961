/*
 * Shows the group's members, minus the current user, as an indexed list with a search box, lets
 * the user pick one, and returns that member's hx user id. The list is taken from DataCache and
 * copied, so removing the current user leaves the cached list unchanged. Search text filters by
 * nickname, and the filtered list goes to the adapter, the index decoration and the IndexBar
 * together. The selection is kept in each entity's isSelect flag; the entities are the same
 * objects the caller cached, and onDestroy clears their flags.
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

import unnamed.DataCache;
import unnamed.EmptyDividerDecoration;
import unnamed.GroupIndexDecoration;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 群聊@人名单页面
 */
public class IMGroupAtMemberActivity extends BaseSimpleActivity {
    /**
     * Result code the caller checks before reading KEY_AT_MEMBER_HX_ID.
     */
    public static final int RESULT_AT_MEMBER = 15;
    public static final String KEY_AT_MEMBER_HX_ID = "key_at_member_hx_id";
    /**
     * DataCache key the caller must fill with a collection of members; the copy in
     * initData(Bundle) throws if the entry is missing.
     */
    public static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";

    private EditText searchEditText;
    private View clearSearchButton;
    private RecyclerView recyclerView;

    // IndexBar控件
    private IndexBar indexBar;
    private GroupIndexDecoration indexDecoration;
    private TextView hintTextView;

    private IMGroupRemoveMemberAdapter memberAdapter;
    private List<IMGroupMemberEntity> members;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_at_member;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_group_select_at_member))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title bar's ok button confirms the current pick.
                        confirmSelection();
                    }
                })
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        searchEditText = findViewById(R.id.et_search_content);
        clearSearchButton = findViewById(R.id.btn_search_content_clear);
        recyclerView = findViewById(R.id.recycler_view);
        indexBar = findViewById(R.id.index_bar);
        hintTextView = findViewById(R.id.tv_side_bar_hint);
    }

    @Override
    public void initData() {
        super.initData();

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list; any other text filters it, for example "Li"
                // keeps members whose nick contains "Li".
                clearSearchButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(s.toString())) {
                    refreshMembers(members);
                } else {
                    filterMembers(s.toString());
                }
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which restores the full list.
                searchEditText.setText("");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        members = new ArrayList<>((Collection<IMGroupMemberEntity>)
                DataCache.getInstance().take(KEY_GROUP_MEMBER_LIST));
        IMGroupMemberEntity meEntity = null;
        // Looks for the entry whose userId equals the logged-in user's crmUserId; if none matches,
        // remove(null) finds nothing and the list stays whole.
        for (IMGroupMemberEntity memberEntity : members) {
            if (memberEntity.userId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                meEntity = memberEntity;
                break;
            }
        }
        members.remove(meEntity);

        setupAdapter();
    }

    private void setupAdapter() {
        memberAdapter = new IMGroupRemoveMemberAdapter();
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleMemberSelection(position);
            }
        });

        memberAdapter.setNewData(members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(memberAdapter);

        // 给RecyclerView设置Decoration
        indexDecoration = new GroupIndexDecoration(IMGroupAtMemberActivity.this, members);
        recyclerView.addItemDecoration(indexDecoration);
        recyclerView.addItemDecoration(new EmptyDividerDecoration());

        // 设置数据
        indexBar.setmPressedShowTextView(hintTextView)
                .setNeedRealIndex(true)
                .setSourceDatasAlreadySorted(false)
                .setmSourceDatas(members)
                .setmLayoutManager(layoutManager);
        indexBar.setVisibility(View.VISIBLE);
    }

    private void toggleMemberSelection(int position) {
        IMGroupMemberEntity memberEntity = memberAdapter.getItem(position);
        // 只支持单选
        for (IMGroupMemberEntity entity : memberAdapter.getData()) {
            if (entity.equals(memberEntity)) {
                continue;
            }
            entity.isSelect = false;
        }

        if (memberEntity != null) {
            memberEntity.isSelect = !memberEntity.isSelect;
        }
        // A full refresh, since the previously selected row changes as well as the tapped one.
        memberAdapter.notifyDataSetChanged();
    }

    private void confirmSelection() {
        IMGroupMemberEntity selectedMember = null;
        // By the single-select rule in toggleMemberSelection, at most one row is marked.
        for (IMGroupMemberEntity entity : memberAdapter.getData()) {
            if (entity.isSelect) {
                selectedMember = entity;
            }
        }

        if (selectedMember == null) {
            ToastUtils.showShort(R.string.im_group_select_at_member_empty_hint);
            return;
        }

        Intent intent = new Intent();
        // Returns the member's hx user id, not its userId.
        intent.putExtra(KEY_AT_MEMBER_HX_ID, selectedMember.hxUserId);
        setResult(RESULT_AT_MEMBER, intent);
        finish();
    }

    private void refreshMembers(List<IMGroupMemberEntity> memberEntities) {
        // The index bar, adapter and decoration all take the same list so the headers line up with
        // the rows.
        indexBar.setmSourceDatas(memberEntities).invalidate();
        memberAdapter.setNewData(memberEntities);
        indexDecoration.setData(memberEntities);

        // 如果没数据，要重新给indexBar设置可见或隐藏
        indexBar.setVisibility(ListUtils.isEmpty(memberEntities) ? View.GONE : View.VISIBLE);
    }

    // 筛选群成员
    private void filterMembers(String keyword) {
        List<IMGroupMemberEntity> filterList = new ArrayList<>();
        for (IMGroupMemberEntity memberEntity : members) {
            // The match is case-sensitive and can be anywhere in the nick; it always filters the
            // full members list, so each keystroke starts again from everyone.
            if (memberEntity.nick.contains(keyword)) {
                filterList.add(memberEntity);
            }
        }
        refreshMembers(filterList);
    }

    @Override
    public void onDestroy() {
        // 销毁页面后，要将群成员选择恢复成未选择
        if (!ListUtils.isEmpty(members)) {
            for (IMGroupMemberEntity memberEntity : members) {
                memberEntity.isSelect = false;
            }
        }
        super.onDestroy();
    }
}
