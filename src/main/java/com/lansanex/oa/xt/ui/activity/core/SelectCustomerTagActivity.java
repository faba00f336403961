/*
 * Lets the user choose tags for one customer. The launcher passes the customer id, user type and
 * already assigned tags as intent extras, and the presenter then loads every available tag into
 * showTags, which pre-checks the assigned ones and makes each row toggle on tap. The title bar
 * Save button sends the ids of the checked rows to the presenter. When the presenter calls
 * showTagsEmpty, the screen posts refresh events for the customer detail and customer list, then
 * closes itself.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity.TagList;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.adapter.SelectCustomerTagAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.CollectionUtils;
import unnamed.CustomerTagPresenter;
import unnamed.DealerCustomerTagContract;
import unnamed.ResourceUtils;

public class SelectCustomerTagActivity
        extends BaseMvpActivity<CustomerTagPresenter>
        implements DealerCustomerTagContract.View2 {

    private static final int TAG_ID_FIRST = 3;
    private static final int TAG_ID_THIRD = 4;
    private static final int TAG_ID_FOURTH = 5;
    private static final int TAG_ID_MUTUAL_A = 7;
    private static final int TAG_ID_MUTUAL_B = 8;
    private static final int TAG_ID_MUTUAL_C = 9;
    private static final int TYPE_CUSTOMER = 2;

    private static final String selectTagKey = "key_select_tag";
    private static final String userIdKey = "key_user_id";
    private static final String userTypeKey = "key_user_type";

    private RecyclerView recyclerView;
    private SelectCustomerTagAdapter adapter;
    private List<TagList> selectedTags;
    private long userId;
    private int userType;

    /**
     * Packs the three extras read back in initContentView under matching keys; the tag list is
     * cast to Serializable, so the concrete list passed in must be serializable for the intent to
     * carry it.
     */
    public static void start(Context context, long userId, int userType, List<TagList> tags) {
        Intent intent = new Intent(context, SelectCustomerTagActivity.class);
        intent.putExtra(selectTagKey, (Serializable) tags);
        intent.putExtra(userIdKey, userId);
        intent.putExtra(userTypeKey, userType);
        context.startActivity(intent);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_customer_customer_tag_title))
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection();
                    }
                }, getString(R.string.main_save))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        // The tag list may be absent; showTags treats null or empty as nothing pre-selected.
        // Missing id or type extras default to 0.
        selectedTags = (List<TagList>) getIntent().getSerializableExtra(selectTagKey);
        userId = getIntent().getLongExtra(userIdKey, 0);
        userType = getIntent().getIntExtra(userTypeKey, 0);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        //初始化数据
        presenter.refreshTags();
    }

    /**
     * Collects ids of checked rows in adapter order, e.g. rows [3 checked, 4 unchecked, 5 checked]
     * give [3, 5]. It must only run after showTags has created the adapter.
     */
    private List<Integer> getCheckedTagIds() {
        List<Integer> checkedIds = new ArrayList<>();
        for (TagList tag : adapter.getData()) {
            if (tag.isChecked) {
                checkedIds.add(tag.xtUserTagInfoId);
            }
        }
        return checkedIds;
    }

    /**
     * Unchecks every row whose id is one of the three mutual ids, then redraws the whole list.
     */
    private void clearMutualTags() {
        for (TagList tag : adapter.getData()) {
            if (tag.xtUserTagInfoId == TAG_ID_MUTUAL_A || tag.xtUserTagInfoId == TAG_ID_MUTUAL_B || tag.xtUserTagInfoId == TAG_ID_MUTUAL_C) {
                tag.isChecked = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the state of the row with the given id. If a matching row already has that state, it
     * returns at once with no redraw. Otherwise it redraws the whole list.
     */
    private void setTagChecked(int tagId, boolean isChecked) {
        for (TagList tag : adapter.getData()) {
            if (tag.xtUserTagInfoId == tagId) {
                if (tag.isChecked == isChecked) {
                    return;
                }
                tag.isChecked = isChecked;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void saveSelection() {
        // The adapter exists only after the presenter has delivered tags to showTags, so a tap on
        // Save before then sends nothing.
        if (adapter == null) {
            return;
        }
        presenter.updateCustomerTags(userId, userType, getCheckedTagIds());
    }

    @Override
    public void showTags(List<DealerCustomerEntity.TagList> tags) {
        adapter = new SelectCustomerTagAdapter();

        // Pre-checks by comparing ids, not object identity, so any assigned tag with the same id
        // counts; the inner loop stops at the first match.
        if (!CollectionUtils.isEmpty(selectedTags)) {
            for (TagList tag : tags) {
                for (TagList selectTag : selectedTags) {
                    if (tag.xtUserTagInfoId == selectTag.xtUserTagInfoId) {
                        tag.isChecked = true;
                        break;
                    }
                }
            }
        }

        adapter.setNewData(tags);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips only the tapped row and redraws that single position, so the change is
                // kept in the same objects that getCheckedTagIds reads later.
                SelectCustomerTagActivity.this.adapter.getData().get(position).isChecked = !SelectCustomerTagActivity.this.adapter.getData().get(position).isChecked;
                SelectCustomerTagActivity.this.adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showTagsEmpty() {
        // Both events are posted before finish so listeners can reload customer data that may have
        // changed.
        AppEventBusProvider.getBus().post(new RefreshCustomerDtlEvent());
        AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
        finish();
    }

    @Override
    public Integer getTagCount() {
        return TYPE_CUSTOMER;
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
    public int getLayoutId() {
        return R.layout.activity_select_customer_tag;
    }
}
