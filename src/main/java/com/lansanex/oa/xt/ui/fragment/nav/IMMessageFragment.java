/*
 * Shows the signed-in user's chat conversations under a header that holds a search button, a
 * network-error banner and a fixed official item. loadConversations reads conversations from the
 * chat client's local store, sorts them newest first, moves pinned ones to the front and drops
 * those absent from GroupCache. A pull to refresh fires four server fetches that refill
 * GroupCache, and the list is rebuilt once all of them have finished. Every rebuild goes through
 * refreshConversations, which posts one message to the shared handler so that repeated requests
 * collapse into one. Connection events from the chat client also go through that handler to show
 * or hide the error banner.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.NetUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.event.IMRefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCombineSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMInvalidColleagueChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMOfficialMessageActivity;
import com.lansanex.oa.xt.ui.dialog.IMConversationToppingDialog;
import com.lansanex.oa.xt.ui.dialog.IMMoreDialog;
import com.lansanex.oa.xt.utils.global.BarUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.BaseImObserver;
import unnamed.CacheManager;
import unnamed.CollectionUtils;
import unnamed.GroupCache;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.StatusBarTinter;
import unnamed.UserManager;
import io.reactivex.functions.Function;

/**
 * 消息首页
 */
public class IMMessageFragment extends BaseFragment {

    protected EaseConversationList conversationList;
    protected TwinklingRefreshLayout refreshLayout;
    /**
     * Filled in afterInit, then cleared and refilled in place on each rebuild, so the instance
     * passed to conversationList.init holds the current data before refresh is called.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    protected InputMethodManager inputMethodManager;

    protected View networkErrorLayout;
    protected TextView networkErrorText;
    // 头部
    protected View headerView;
    protected View dividerView;

    /**
     * Set when the chat client reports one of these: the account was removed, logged in or kicked
     * elsewhere, kicked by a password change, or the service is restricted. The flag stops
     * onHiddenChanged from refreshing and is written into the saved state.
     */
    protected boolean connectionConflict;
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // These errors set the conflict flag and show no banner; any other error code posts
            // message 0, which shows the banner.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE
                    || error == EMError.SERVER_SERVICE_RESTRICTED || error == EMError.USER_KICKED_BY_CHANGE_PASSWORD
                    || error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                connectionConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * The handler runs on the looper of the thread that created the fragment, so the connection
     * listener's requests reach the views there. Message 0 shows the error banner, 1 hides it, and
     * refreshWhat rebuilds the list.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    showNetworkError();
                    break;
                case 1:
                    hideNetworkError();
                    break;
                // Rebuilds the list from the local store, redraws it, updates the official header
                // and then ends the pull-to-refresh animation.
                case refreshWhat:
                    if (conversations != null) {
                        conversations.clear();
                        conversations.addAll(loadConversations());
                    }
                    if (conversationList != null){
                        conversationList.refresh();
                    }
                    updateOfficialHeader();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefreshing();
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Counts the server fetches still outstanding in a pull to refresh; it stays null until the
     * first pull.
     */
    protected AtomicInteger pendingRequests;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_message;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The framework requires the super call, also when restoring after an account conflict.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
    }

    @Override
    public void initContent() {
        super.initContent();

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        conversationList = (EaseConversationList) findView(R.id.conversation_list);
        refreshLayout = (TwinklingRefreshLayout) findView(R.id.refresh_layout);
        // The header is inflated without a parent and added to the list in afterInit. Its banner,
        // error text and divider are looked up now so that the handler and updateOfficialHeader
        // can use them.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_im_message_page_header, null);
        networkErrorLayout = headerView.findViewById(R.id.ll_network_error_layout);
        networkErrorText = (TextView) headerView.findViewById(R.id.tv_connect_error_msg);
        dividerView = headerView.findViewById(R.id.tv_all_message_divider);

        // Sizing the spacer to the status bar height pushes the content below the bar.
        View statusBarView = findView(R.id.view_status_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight((Context) activity);
        statusBarView.setLayoutParams(params);
    }

    @Override
    public void initData() {
        super.initData();

        // 搜索按钮
        headerView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, IMCombineSearchActivity.class);
                startActivity(intent);
            }
        });

        // 官方专区
        headerView.findViewById(R.id.rl_official_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IMOfficialMessageActivity.class);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void afterInit() {
        super.afterInit();

        setupRefresh();

        // Loading the conversations before updateOfficialHeader runs lets it hide the divider when
        // there are none.
        conversations.addAll(loadConversations());
        conversationList.init(conversations);

        conversationList.addHeaderView(headerView, null, false);
        updateOfficialHeader();
        // Registered here and removed in onDestroy, so the banner follows connection changes for
        // the fragment's whole life.
        EMClient.getInstance().addConnectionListener(connectionListener);

        conversationList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                return false;
            }
        });

        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header rows, so the header count is subtracted: with the
                // one header added above, tapping row 1 opens item 0.
                EMConversation conversation = conversationList.getItem(
                        position - conversationList.getHeaderViewsCount());

                String username = conversation.conversationId();
                // Ids that GroupCache marks as invalid colleagues open a separate screen instead
                // of the chat screen.
                if (GroupCache.getInstance().isInvalidColleague(username)) {
                    // 非同事无法聊天
                    Intent intent = new Intent(getActivity(), IMInvalidColleagueChatActivity.class);
                    intent.putExtra(EaseConstant.EXTRA_USER_ID, username);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), IMChatActivity.class);
                    // One-to-one chats get no chat type extra; group conversations are marked as
                    // chat room or group according to their type.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_CHATROOM);
                        } else {
                            intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                        }
                    }

                    intent.putExtra(EaseConstant.EXTRA_USER_ID, username);
                    startActivity(intent);
                }
            }
        });

        conversationList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表项长按
                EMConversation conversation = conversationList.getItem(
                        position - conversationList.getHeaderViewsCount());
                showToppingMenu(conversation);
                // Returning true consumes the long press, so no item click follows.
                return true;
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 更新本地的会话列表
                pendingRequests = new AtomicInteger(4);
                fetchCustomers();
                fetchColleagues();
                fetchGroups();
                fetchContacts();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        ProgressLayout headerView = new ProgressLayout(activity);
        headerView.setColorSchemeColors(ResourceUtils.getColor(R.color.blue));
        refreshLayout.setHeaderView(headerView);
        // Only pull to refresh is enabled; over-scroll and load-more are turned off, which is why
        // onLoadMore does nothing.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    private void fetchCustomers() {
        // The other arguments are null, with 1 and Integer.MAX_VALUE last. In the map step, a
        // successful reply with non-null data goes to GroupCache.updateCustomers before the
        // observer finishes.
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getMemberList(UserManager.getInstance().getToken(),
                null, null, null, null, null, null,
                null, null, 1, Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<IMCustomerListEntity>, BaseIMHttpEntity<IMCustomerListEntity>>() {
                    @Override
                    public BaseIMHttpEntity<IMCustomerListEntity> apply(BaseIMHttpEntity<IMCustomerListEntity> httpEntity) throws Exception {

                        if (httpEntity.isSuccess() && httpEntity.getData() != null) {
                            GroupCache.getInstance().updateCustomers(httpEntity.getData().records);
                        }
                        return httpEntity;
                    }
                })
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {
                    @Override
                    public void onFinish() {
                        // Counts this fetch as done toward the pending total.
                        onRequestFinished();
                    }

                });
    }

    private void fetchColleagues() {
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .searchUsers(UserManager.getInstance().getToken(), (String) null)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> httpEntity) throws Exception {
                        if (httpEntity.isSuccess() && httpEntity.getData() != null) {
                            GroupCache.getInstance().saveColleagues(httpEntity.getData());
                        }
                        return httpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
                    @Override
                    public void onFinish() {
                        onRequestFinished();
                    }
                });
    }

    private void fetchContacts() {
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getInvalidUsers(UserManager.getInstance().getToken())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> httpEntity) throws Exception {
                        if (httpEntity.isSuccess() && httpEntity.getData() != null) {
                            GroupCache.getInstance().cacheColleagueList(httpEntity.getData());
                        }
                        return httpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
                    @Override
                    public void onFinish() {
                        onRequestFinished();
                    }
                });
    }

    private void fetchGroups() {
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getGroupsByUserId(UserManager.getInstance().getToken(),
                UserManager.getInstance().getUser().imHxUserEntity.crmUserId)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMGroupEntity>>, BaseIMHttpEntity<List<IMGroupEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMGroupEntity>> apply(BaseIMHttpEntity<List<IMGroupEntity>> httpEntity) throws Exception {
                        if (httpEntity.isSuccess() && httpEntity.getData() != null) {
                            GroupCache.getInstance().cacheGroups(httpEntity.getData());
                        }
                        return httpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMGroupEntity>>() {
                    @Override
                    public void onFinish() {
                        onRequestFinished();
                    }
                });
    }

    private void onRequestFinished() {
        // During a pull, the rebuild waits for the last fetch: four finishes take the count to 3,
        // 2, 1 and 0, and only the fourth refreshes. A later lone fetch, such as fetchCustomers
        // from IMRefreshCustomerListEvent, takes the count below zero and refreshes at once. A
        // finish before the first pull, when the counter is null, also refreshes at once.
        if (pendingRequests != null && pendingRequests.decrementAndGet() <= 0) {
            refreshConversations();
        }
        if (pendingRequests == null) {
            refreshConversations();
        }
    }

    private void showToppingMenu(EMConversation conversation) {
        final String username = conversation.conversationId();
        // The dialog is built for the pressed conversation, and when its pinning changes the list
        // is rebuilt so the new pinned order applies.
        IMConversationToppingDialog.newBuilder(activity)
                .setUsername(username)
                .setGroup(conversation.isGroup())
                .setToppingListener(new IMConversationToppingDialog.ToppingListener() {
                    @Override
                    public void onToppingChanged() {
                        refreshConversations();
                    }
                }).build();
    }

    /**
     * 更新官网官方通告头部
     */
    private void updateOfficialHeader() {
        // Returns while the header views are not yet set up.
        if (dividerView == null) return;
        // loadConversations keeps the conversation with this id out of the main list, so it
        // appears only in this header item.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("G0001");
        // The divider under the header shows only when at least one conversation follows it.
        dividerView.setVisibility(CollectionUtils.isEmpty(conversations) ? View.GONE : View.VISIBLE);

        TextView nameTextView = (TextView) headerView.findViewById(R.id.name);
        TextView messageTextView = (TextView) headerView.findViewById(R.id.message);
        TextView timeTextView = (TextView) headerView.findViewById(R.id.time);
        TextView unreadTextView = (TextView) headerView.findViewById(R.id.unread_msg_number);
        nameTextView.setText("星禾官方");

        // With no messages, the message and time texts keep whatever they held.
        if (conversation != null && conversation.getAllMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            messageTextView.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (getContext()))),
                    TextView.BufferType.SPANNABLE);
            timeTextView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }

        if (conversation != null && conversation.getUnreadMsgCount() > 0) {
            // Counts above 99 show the fixed overflow text, and counts under 10 use the
            // single-digit background. For example, 5 shows "5" on the single background, 42 shows
            // "42" on the multi one, and 150 shows the overflow text on the multi one.
            unreadTextView.setText(conversation.getUnreadMsgCount() > 99 ? "···" : String.valueOf(conversation.getUnreadMsgCount()));
            unreadTextView.setBackgroundResource(conversation.getUnreadMsgCount() < 10 ? R.drawable.ic_im_message_count_bg_single : R.drawable.ic_im_message_count_bg_multi);
            unreadTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout.
            unreadTextView.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideNetworkError() {
        networkErrorLayout.setVisibility(View.GONE);
    }

    protected void showNetworkError() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        // The text separates having a network but no chat server connection from having no network
        // at all.
        if (NetUtils.hasNetwork(getActivity())) {
            networkErrorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            networkErrorText.setText(R.string.the_current_network);
        }
    }

    /**
     * Message code for a list rebuild; as a compile-time constant it can serve as a case label in
     * the handler's switch.
     */
    protected static final int refreshWhat = 2;

    public void refreshConversations() {
        // At most one rebuild is queued, so calls that arrive while one is pending are folded into
        // it.
        if (!handler.hasMessages(refreshWhat)) {
            handler.sendEmptyMessage(refreshWhat);
        }
    }

    /**
     * 获取消息会话列表
     */
    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // The walk holds the class lock, so it never overlaps another block locked on
        // IMMessageFragment.class.
        synchronized (IMMessageFragment.class) {
            // Every ext field is reset first, so only conversations still in the pinned list end
            // up marked by moveToppingToTop.
            for (EMConversation conversation : conversationMap.values()) {
                // 清空会话被置顶的状态
                conversation.setExtField("");

                // 排除官方通知的群消息
                if (conversation.conversationId().equalsIgnoreCase("G0001")) {
                    continue;
                }

                // Conversations with no messages get time 0 and so sort to the end.
                if (conversation.getAllMsgCount() > 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                } else {
                    sortList.add(new Pair<>(0L, conversation));
                }
            }
        }
        try {
            // If the sort fails, the error is logged and the list keeps the store's iteration
            // order.
            sortConversationsByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        // Pinning runs after the time sort, so the pinned conversations lead in time order and the
        // rest follow in time order.
        moveToppingToTop(list);
        // Filtering runs last, so pinned conversations missing from GroupCache are dropped too.
        filterConversations(list);
        return list;
    }

    /**
     * 置顶的移动到最前面
     */
    private void moveToppingToTop(List<EMConversation> conversations) {
        // Pinned ids are read from CacheManager on each call, and an empty list leaves the order
        // unchanged.
        List<String> usernameList = CacheManager.getInstance().getStringList("key_topping_username");
        if (CollectionUtils.isEmpty(usernameList)) return;
        List<EMConversation> temps = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            if (usernameList.contains(conversation.conversationId())) {
                conversation.setExtField("key_topping");
                temps.add(conversation);
            }
        }

        if (!CollectionUtils.isEmpty(temps)) {
            conversations.removeAll(temps);
        }
        // Pinned conversations are collected in their current order, so they stay newest first
        // among themselves: sorted [a, b, c] with b and c pinned becomes [b, c, a].
        conversations.addAll(0, temps);
    }

    private void filterConversations(List<EMConversation> conversations) {
        if (CollectionUtils.isEmpty(conversations)) return;

        List<EMConversation> removeList = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            // Removed conversations are marked read so their messages stop counting as unread, and
            // MainActivity is then asked to recount.
            if (!GroupCache.getInstance().contains(conversation.conversationId())) {
                // 消息列表只显示存在的客户、同事、群组
                conversation.markAllMessagesAsRead();
                removeList.add(conversation);
            }
        }

        if (!CollectionUtils.isEmpty(removeList)) {
            conversations.removeAll(removeList);
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateUnreadCount();
        }
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationsByTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                // Sorts in descending order of last message time, and equal times keep their order
                // because Collections.sort is stable: times 300, 100, 200 become 300, 200, 100.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    protected void hideSoftInput() {
        // Nothing happens when the window's soft input mode is already the hidden state or when no
        // view has focus.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View focusView = activity.getCurrentFocus();
            if (focusView != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Showing the fragment rebuilds the list unless a connection conflict was reported.
        if (!hidden && !connectionConflict) {
            refreshConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only while the fragment is not hidden; hidden stays false until onHiddenChanged
        // first runs.
        if (!hidden) {
            refreshConversations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a restore after a conflict can tell it from an ordinary one.
        if (connectionConflict) {
            // The flag is written only when true, so a missing key reads as false in
            // onActivityCreated.
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Each time the page becomes visible, the status bar is set to white with dark icons.
        StatusBarTinter.with(activity)
                .setDarkFont(true, 0.5f)
                .setStatusBarColor(R.color.white)
                .apply();
    }

    // 刷新消息页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshMessagePageEvent event) {
        // Reloads the conversations into the chat client's memory before rebuilding, so the list
        // picks up what the store holds.
        EMClient.getInstance().chatManager().loadAllConversations();
        refreshConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshCustomerListEvent event) {
        // Only the customer fetch runs. Its finish goes through onRequestFinished, which rebuilds
        // the list unless a pull's fetches are still outstanding.
        fetchCustomers();
    }

    @OnClick(R.id.btn_im_more)
    public void onClickIMMore(View view) {
        IMMoreDialog.builder(activity).build();
    }
}
