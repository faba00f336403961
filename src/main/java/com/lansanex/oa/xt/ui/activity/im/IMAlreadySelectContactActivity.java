/*
 * Lists the contacts already chosen, colleagues first and then customers, each group under its own
 * header, and lets the user remove entries one at a time. The caller hands the selection in
 * through DataCache, and the activity closes at once if nothing is there. Removed entries are
 * gathered into a separate entity, and when OK is pressed that entity is put back in DataCache
 * under its own key before the result is set. A flag from the intent can keep the current user's
 * own colleague entry from being removed.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMAlreadySelectContactEntity;
import com.lansanex.oa.xt.data.entity.IMAlreadySelectContactSection;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.ui.adapter.IMAlreadySelectContactAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCache;
import unnamed.EmptyDividerDecoration;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

public class IMAlreadySelectContactActivity extends BaseSimpleActivity {
    public static final String KEY_IS_NEED_SELECT_SELF = "key_is_need_select_self";
    public static final String KEY_ALREADY_SELECT_CONTACT_ENTITY = "key_already_select_contact_entity";
    public static final String KEY_ALREADY_SELECT_DELETE_CONTACT_ENTITY = "key_already_select_delete_contact_entity";
    /**
     * Passed to setResult as the result code, not used to start any activity here.
     */
    public static final int REQUEST_CODE_DELETE_CONTACT = 122;

    private RecyclerView recyclerView;
    private boolean needSelectSelf;
    private IMAlreadySelectContactEntity alreadySelectContactEntity;
    /**
     * Stays null until the first tap on a row, so pressing OK with no tap stores null under the
     * delete key.
     */
    private IMAlreadySelectContactEntity deletedContactEntity;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_already_select_contacts))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The deleted entity is stored before finish so the caller can read it
                        // when it gets the result.
                        DataCache.getInstance().put(KEY_ALREADY_SELECT_DELETE_CONTACT_ENTITY, deletedContactEntity);
                        setResult(REQUEST_CODE_DELETE_CONTACT);
                        finish();
                    }
                })
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        needSelectSelf = getIntent().getBooleanExtra(KEY_IS_NEED_SELECT_SELF, false);
        alreadySelectContactEntity = (IMAlreadySelectContactEntity) DataCache.getInstance().take(KEY_ALREADY_SELECT_CONTACT_ENTITY);
        // With no entity to show, the activity finishes and returns before setupRecyclerView, so
        // the list never gets an adapter.
        if (alreadySelectContactEntity == null) {
            finish();
            return;
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        List<IMAlreadySelectContactSection> sections = buildSections();
        final IMAlreadySelectContactAdapter contactAdapter = new IMAlreadySelectContactAdapter(R.layout.item_im_combine_search_history, R.layout.view_already_select_contact_header, sections);
        contactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Created lazily with both lists empty so the adds below never hit a null list;
                // this happens even when the tap is then refused for the user's own entry.
                if (deletedContactEntity == null) {
                    deletedContactEntity = new IMAlreadySelectContactEntity();
                    deletedContactEntity.customerEntities = new ArrayList<>();
                    deletedContactEntity.colleagueEntities = new ArrayList<>();
                }
                // The item is read before remove(position), because after removal the same
                // position holds the next row.
                IMAlreadySelectContactSection contactSection = (IMAlreadySelectContactSection) contactAdapter.getItem(position);
                // The colleague's userId is compared with the logged-in user's crmUserId; on a
                // match a hint is shown and nothing is removed or recorded.
                if (needSelectSelf && contactSection != null && contactSection.t.colleagueEntity != null && contactSection.t.colleagueEntity.userId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                    ToastUtils.showHint(R.string.im_group_not_select_self_hint);
                    return;
                }
                contactAdapter.remove(position);
                // A row holds a customer or a colleague, so each kind is checked separately and
                // added to its own deleted list.
                if (contactSection != null && contactSection.t.customerEntity != null) {
                    deletedContactEntity.customerEntities.add(contactSection.t.customerEntity);
                }
                if (contactSection != null && contactSection.t.colleagueEntity != null) {
                    deletedContactEntity.colleagueEntities.add(contactSection.t.colleagueEntity);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(contactAdapter);
    }

    private List<IMAlreadySelectContactSection> buildSections() {
        // Order is colleague header, colleagues, customer header, customers; a group whose list is
        // empty gets no header. For example, two colleagues and no customers give three sections.
        List<IMAlreadySelectContactSection> sections = new ArrayList<>();
        if (!ListUtils.isEmpty(alreadySelectContactEntity.colleagueEntities)) {
            sections.add(new IMAlreadySelectContactSection(true, ResourceUtils.getString(R.string.main_colleague)));
            for (IMColleagueEntity colleagueEntity : alreadySelectContactEntity.colleagueEntities) {
                sections.add(new IMAlreadySelectContactSection(new IMCustomerColleagueEntity(colleagueEntity)));
            }
        }
        if (!ListUtils.isEmpty(alreadySelectContactEntity.customerEntities)) {
            sections.add(new IMAlreadySelectContactSection(true, ResourceUtils.getString(R.string.main_customer)));
            for (IMCustomerEntity customerEntity : alreadySelectContactEntity.customerEntities) {
                sections.add(new IMAlreadySelectContactSection(new IMCustomerColleagueEntity(customerEntity)));
            }
        }
        return sections;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_already_select_contact;
    }
}
