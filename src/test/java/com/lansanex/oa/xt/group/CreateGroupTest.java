package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;

import org.junit.Test;

/** Creating a group from the colleague and customer pickers. */
public class CreateGroupTest extends GroupTestCase {

    @Test
    public void createsTheGroupAndOpensItsChat() throws Exception {
        MainActivity main = login();
        final IMLaunchGroupChatActivity launch = open(IMLaunchGroupChatActivity.class);
        waitRow(launch, name("m2001"));
        tapRow(launch, name("u1003"));
        tapRow(launch, name("m2001"));
        launch.findViewById(R.id.btn_select_confirm).performClick();
        waitUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);

        Intent chat = shadowOf(launch).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        JsonObject group = server.store().find("im_groups", "hxGroupId", chat.getStringExtra("userId"));
        assertEquals("u1001", group.get("groupOwnerId").getAsString());
        assertTrue(launch.isFinishing());

        // The IM server tells the new group who joined: the chat shows it as a member row.
        String hxGroupId = chat.getStringExtra("userId");
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation(hxGroupId) != null);
        EMMessage row = EMClient.getInstance().chatManager().getConversation(hxGroupId).getLastMessage();
        assertEquals("type_group_member_add_leave", row.getStringAttribute("type", ""));
        assertEquals("你邀请“" + name("m2001") + "”、“" + name("u1003") + "”加入了群聊", ((EMTextMessageBody) row.getBody()).getMessage());

        // On the messages tab, the new group's chat is listed below the header row.
        tap(((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(1));
        waitUntil(() -> main.findViewById(R.id.conversation_list) != null);
        final ListView messages = main.findViewById(R.id.conversation_list);
        waitUntil(() -> messages.getCount() == 2);
    }

    @Test
    public void aGroupNeedsSomeoneBesidesMe() throws Exception {
        login();
        final IMLaunchGroupChatActivity launch = open(IMLaunchGroupChatActivity.class);
        waitRow(launch, name("m2001"));
        launch.findViewById(R.id.btn_select_confirm).performClick();
        assertEquals(launch.getString(R.string.im_select_customer_colleague_empty_hint), lastToast());
        assertEquals(3, server.store().table("im_groups").size());
    }
}
