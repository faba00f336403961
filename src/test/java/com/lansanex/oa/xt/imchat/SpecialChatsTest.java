/*
 * Drives the chat screens under Robolectric from a logged-in main screen and checks what each
 * special conversation shows. Each test logs in and takes the messages tab, then makes messages
 * arrive through the ImChatTestCase helpers. It uses waitUntil to let the asynchronous list, cache
 * or server answer catch up, then follows the started activity and inspects its views. The helpers
 * messages, row and openFirst hide the EaseUI list and the step from the conversation list into a
 * chat. Unread counts and sent messages are checked directly in the EMClient conversation store
 * rather than through the UI.
 */
package com.lansanex.oa.xt.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.data.entity.IMChatRecordEntity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatRecordActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAtMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMInvalidColleagueChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMOfficialMessageActivity;
import com.lansanex.oa.xt.ui.fragment.nav.IMMessageFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import unnamed.DataCache;
import unnamed.GroupCache;

/** The official conversation, a left colleague, customer cards, group rows and @, the "more" menu. */
public class SpecialChatsTest extends ImChatTestCase {

    /**
     * Gets the plain ListView inside EaseChatMessageList, so tests can count message rows and
     * inflate them through its adapter.
     */
    private static ListView messages(android.app.Activity chat) {
        return ((EaseChatMessageList) chat.findViewById(R.id.chat_message_list)).getListView();
    }

    /**
     * Builds the row at the position fresh from the adapter, with no view to recycle. This works
     * even if the list was never laid out, and clicks on the returned view still reach the
     * listeners the adapter attached.
     */
    private static View row(ListView messages, int position) {
        return messages.getAdapter().getView(position, null, messages);
    }

    /**
     * Waiting for exactly two entries keeps the click from landing before the received
     * conversation reaches the list. The conversation is the entry at position 1, and follow then
     * picks up the chat it starts.
     */
    private static IMChatActivity openFirst(MainActivity main, final ListView list) throws Exception {
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        return follow(main, IMChatActivity.class);
    }

    @Test
    public void officialMessagesShowInTheHeaderAndOnTheirScreen() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        // Opened before any official message arrives, the screen must show its empty layout.
        main.findViewById(R.id.rl_official_item).performClick();
        IMOfficialMessageActivity empty = follow(main, IMOfficialMessageActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_empty_layout).getVisibility());

        // The official message updates the header text, yet the list count stays at 1. A
        // colleague's message, by contrast, brings the list to 2, so official messages are counted
        // apart from the list rows.
        receiveFrom("G0001", "系统将于今晚维护");
        final TextView header = main.findViewById(R.id.message);
        waitUntil(() -> "系统将于今晚维护".equals(header.getText().toString()));
        assertEquals(1, list.getCount());
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());

        // Opening the screen again after the message hides the empty layout, lists the one message
        // and brings the conversation's unread count to 0.
        main.findViewById(R.id.rl_official_item).performClick();
        IMOfficialMessageActivity official = follow(main, IMOfficialMessageActivity.class);
        assertEquals(View.GONE, official.findViewById(R.id.rl_empty_layout).getVisibility());
        assertEquals(1, ((ListView) official.findViewById(R.id.message_list)).getCount());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("G0001").getUnreadMsgCount());
    }

    @Test
    public void aColleagueWhoHasLeftOpensTheReadOnlyChat() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        receiveFrom("u1004", "我下周起离职");
        // Pulling the list fetches the address book, with the colleagues who have left.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IMMessageFragment)
                .findFirst().get().getView().<TwinklingRefreshLayout>findViewById(R.id.refresh_layout).startRefresh();
        // The wait covers both conditions: the cache flag decides which chat screen the click
        // opens, and the second row is what the click needs.
        waitUntil(() -> GroupCache.getInstance().isInvalidColleague("u1004") && list.getCount() == 2);

        // Because the cache marks this sender as having left, the same row click opens
        // IMInvalidColleagueChatActivity instead of the normal chat.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        IMInvalidColleagueChatActivity chat = follow(main, IMInvalidColleagueChatActivity.class);
        assertEquals(View.GONE, chat.findViewById(R.id.rl_empty_layout).getVisibility());
        assertEquals(1, messages(chat).getCount());
        // The read-only screen still marks the conversation read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("u1004").getUnreadMsgCount());
    }

    /**
     * Turns an incoming text message into a customer card. The "type" attribute selects the card
     * row, and "msg" carries a JSON object with the customer id, the name, an hxUserId of "m"
     * followed by the id, and a project. For 2001 the hxUserId becomes "m2001".
     */
    private static void receiveCard(long crmUserId, String name) {
        EMMessage card = receiveText("[客户名片]");
        card.setAttribute("type", "c-card");
        card.setAttribute("msg", "{\"crmUserId\":" + crmUserId + ",\"customerName\":\"" + name
                + "\",\"hxUserId\":\"m" + crmUserId + "\",\"project\":\"护肤彩妆\"}");
    }

    @Test
    public void aCustomerCardOpensTheCustomerWhileHeIsAFriend() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveCard(2001, "刘敏");
        receiveCard(2003, "刘杰");
        // Both cards arrive in the same conversation, so rows 0 and 1 of the chat are the first
        // and second card.
        final IMChatActivity chat = openFirst(main, list);
        View friend = row(messages(chat), 0);
        assertEquals("刘敏", ((TextView) friend.findViewById(R.id.tv_customer_name)).getText().toString());

        friend.findViewById(R.id.customer_layout).performClick();
        // The details screen is started asynchronously after the tap, so the test waits before
        // following it.
        waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The crmUserId from the first card, 2001, comes back as the key_customer_id extra of the
        // details screen.
        assertEquals(2001L, follow(chat, IMCustomerDetailsActivity.class).getIntent()
                .getLongExtra("key_customer_id", 0));

        // 刘杰 is no friend of the user: a hint instead of his details.
        row(messages(chat), 1).findViewById(R.id.customer_layout).performClick();
        // The second card leads to a dialog rather than a screen. The null check after it proves
        // that no details activity was started.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(chat).peekNextStartedActivity());
    }

    @Test
    public void aGroupChatShowsMemberChangesAndSendsAnAt() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        // A message of type type_group_member_add_leave is drawn as a member-event row showing its
        // text.
        receiveInGroup("刘敏加入了群聊", "type_group_member_add_leave");
        final IMChatActivity chat = openFirst(main, list);
        assertEquals("刘敏加入了群聊", ((TextView) row(messages(chat), 0)
                .findViewById(R.id.tv_member_event_content)).getText().toString());

        // Typing "@" opens the member picker once the members have come.
        waitUntil(() -> GroupCache.getInstance().getGroupMember(PEER) != null);
        // Typing "@" with the cursor after it starts the member picker for a result. The member
        // cache must be filled first, which is why the wait precedes it.
        EditText input = chat.findViewById(R.id.et_send_message);
        input.setText("@");
        input.setSelection(1);
        // Captures the started request so the picker can be built from its intent and its result
        // fed back to the chat by hand.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        IMGroupAtMemberActivity picker = Robolectric.buildActivity(IMGroupAtMemberActivity.class, request.intent).setup().get();
        // Pressing OK with no member picked only shows the empty-selection toast.
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(picker.getString(R.string.im_group_select_at_member_empty_hint), lastToast());

        RecyclerView members = picker.findViewById(R.id.recycler_view);
        // The members load after the picker is set up, so the test waits for at least one child
        // row.
        waitUntil(() -> members.getChildCount() > 0);
        // Only the children currently present in the RecyclerView are searched for the wanted
        // name.
        for (int i = 0; i < members.getChildCount(); i++) {
            View member = members.getChildAt(i);
            if ("李娜".equals(((TextView) member.findViewById(R.id.tv_user_name)).getText().toString())) {
                member.performClick();
            }
        }
        picker.findViewById(R.id.btn_ok).performClick();
        // Hands the picker's result intent to the chat as RESULT_AT_MEMBER, as the system would
        // when the picker finishes. The input then holds "@", the name and a space, in place of
        // the lone "@".
        shadowOf(chat).receiveResult(request.intent, IMGroupAtMemberActivity.RESULT_AT_MEMBER,
                shadowOf(picker).getResultIntent());
        assertEquals("@李娜 ", input.getText().toString());

        input.append("请确认");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent message is read back from the conversation "60000001" to check both its body
        // and its attributes.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("60000001").getLastMessage();
        assertEquals("@李娜 请确认", ((EMTextMessageBody) sent.getBody()).getMessage());
        // em_at_list holds a JSON array with the picked member's user id, "u1002".
        assertEquals("[\"u1002\"]", sent.getStringAttribute("em_at_list", null));
    }

    @Test
    public void theMoreMenuStartsAGroupChat() throws Exception {
        MainActivity main = login();
        messagesTab(main);
        // The more button shows its menu as a dialog, taken as the latest one shown.
        main.findViewById(R.id.btn_im_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // ButterKnife takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle();
        pressInDialog(R.id.btn_im_group_chat);
        // Pressing the group-chat entry closes the menu and starts IMLaunchGroupChatActivity.
        assertTrue(!menu.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IMLaunchGroupChatActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aChatRecordShowsItsGroupsOfMessages() throws Exception {
        login();
        // As the coaching records screen hands it over: the messages of each coach under his name.
        IMChatRecordEntity record = new IMChatRecordEntity();
        // Builds two groups: two messages under the first title and one message from "u1003" under
        // the second.
        record.addEMMessages(Arrays.asList(receiveText("第一条"), receiveText("第二条")), "张伟的辅导记录");
        record.addEMMessages(Collections.singletonList(receiveFrom("u1003", "第三条")), "王强的辅导记录");
        // The record is handed over through DataCache under the activity's key. The second open
        // below finds nothing there, so the test relies on the first open leaving no record
        // behind.
        DataCache.getInstance().put(IMChatRecordActivity.KEY_CHAT_RECORD_ENTITY, record);
        IMChatRecordActivity screen = open(IMChatRecordActivity.class);
        ListView messages = screen.findViewById(R.id.message_list);
        assertEquals(3, messages.getCount());
        // Three rows come from the three messages. The third row starts with the second group's
        // title followed by "|", the row text format read by rowText.
        assertTrue(rowText(messages, 2).startsWith("王强的辅导记录|"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty_layout).getVisibility());

        // Nothing handed over: the empty hint.
        assertEquals(View.VISIBLE, open(IMChatRecordActivity.class).findViewById(R.id.rl_empty_layout).getVisibility());
    }
}
