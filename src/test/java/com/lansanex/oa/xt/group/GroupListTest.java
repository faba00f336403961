package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.event.IMRefreshGroupListEvent;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;

import org.junit.Test;

import unnamed.AppEventBusProvider;

/** The list of my groups, opened from the address book. */
public class GroupListTest extends GroupTestCase {

    @Test
    public void listsMyGroupsAndOpensOnesChat() throws Exception {
        final MainActivity main = login();
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        waitUntil(() -> main.findViewById(R.id.btn_group_chat) != null);
        main.findViewById(R.id.btn_group_chat).performClick();
        final IMGroupListActivity list = follow(main, IMGroupListActivity.class);
        waitRow(list, "新品培训群");
        assertNotNull(row(list.getWindow().getDecorView(), "华东区销售群"));
        assertNull(row(list.getWindow().getDecorView(), "华南区交流群"));

        tapRow(list, "新品培训群");
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("60000002", chat.getStringExtra("userId"));
    }

    @Test
    public void reloadsWhenTheGroupsChange() throws Exception {
        login();
        final IMGroupListActivity list = open(IMGroupListActivity.class);
        waitRow(list, "华东区销售群");
        JsonObject member = new JsonObject();
        member.addProperty("hxGroupId", "60000003");
        member.addProperty("hxUserId", "u1001");
        server.store().insert("im_group_members", member);
        AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent());
        // Not in the group cache yet, the new group shows under its IM id.
        waitRow(list, "60000003");
    }
}
