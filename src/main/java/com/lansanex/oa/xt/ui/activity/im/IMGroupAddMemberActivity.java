/*
 * Lets the user pick colleagues and customers to invite into an existing group, and returns their
 * hx user ids. Two select fragments sit in a ViewPager behind a TabLayout; the presenter loads
 * contacts and reports back through showSelectedContacts or clearSelection. The group's current
 * members come from DataCache and are used to reject searched contacts who already belong to the
 * group. Search picks and removals made on the selected-contacts screen come back through
 * onActivityResult and are applied to the fragments before the counts are refreshed. On confirm,
 * the ids are joined with commas and returned under RESULT_ADD_MEMBER.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMAlreadySelectContactEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ColleagueSelectFragment;
import unnamed.CreateGroupPresenter;
import unnamed.CustomerSelectFragment;
import unnamed.ActivityComponentImpl;
import unnamed.DataCache;
import unnamed.CreateGroupContract;
import unnamed.ListFragmentPagerAdapter;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 群邀请成员页面
 */
public class IMGroupAddMemberActivity extends BaseMvpActivity<CreateGroupPresenter>
        implements CreateGroupContract.CreateGroupView {
    /**
     * Result code set on the returned intent; the caller checks for it before reading
     * KEY_ADD_MEMBER_ID.
     */
    public static final int RESULT_ADD_MEMBER = 130;
    /**
     * Extra holding the picked hx user ids as one comma-separated string.
     */
    public static final String KEY_ADD_MEMBER_ID = "key_add_member_id";
    /**
     * DataCache key the caller fills with the group's current members before starting this page.
     */
    public static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";

    /**
     * Built when the class loads, so ResourceUtils must already work at that point; the order,
     * colleagues then customers, matches the fragment list.
     */
    private static final String[] TAB_TITLES = new String[]{
            ResourceUtils.getString(R.string.main_colleague),
            ResourceUtils.getString(R.string.main_customer)
    };

    /**
     * Upper bound on contacts picked for one invitation, checked by both isWithinMemberLimit and
     * onClickConfirmSelect.
     */
    private static final int MAX_MEMBER_COUNT = 99;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    // 底部已选择布局
    private View bottomLayout;
    private TextView selectedCountText;
    private TextView confirmButton;

    private ColleagueSelectFragment colleagueFragment;
    private CustomerSelectFragment customerFragment;

    /**
     * Current members; if this is null or empty, isAlreadyMember returns false for everyone.
     */
    private List<IMGroupMemberEntity> groupMembers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_add_member;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_select_contacts))
                .showBackIcon(true);
    }

    @Override
    public List<IMGroupMemberEntity> getMemberList() {
        return groupMembers;
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        bottomLayout = findViewById(R.id.rl_bottom_layout);
        selectedCountText = findViewById(R.id.tv_select_customer_colleague_count);
        confirmButton = findViewById(R.id.btn_select_confirm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        groupMembers = (List<IMGroupMemberEntity>) DataCache.getInstance().take(KEY_GROUP_MEMBER_LIST);

        for (String tabTitle : TAB_TITLES) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitle);
            tabLayout.addTab(tab);
        }
        // The tab titles and the pager adapter titles both come from TAB_TITLES, so the two
        // sources agree.
        tabLayout.setupWithViewPager(viewPager, false);

        List<Fragment> fragmentList = new ArrayList<>();
        colleagueFragment = new ColleagueSelectFragment();
        customerFragment = new CustomerSelectFragment();
        fragmentList.add(colleagueFragment);
        fragmentList.add(customerFragment);

        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList, Arrays.asList(TAB_TITLES));
        viewPager.setAdapter(adapter);
        // Keeps both fragments alive while the other tab is shown, so both selections stay
        // readable for counting and confirming.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // The result arrives in showSelectedContacts, or clearSelection is called instead.
        presenter.loadContacts();
    }

    /**
     * Treats a null or empty selection as zero; for example, 3 colleagues and 2 customers format
     * the count text with (3, 2) and the confirm label with 5.
     */
    public void updateSelectionCount() {
        // 更新已选择数量
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();

        int customerCount = ListUtils.isEmpty(customerEntities) ? 0 : customerEntities.size();
        int colleagueCount = ListUtils.isEmpty(colleagueEntities) ? 0 : colleagueEntities.size();

        selectedCountText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_format),
                colleagueCount, customerCount));
        confirmButton.setText(String.format(ResourceUtils.getString(R.string.im_group_add_member_format), colleagueCount + customerCount));
    }

    public void reloadContacts() {
        // Results return through the same view callbacks as the first load in initData.
        presenter.loadContacts();
    }

    @Override
    public void showSelectedContacts(List<IMCustomerEntity> customerEntities,
                                 List<IMColleagueEntity> colleagueEntities) {
        // Fills both lists, shows the bottom bar and resets both counters and the confirm label to
        // 0.
        customerFragment.loadCustomers(customerEntities);
        colleagueFragment.loadColleagues(colleagueEntities);

        bottomLayout.setVisibility(View.VISIBLE);
        selectedCountText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_format),
                0, 0));
        confirmButton.setText(String.format(ResourceUtils.getString(R.string.im_group_add_member_format), 0));
    }

    @Override
    public void clearSelection() {
        // Hides the bottom bar and puts both fragments into their error state.
        bottomLayout.setVisibility(View.GONE);
        colleagueFragment.showErrorState();
        customerFragment.showErrorState();
    }

    public void onClickSearchCustomer(View view) {
        Intent intent = new Intent(this, IMCombineSearchActivity.class);
        intent.putExtra("key_is_result_entity", true);
        // The picked colleague or customer is read back in onActivityResult from the key_result_*
        // extras.
        startActivityForResult(intent, 121);
    }

    /**
     * Adds the two selections together and returns false with a toast once the total reaches
     * MAX_MEMBER_COUNT; for example, 98 picked returns true and 99 returns false.
     */
    public boolean isWithinMemberLimit() {
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();
        int selectCount = (ListUtils.isEmpty(customerEntities) ? 0 : customerEntities.size())
                + (ListUtils.isEmpty(colleagueEntities) ? 0 : colleagueEntities.size());

        if (selectCount >= MAX_MEMBER_COUNT) {
            ToastUtils.showShort(String.format(ResourceUtils.getString(R.string.im_select_exceed_invite_join_group_count_format),
                    MAX_MEMBER_COUNT));
            return false;
        }
        return true;
    }

    /**
     * Collects the display names of picked contacts that have no hx user id, colleagues first and
     * then customers, each followed by "、". An empty result means every pick has an id.
     */
    private String buildNamesWithoutHxId(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities) {
        StringBuffer ids = new StringBuffer();
        if (!ListUtils.isEmpty(colleagueEntities)) {
            for (IMColleagueEntity colleagueEntity : colleagueEntities) {
                if (TextUtils.isEmpty(colleagueEntity.hxUserId)) {
                    ids.append(colleagueEntity.nick);
                    ids.append("、");
                }
            }
        }

        if (!ListUtils.isEmpty(customerEntities)) {
            for (IMCustomerEntity customerEntity : customerEntities) {
                if (TextUtils.isEmpty(customerEntity.hxUserId)) {
                    ids.append(customerEntity.memberName);
                    ids.append("、");
                }
            }
        }

        if (ids.length() > 0) {
            // Removes the trailing one-character separator, so nick "A" and memberName "B" give
            // "A、B".
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    public void onClickConfirmSelect(View view) {
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();

        String nameWithoutHxId = buildNamesWithoutHxId(customerEntities, colleagueEntities);
        // A single contact without an hx id stops the whole confirm and shows a dialog that lists
        // those names.
        if (!TextUtils.isEmpty(nameWithoutHxId)) {
            String message = nameWithoutHxId + ResourceUtils.getString(R.string.im_hx_user_id_empty_hint);
            IMHintDialog.newBuilder(this)
                    .setTitle(ResourceUtils.getString(R.string.main_hint))
                    .setOkText(ResourceUtils.getString(R.string.main_i_know))
                    .setContent(message)
                    .build();
            return;
        }

        // Checks run in order: missing ids, nothing picked, then over the limit. Here 99 is still
        // allowed and 100 is rejected.
        int selectCount = (ListUtils.isEmpty(customerEntities) ? 0 : customerEntities.size())
                + (ListUtils.isEmpty(colleagueEntities) ? 0 : colleagueEntities.size());
        if (selectCount == 0) {
            ToastUtils.showShort(R.string.im_select_customer_colleague_empty_hint);
            return;
        }

        if (selectCount > MAX_MEMBER_COUNT) {
            ToastUtils.showShort(String.format(ResourceUtils.getString(R.string.im_select_exceed_invite_join_group_count_format),
                    MAX_MEMBER_COUNT));
            return;
        }

        // Customers come first, then colleagues; customer id "c1" and colleague id "u1" give
        // "c1,u1" once the trailing comma is removed.
        StringBuilder ids = new StringBuilder();
        if (!ListUtils.isEmpty(customerEntities)) {
            for (IMCustomerEntity customerEntity : customerEntities) {
                if (!TextUtils.isEmpty(customerEntity.hxUserId)) {
                    ids.append(customerEntity.hxUserId);
                    ids.append(",");
                }
            }
        }

        if (!ListUtils.isEmpty(colleagueEntities)) {
            for (IMColleagueEntity colleagueEntity : colleagueEntities) {
                if (!TextUtils.isEmpty(colleagueEntity.hxUserId)) {
                    ids.append(colleagueEntity.hxUserId);
                    ids.append(",");
                }
            }
        }

        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }

        if (TextUtils.isEmpty(ids.toString())) {
            ToastUtils.showShort(R.string.im_select_customer_colleague_id_empty_hint);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_ADD_MEMBER_ID, ids.toString());
        // The ids are returned with the custom RESULT_ADD_MEMBER code, not RESULT_OK.
        setResult(RESULT_ADD_MEMBER, intent);
        finish();
    }

    public void onClickAlreadySelectLayout(View view) {
        // Hands both current selections to the selected-contacts screen through DataCache; nothing
        // happens when both are empty.
        IMAlreadySelectContactEntity selectContactEntity = new IMAlreadySelectContactEntity();
        selectContactEntity.colleagueEntities = colleagueFragment.getSelectedColleagues();
        selectContactEntity.customerEntities = customerFragment.getSelectedCustomers();
        if (ListUtils.isEmpty(selectContactEntity.colleagueEntities) &&
                ListUtils.isEmpty(selectContactEntity.customerEntities)) {
            return;
        }

        Intent intent = new Intent(IMGroupAddMemberActivity.this, IMAlreadySelectContactActivity.class);
        DataCache.getInstance().put("key_already_select_contact_entity",
                selectContactEntity);
        // Removals made on that screen come back in onActivityResult as the
        // key_already_select_delete_contact_entity cache entry.
        startActivityForResult(intent, 122);
    }

    /**
     * Linear scan on userId; at the call sites, colleagues are compared by userId and customers by
     * memberId.
     */
    private boolean isAlreadyMember(long userId) {
        if (ListUtils.isEmpty(groupMembers)) {
            return false;
        }

        for (IMGroupMemberEntity memberEntity : groupMembers) {
            if (memberEntity.userId == userId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code: 121 carries a picked colleague or customer in the extras,
        // and 122 means removals were left in DataCache.
        if (resultCode == 121 && data != null) {
            IMColleagueEntity colleagueEntity = (IMColleagueEntity) data.getSerializableExtra("key_result_colleague_entity");
            IMCustomerEntity customerEntity = (IMCustomerEntity) data.getSerializableExtra("key_result_customer_entity");

            // A contact who is already a group member is rejected before anything is selected.
            if (colleagueEntity != null && isAlreadyMember(colleagueEntity.userId)) {
                ToastUtils.showShort(R.string.im_already_join_group_hint);
                return;
            }

            if (customerEntity != null && isAlreadyMember(customerEntity.memberId)) {
                ToastUtils.showShort(R.string.im_already_join_group_hint);
                return;
            }

            // Each fragment is passed its entity as read, which is null when the result held the
            // other kind.
            if (colleagueFragment != null) {
                colleagueFragment.selectColleague(colleagueEntity);
            }

            if (customerFragment != null) {
                customerFragment.selectCustomer(customerEntity);
            }
            updateSelectionCount();
        } else if (resultCode == 122) {
            IMAlreadySelectContactEntity selectContactEntity = (IMAlreadySelectContactEntity)
                    DataCache.getInstance().take("key_already_select_delete_contact_entity");

            // Each list is deselected only when the cached entity exists and that list is
            // non-empty.
            if (selectContactEntity != null && !ListUtils.isEmpty(selectContactEntity.colleagueEntities)) {
                colleagueFragment.deselectColleagues(selectContactEntity.colleagueEntities);
            }

            if (selectContactEntity != null && !ListUtils.isEmpty(selectContactEntity.customerEntities)) {
                customerFragment.deselectCustomers(selectContactEntity.customerEntities);
            }
            updateSelectionCount();
        }
        // Every result, handled or not, is also passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGroupCreated(IMCreateGroupEntity createGroupEntity) {
        // no op
    }

    @Override
    public void openChatForGroup(IMGroupDetailsEntity groupDetailsEntity) {
        // no op
    }
}
