/*
 * Tests the group list opened from the address book. It shows only groups the signed-in user
 * belongs to and opens a group's chat with the IM id in the userId extra. It follows a rename and
 * a dissolve made by another member through the test server, and it reloads when an
 * IMRefreshGroupListEvent is posted. Group names come from GroupCache, so the tests wait on the
 * cache before relying on a name; a group not yet cached shows under its raw IM id.
 */
package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.event.IMRefreshGroupListEvent;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;

import org.junit.Test;

import java.net.URLEncoder;

import unnamed.AppEventBusProvider;
import unnamed.GroupCache;

/** The list of my groups, opened from the address book. */
public class GroupListTest extends GroupTestCase {

    @Test
    public void listsMyGroupsAndOpensOnesChat() throws Exception {
        final IMGroupListActivity list = groupList(login());
        waitRow(list, "新品培训群");
        assertNotNull(row(list, "华东区销售群"));
        // That group exists on the server, but the user is not one of its members, so it must not
        // be listed.
        assertNull(row(list, "华南区交流群"));

        tapRow(list, "新品培训群");
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the group's IM id, passed in the userId extra.
        assertEquals("60000002", chat.getStringExtra("userId"));
    }

    @Test
    public void anotherMembersRenameAndDissolveReachMe() throws Exception {
        final IMGroupListActivity list = groupList(login());
        waitRow(list, "新品培训群");
        // Waiting for the cached name first makes the rename below a change of a name already
        // loaded.
        waitUntil(() -> "华东区销售群".equals(GroupCache.getInstance().getGroupName("60000001")));
        tapRow(list, "新品培训群");
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        final IMChatActivity chat = follow(list, IMChatActivity.class);

        // 李娜, on her phone, renames a group of both of us and dissolves the one she owns.
        String token = otherMember();
        // groupId here is the server's row id, not the IM id; the cache check that follows shows
        // it is group 60000001. The name is URL-encoded for the query.
        call("erp/imGroupSetting?token=" + token + "&groupId=1&groupName=" + URLEncoder.encode("华东精英群", "UTF-8"));
        waitUntil(() -> "华东精英群".equals(GroupCache.getInstance().getGroupName("60000001")));
        call("erp/group/dismissGroup?token=" + token + "&hxGroupId=60000002&groupOwnerId=u1002");
        // Dissolving the group whose chat is open closes the chat, drops its local conversation
        // and removes its row from the list.
        waitUntil(chat::isFinishing);
        assertNull(EMClient.getInstance().chatManager().getConversation("60000002"));
        waitUntil(() -> row(list, "新品培训群") == null);
    }

    @Test
    public void reloadsWhenTheGroupsChange() throws Exception {
        login();
        // The main screen's own group load has answered: its name-change event would otherwise
        // start the list's one reload before the group below exists, and drop the refresh's.
        waitUntil(() -> GroupCache.getInstance().getGroupName("60000001") != null);
        final IMGroupListActivity list = open(IMGroupListActivity.class);
        waitRow(list, "华东区销售群");
        JsonObject member = new JsonObject();
        member.addProperty("hxGroupId", "60000003");
        member.addProperty("hxUserId", "u1001");
        // The new member row alone makes the group the user's on the server; the list only learns
        // of it through the event posted next.
        server.store().insert("im_group_members", member);
        AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent());
        // Not in the group cache yet, the new group shows under its IM id.
        waitRow(list, "60000003");
    }
}
