package com.lansanex.oa.xt.ui.activity.global;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.event.IMAddGroupEvent;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.fragment.nav.IMAddressBookFragment;
import com.lansanex.oa.xt.ui.fragment.nav.IMMessageFragment;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;
import com.lansanex.oa.xt.ui.fragment.nav.WorkFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.BaseFragment;
import unnamed.IMGroupContract;
import unnamed.IMGroupPresenter;
import unnamed.MyEarningsFragment;

/**
 * 首页：底部标签（工作、消息、通讯录、我的、我的收益）切换同一容器里的页面。
 * Opening it loads the current user, colleagues (and those who left), customers and groups of the
 * IM address book through IMGroupPresenter; the messages tab carries the IM unread total. A chat
 * notification's intent (userId, chatType) opens that chat.
 */
public class MainActivity extends BaseMvpActivity<IMGroupPresenter> implements IMGroupContract.View2 {

    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout tabBar;
    private TextView unreadCountView;

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tabBar = findViewById(R.id.ll_main_tabs);
        unreadCountView = findViewById(R.id.tv_main_unread_count);
    }

    @Override
    protected void initData() {
        addTab(R.string.main_tab_work, new WorkFragment());
        addTab(R.string.main_tab_message, new IMMessageFragment());
        addTab(R.string.main_tab_address_book, new IMAddressBookFragment());
        addTab(R.string.main_tab_personal, new PersonalFragment());
        addTab(R.string.main_tab_my_earnings, new MyEarningsFragment());
        if (!fragments.isEmpty()) {
            loadMultipleRootFragment(R.id.fl_main_container, 0,
                    fragments.toArray(new BaseFragment[fragments.size()]));
            selectTab(0);
        }
        presenter.loadCurrentUser();
        presenter.loadColleagues();
        presenter.loadColleagueList();
        presenter.loadCustomers();
        presenter.loadGroups();
        openChat(getIntent());
    }

    /**
     * A chat notification's tap comes here with the chat's userId and chatType: the chat opens.
     */
    private void openChat(Intent intent) {
        String userId = intent.getStringExtra("userId");
        if (!TextUtils.isEmpty(userId) && intent.hasExtra("chatType")) {
            Intent chat = new Intent(this, IMChatActivity.class);
            chat.putExtra("userId", userId);
            chat.putExtra("chatType", intent.getIntExtra("chatType", 1));
            startActivity(chat);
        }
    }

    /**
     * Adds a tab for the fragment; the tabs keep the order they are added in.
     */
    private void addTab(int titleRes, BaseFragment fragment) {
        final int index = fragments.size();
        TextView tab = new TextView(this);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        fragments.add(fragment);
        tabViews.add(tab);
    }

    private void selectTab(int index) {
        showHideFragment(fragments.get(index));
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            tabViews.get(i).setTextColor(getResources().getColor(i == index ?
                    R.color.app_main_color : R.color.app_text_color_3));
        }
    }

    /**
     * Shows the unread total of all IM conversations on the messages tab, hidden when it is 0.
     */
    public void updateUnreadCount() {
        int count = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        unreadCountView.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts again each time the main screen comes to the front, as a chat opened from elsewhere
     * (通讯录, a notification) marks its messages read without an event.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUnreadCount();
    }

    @Override
    public void onDataLoaded() {
        updateUnreadCount();
    }

    /**
     * New and read messages update the badge also while the messages tab was never opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshMessagePageEvent event) {
        updateUnreadCount();
    }

    /**
     * A group created or joined here: the group list is loaded again, or the messages tab would
     * hide the new group's chat as unknown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMAddGroupEvent event) {
        presenter.loadGroups();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
