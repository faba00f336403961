package com.lansanex.oa.xt.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;
import com.lansanex.oa.xt.ui.fragment.nav.IMMessageFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GroupCache;

/** The messages tab: conversations of the IM with their last message and unread count. */
public class MessagesTest extends ImChatTestCase {

    @Test
    public void incomingMessagesShowInTheListWithTheirUnreadCount() throws Exception {
        MainActivity main = login();
        assertEquals("u1001", EMClient.getInstance().getCurrentUser());
        // The messages arrive on 工作: the badge follows them before the messages tab was opened.
        receiveText("下午开会");
        receiveText("记得带资料");
        receiveText("三点见");
        TextView unread = main.findViewById(R.id.tv_main_unread_count);
        waitUntil(() -> "3".contentEquals(unread.getText()));
        assertEquals(View.VISIBLE, unread.getVisibility());
        final ListView list = messagesTab(main);
        // The header row comes first, then the conversation.
        waitUntil(() -> list.getCount() == 2);
        assertTrue(rowText(list, 1).startsWith("李娜|三点见|"));
        assertTrue(rowText(list, 1).endsWith("|3|"));

        // Two more in 华东区销售群, read in its chat opened from 通讯录 → 群聊: back on the main
        // screen, the badge shows what is still unread.
        receiveInGroup("周报已发", null);
        receiveInGroup("请查收", null);
        waitUntil(() -> "5".contentEquals(unread.getText()));
        IMGroupListActivity groups = groupList(main);
        IMChatActivity chat = groupChat(groups, "华东区销售群");
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation("60000001").getUnreadMsgCount() == 0);
        chat.finish();
        groups.finish();
        comeBackTo(main);
        assertEquals("3", unread.getText().toString());
    }

    @Test
    public void aDepartedColleaguesConversationShowsWithoutAPull() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        // The main screen loads the colleagues who left (u1004, 陈刚) when it starts.
        waitUntil(() -> GroupCache.getInstance().isInvalidColleague("u1004"));
        receiveFrom("u1004", "交接清单");
        waitUntil(() -> list.getCount() == 2);
        assertTrue(rowText(list, 1).startsWith("陈刚|交接清单|"));
        assertTrue(rowText(list, 1).endsWith("|1|"));
    }

    @Test
    public void longPressPinsAndUnpinsAConversation() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        receiveText("旧消息");
        receiveFrom("u1003", "新消息");
        waitUntil(() -> list.getCount() == 3);
        assertTrue(rowText(list, 2).startsWith("李娜|旧消息|"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView topping = menu.findViewById(R.id.btn_topping);
        assertEquals("会话置顶", topping.getText().toString());
        topping.performClick();
        waitUntil(() -> rowText(list, 1).startsWith("李娜|旧消息|"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        topping = ShadowDialog.getLatestDialog().findViewById(R.id.btn_topping);
        assertEquals("会话取消置顶", topping.getText().toString());
        topping.performClick();
        waitUntil(() -> rowText(list, 1).startsWith("王芳|新消息|"));
    }

    /** The account logs in on another device; the screen, saved then, comes back. */
    @Test
    public void theMessagesTabComesBackAfterTheAccountWasTakenElsewhere() throws Exception {
        MainActivity main = login();
        messagesTab(main);
        IMMessageFragment messages = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IMMessageFragment) messages = (IMMessageFragment) tab;
        }
        java.lang.reflect.Field listener = IMMessageFragment.class.getDeclaredField("connectionListener");
        listener.setAccessible(true);
        ((EMConnectionListener) listener.get(messages)).onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);

        android.os.Bundle state = new android.os.Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        // Before: SuperNotCalledException, as the tab skipped its super.onActivityCreated.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertTrue(restored.findViewById(R.id.ll_main_tabs).isShown());
    }
}
