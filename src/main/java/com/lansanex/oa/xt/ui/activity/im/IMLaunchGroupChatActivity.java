/*
 * Lets the user pick colleagues and customers on two tabs and start a group chat with them.
 * initData builds the tabs and both selection fragments and asks the presenter to load contacts;
 * the result comes back through showSelectedContacts, or through clearSelection when loading
 * fails. The search screen and the already-selected screen send selection changes back through
 * onActivityResult, and each change is re-counted by updateSelectionCount. Confirming runs the
 * checks in onClickConfirmSelect and sends a comma-joined IM id list to presenter.createGroup;
 * onGroupCreated and openChatForGroup then fetch the new group's details, open its chat and finish
 * this screen.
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
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.event.IMAddGroupEvent;
import com.lansanex.oa.xt.data.event.IMDestroyLaunchGroupChatEvent;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColleagueSelectFragment;
import unnamed.CreateGroupContract;
import unnamed.CreateGroupPresenter;
import unnamed.CustomerSelectFragment;
import unnamed.ActivityComponentImpl;
import unnamed.DataCache;
import unnamed.AppEventBusProvider;
import unnamed.ListFragmentPagerAdapter;
import unnamed.ListUtils;
import unnamed.GroupCache;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 *
 * 创建群聊界面
 */

public class IMLaunchGroupChatActivity extends BaseMvpActivity<CreateGroupPresenter> implements CreateGroupContract.CreateGroupView {

    /**
     * Resolved once, when the class is initialized. The order, colleague then customer, must match
     * the order the fragments are added in initData, because the same array also supplies the
     * adapter's page titles.
     */
    private static final String[] tabTitles = {ResourceUtils.getString(R.string.main_colleague), ResourceUtils.getString(R.string.main_customer)};
    /**
     * Used by checkInviteLimit with >=, so once 99 contacts are selected it already reports the
     * limit. onClickConfirmSelect uses the literal 99 with >, so 99 contacts still pass there.
     */
    private static final int maxInviteCount = 99;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View bottomLayout;
    private TextView selectCountText, confirmText;

    private ColleagueSelectFragment colleagueFragment;
    private CustomerSelectFragment customerFragment;

    @Override
    public void initLayout() {
        // Builds the activity component and injects this activity. This must run before initData,
        // which calls the presenter.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Turns on event bus delivery for this activity, which onEventMainThread needs in order to
        // receive the close event.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_launch_group_chat;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_select_contacts))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        bottomLayout = findViewById(R.id.rl_bottom_layout);
        selectCountText = (TextView) findViewById(R.id.tv_select_customer_colleague_count);
        confirmText = (TextView) findViewById(R.id.btn_select_confirm);
    }

    @Override
    public void initData(Bundle bundle){
        super.initData(bundle);

        for (String tabTitle : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitle);
            tabLayout.addTab(tab);
        }
        // The adapter is attached only later, so the tab labels end up tied to the same tabTitles
        // array that is passed to ListFragmentPagerAdapter.
        tabLayout.setupWithViewPager(viewPager, false);

        List<Fragment> fragmentList = new ArrayList<>();
        colleagueFragment = new ColleagueSelectFragment();
        colleagueFragment.setSelectAll(true);

        fragmentList.add(colleagueFragment);

        customerFragment = new CustomerSelectFragment();
        fragmentList.add(customerFragment);

        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(tabTitles));

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive whichever tab is showing. Without it,
        // getSelectedCustomers or getSelectedColleagues could be called on a fragment whose view
        // has been torn down.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // The answer arrives asynchronously, in showSelectedContacts or clearSelection.
        presenter.loadContacts();
    }

    /**
     * Counts the current selection on both tabs, treating a null or empty list as 0. For example,
     * 3 colleagues and 2 customers selected give 3 and 2 in the first label, and 5 out of the sum
     * of both fragments' total counts on the confirm button.
     */
    public void updateSelectionCount (){
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();

        int customerCount = 0;
        int colleagueCount = 0;
        if (!ListUtils.isEmpty(customerEntities)){
            customerCount = customerEntities.size();
        }

        if (!ListUtils.isEmpty(colleagueEntities)){
            colleagueCount = colleagueEntities.size();
        }

        selectCountText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_format),
                colleagueCount, customerCount));
        confirmText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_confirm_format),
                colleagueCount + customerCount, customerFragment.getCustomerCount() + colleagueFragment.getColleagueCount()));

    }

    public void refreshData(){
        // Runs the same contact load as initData, so the fragments are refilled through
        // showSelectedContacts.
        presenter.loadContacts();
    }

    @Override
    public List<IMGroupMemberEntity> getMemberList() {
        return null;
    }

    @Override
    public void showSelectedContacts(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities) {
        // Hands the loaded lists to the fragments first, so that the counts read back by
        // updateSelectionCount at the end reflect the new data.
        customerFragment.loadCustomers(customerEntities);
        colleagueFragment.loadColleagues(colleagueEntities);

        int customerCount = 0;
        int colleagueCount = 0;
        int totalCount = 0;
        if (!ListUtils.isEmpty(customerEntities)){
            customerCount = customerEntities.size();
        }

        if (!ListUtils.isEmpty(colleagueEntities)){
            colleagueCount = colleagueEntities.size();
        }

        totalCount = customerCount + colleagueCount;

        // Shows the bottom bar again in case clearSelection hid it earlier. The zero labels set
        // next are only placeholders, because updateSelectionCount overwrites both of them at the
        // end.
        bottomLayout.setVisibility(View.VISIBLE);
        selectCountText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_format),
                0, 0));
        confirmText.setText(String.format(ResourceUtils.getString(R.string.im_select_customer_colleague_confirm_format),
                0, totalCount));

        updateSelectionCount();
    }

    @Override
    public void clearSelection() {
        // Hiding the bottom bar removes the confirm action while no contacts are loaded, and both
        // tabs show their error state.
        bottomLayout.setVisibility(View.GONE);
        colleagueFragment.showErrorState();
        customerFragment.showErrorState();
    }

    public void onClickSearchCustomer(View view){
        Intent intent = new Intent(IMLaunchGroupChatActivity.this, IMCombineSearchActivity.class);
        intent.putExtra("key_is_result_entity", true);

        // The search screen's answer is handled in onActivityResult, in the branch where the
        // result code is 121.
        startActivityForResult(intent, 121);
    }

    public void onClickAlreadyJoinGroup(View view){
        startActivity(new Intent(IMLaunchGroupChatActivity.this, IMGroupListActivity.class));
    }

    /**
     * 点击发起面对面建群
     * @param view
     */
    public void onClickFaceToFaceCreateGroup(View view){
        Intent intent = new Intent(IMLaunchGroupChatActivity.this, IMFaceToFaceCreateGroupActivity.class);
        startActivity(intent);
    }

    //检测邀请入群人数是否超过限制
    public boolean checkInviteLimit(){
        // For example, 60 colleagues and 39 customers give 99, so the toast is shown and false is
        // returned. With 98 in total it returns true.
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();

        int customerCount = 0;
        int colleagueCount = 0;
        int totalCount = 0;

        if (!ListUtils.isEmpty(customerEntities)){
            customerCount = customerEntities.size();
        }

        if (!ListUtils.isEmpty(colleagueEntities)){
            colleagueCount = colleagueEntities.size();
        }

        totalCount = customerCount + colleagueCount;

        if (totalCount >= maxInviteCount){
            ToastUtils.show(String.format(ResourceUtils.getString(R.string.im_select_exceed_invite_join_group_count_format), maxInviteCount));

            return false;
        }

        return true;
    }

    /**
     * Joins the names of selected entries that have no hxUserId, colleagues first by nick and then
     * customers by memberName, each followed by "、". The trailing separator is then removed, so
     * colleague A and customer B give "A、B". When every entry has an id, the result is empty.
     */
    private String buildUnregisteredNames(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities){
        StringBuffer buffer = new StringBuffer();

        if (!ListUtils.isEmpty(colleagueEntities)){
            for (IMColleagueEntity colleagueEntity : colleagueEntities){
                if (TextUtils.isEmpty(colleagueEntity.hxUserId)) {
                    buffer.append(colleagueEntity.nick);
                    buffer.append("、");
                }
            }
        }

        if (!ListUtils.isEmpty(customerEntities)){
            for (IMCustomerEntity customerEntity : customerEntities){
                if (TextUtils.isEmpty(customerEntity.hxUserId)){
                    buffer.append(customerEntity.memberName);
                    buffer.append("、");
                }
            }
        }

        if (buffer.length() > 0){
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    /**
     * 确认完成选择界面
     * @param view
     */
    public void onClickConfirmSelect(View view){
        List<IMCustomerEntity> customerEntities = customerFragment.getSelectedCustomers();
        List<IMColleagueEntity> colleagueEntities = colleagueFragment.getSelectedColleagues();
        //是否未开通平台的客户或同事
        String unregisteredNames = buildUnregisteredNames(customerEntities, colleagueEntities);
        // A selection containing any contact without an IM id is refused as a whole. The dialog
        // lists their names, followed by the hint text.
        if (!TextUtils.isEmpty(unregisteredNames)){
            unregisteredNames += ResourceUtils.getString(R.string.im_hx_user_id_empty_hint);

            IMHintDialog.newBuilder(this)
                    .setTitle(ResourceUtils.getString(R.string.main_hint))
                    .setOkText(ResourceUtils.getString(R.string.main_i_know))
                    .setContent(unregisteredNames)
                    .build();
            return;
        }

        int customerCount = 0;
        int colleagueCount = 0;
        int totalCount = 0;
        if (!ListUtils.isEmpty(customerEntities)){
            customerCount = customerEntities.size();
        }

        if (!ListUtils.isEmpty(colleagueEntities)){
            colleagueCount = colleagueEntities.size();
        }

        totalCount = customerCount + colleagueCount;

        // At least two contacts are needed. The signed-in user may be one of them, because that
        // entry is filtered out only when the ids are built.
        if (totalCount <= 1){
            ToastUtils.show(R.string.im_select_customer_colleague_empty_hint);
            return;
        }

        if (totalCount > 99){
            ToastUtils.show(String.format(ResourceUtils.getString(R.string.im_select_exceed_invite_join_group_count_format), 99));

            return;
        }

        // Customers are added first, then colleagues. Each id is followed by a comma, and the last
        // comma is removed afterwards.
        StringBuilder idBuilder = new StringBuilder();

        if (!ListUtils.isEmpty(customerEntities)){
            for (IMCustomerEntity customerEntity : customerEntities){
                if (!TextUtils.isEmpty(customerEntity.hxUserId)){
                    idBuilder.append(customerEntity.hxUserId);
                    idBuilder.append(",");
                }
            }
        }

        if (!ListUtils.isEmpty(colleagueEntities)){
            for (IMColleagueEntity colleague : colleagueEntities){
                // Leaves out the signed-in user's own colleague entry, matched by userId against
                // the user's crmUserId.
                if (!TextUtils.isEmpty(colleague.hxUserId) && colleague.userId != UserManager.getInstance().getUser().imHxUserEntity.crmUserId){
                    idBuilder.append(colleague.hxUserId);
                    idBuilder.append(",");
                }
            }
        }

        if (idBuilder.length() > 0) {
            idBuilder.deleteCharAt(idBuilder.length() - 1);
        }

        // An empty list at this point means nothing but the user's own entry carried an id. For
        // example, selecting only yourself plus a customer who was removed earlier gives no ids,
        // so no request is sent.
        if (TextUtils.isEmpty(idBuilder.toString())){
            ToastUtils.show(R.string.im_select_customer_colleague_id_empty_hint);
            return;
        }

        // On success the presenter calls onGroupCreated.
        presenter.createGroup(idBuilder.toString());
    }

    @Override
    public void onGroupCreated(IMCreateGroupEntity entity) {
        // This second request fetches the full group details, which arrive in openChatForGroup.
        presenter.loadGroupDetails(entity.hxGroupId);
    }

    @Override
    public void openChatForGroup(IMGroupDetailsEntity entity) {

        //跳转到群聊界面
        IMGroupEntity groupEntity = new IMGroupEntity();
        groupEntity.groupId = entity.groupId;
        groupEntity.hxGroupId = entity.hxGroupId;
        groupEntity.groupName = entity.groupName;
        groupEntity.groupType = entity.groupType;
        groupEntity.groupUserNum = entity.groupUserNum;

        // The event carries a trimmed copy of the group for other screens. The full details are
        // cached under the group's IM id, so the chat screen can find them.
        AppEventBusProvider.getBus().post(new IMAddGroupEvent(groupEntity));
        GroupCache.getInstance().saveGroupDetails(entity.hxGroupId, entity);
        Intent intent = new Intent(IMLaunchGroupChatActivity.this, IMChatActivity.class);
        // Chat type 2 with the group's IM id passed as userId opens the chat as a group chat.
        // finish() then removes this selection screen from the back stack.
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", entity.hxGroupId);

        startActivity(intent);
        finish();
    }

    public void onClickAlreadySelectLayout(View view){
        IMAlreadySelectContactEntity entity = new IMAlreadySelectContactEntity();
        entity.colleagueEntities = colleagueFragment.getSelectedColleagues();
        entity.customerEntities = customerFragment.getSelectedCustomers();

        // Opens the review screen only if something is selected. The selection travels through
        // DataCache rather than the intent, and comes back through onActivityResult under result
        // code 122.
        if (!ListUtils.isEmpty(entity.colleagueEntities) || !ListUtils.isEmpty(entity.customerEntities)){
            Intent intent = new Intent(IMLaunchGroupChatActivity.this, IMAlreadySelectContactActivity.class);
            intent.putExtra("key_is_need_select_self", true);
            DataCache.getInstance().put("key_already_select_contact_entity", entity);
            startActivityForResult(intent, 122);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches are chosen by resultCode, not requestCode. Either extra may be absent, and
        // both fragments are given their value regardless.
        if (resultCode == 121 && data != null) {
            IMColleagueEntity colleagueEntity = (IMColleagueEntity) data.getSerializableExtra("key_result_colleague_entity");
            IMCustomerEntity customerEntity  = (IMCustomerEntity) data.getSerializableExtra("key_result_customer_entity");

            if (colleagueFragment != null){
                colleagueFragment.selectColleague(colleagueEntity);
            }

            if (customerFragment != null){
                customerFragment.selectCustomer(customerEntity);
            }

            updateSelectionCount();
        }else if (resultCode == 122){
            // take reads the removed contacts under a different key from the one used by put in
            // onClickAlreadySelectLayout. A missing entity just skips the deselection, and the
            // counts are still refreshed.
            IMAlreadySelectContactEntity entity = (IMAlreadySelectContactEntity) DataCache.getInstance().take("key_already_select_delete_contact_entity");
            if (entity != null && !ListUtils.isEmpty(entity.colleagueEntities)){
                colleagueFragment.deselectColleagues(entity.colleagueEntities);
            }

            if (entity != null && !ListUtils.isEmpty(entity.customerEntities)){
                customerFragment.deselectCustomers(entity.customerEntities);
            }

            updateSelectionCount();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread. Any sender of IMDestroyLaunchGroupChatEvent closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMDestroyLaunchGroupChatEvent event){
        finish();
    }
}
