/*
 * Tests member management from the settings of group 60000001. The owner adds a colleague through
 * the add screen and removes one through the remove screen, each time checking the server's member
 * table and the IM notice shown as the chat's last row. The add and remove screens are started for
 * result, so returnTo hands their result code and intent back to the settings screen. Tapping a
 * customer member opens that customer's details, and confirming a removal with nobody chosen is
 * refused.
 */
package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAddMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupRemoveMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The owner adds and removes members from the group's settings; the chat shows who came and went. */
public class GroupMembersTest extends GroupTestCase {

    /**
     * True when any member row pairs the group with the user; waited on for an add and, negated,
     * for a removal.
     */
    private static boolean member(String hxGroupId, String hxUserId) {
        return server.store().table("im_group_members").stream().anyMatch(m ->
                m.get("hxGroupId").getAsString().equals(hxGroupId) && m.get("hxUserId").getAsString().equals(hxUserId));
    }

    /** Waits until the IM server's message shows as the chat's last row. */
    private static void waitLastRow(String text) throws Exception {
        // The conversation's existence and its last text are checked in one condition, since the
        // conversation may not exist until the first notice arrives.
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation("60000001") != null
                && text.equals(((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation("60000001")
                .getLastMessage().getBody()).getMessage()));
    }

    /** Hands the screen's result back to the settings screen that opened it. */
    private static void returnTo(IMGroupDetailsActivity details, android.app.Activity screen) {
        // Robolectric does not pass a result between screens on its own: the result the child set
        // is read from its shadow.
        ShadowActivity shadow = shadowOf(screen);
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        // It is fed to the settings screen together with the intent that screen started for
        // result, which getNextStartedActivityForResult takes off its queue.
        shadowOf(details).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void addsAndRemovesMembers() throws Exception {
        login();
        IMGroupDetailsActivity details = GroupDetailsTest.details("60000001");
        waitRow(details, name("u1002"));

        // After the three members come the add and the remove cells.
        tapRowAt(details, R.id.recycler_view, 3);
        final IMGroupAddMemberActivity add = follow(details, IMGroupAddMemberActivity.class);
        waitRow(add, name("u1003"));
        tapRow(add, name("u1003"));
        add.findViewById(R.id.btn_select_confirm).performClick();
        returnTo(details, add);
        waitUntil(() -> member("60000001", "u1003"));
        waitLastRow("你邀请“" + name("u1003") + "”加入了群聊");
        waitRow(details, name("u1003"));

        // With a fourth member added, the remove cell moves from position 4 to position 5.
        tapRowAt(details, R.id.recycler_view, 5);
        IMGroupRemoveMemberActivity remove = follow(details, IMGroupRemoveMemberActivity.class);
        tapRow(remove, name("u1002"));
        remove.findViewById(R.id.btn_remove_confirm).performClick();
        returnTo(details, remove);
        waitUntil(() -> !member("60000001", "u1002"));
        waitLastRow("你已将“" + name("u1002") + "”移除出群聊");
    }

    @Test
    public void showsACustomerMembersDetails() throws Exception {
        login();
        IMGroupDetailsActivity details = GroupDetailsTest.details("60000001");
        waitRow(details, name("m2001"));
        tapRow(details, name("m2001"));
        final IMGroupCustomerDetailsActivity customer = follow(details, IMGroupCustomerDetailsActivity.class);
        waitUntil(() -> name("m2001").equals(((TextView) customer.findViewById(R.id.tv_customer_name)).getText().toString()));
    }

    @Test
    public void removingNobodyIsRefused() throws Exception {
        login();
        IMGroupDetailsActivity details = GroupDetailsTest.details("60000001");
        // With the three starting members, position 4 is the remove cell.
        tapRowAt(details, R.id.recycler_view, 4);
        IMGroupRemoveMemberActivity remove = follow(details, IMGroupRemoveMemberActivity.class);
        remove.findViewById(R.id.btn_remove_confirm).performClick();
        assertEquals(remove.getString(R.string.im_group_remove_count_empty), lastToast());
        // The refusal only shows a toast and keeps the remove screen open.
        assertFalse(remove.isFinishing());
    }
}
