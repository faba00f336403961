/*
 * Tests a group's settings screen for an owner and for a plain member: renaming, editing the
 * announcement, pinning, rejecting an empty name, leaving and dissolving. Each test opens the
 * screen through details, acts on the UI, then checks the test server's store or the local IM
 * conversation. Group 60000001 is the one the signed-in user owns, and 60000002 one where they are
 * only a member, as the hidden dissolve button and the permission hint show.
 */
package com.lansanex.oa.xt.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.CacheManager;

/** The settings of a group, opened from its chat: members, name, announcement, pin, leave and dissolve. */
public class GroupDetailsTest extends GroupTestCase {

    /**
     * Builds the settings screen directly, with the IM group id as its extra, and returns only
     * once its content layout is visible; the member and QR tests reuse it.
     */
    static IMGroupDetailsActivity details(String hxGroupId) throws Exception {
        Intent intent = new Intent(app(), IMGroupDetailsActivity.class)
                .putExtra(IMGroupDetailsActivity.KEY_HX_GROUP_ID, hxGroupId);
        final IMGroupDetailsActivity details = Robolectric.buildActivity(IMGroupDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.findViewById(R.id.ll_content_layout).getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Answers null once the group's row is gone, which the dissolve test asserts.
     */
    private static JsonObject group(String hxGroupId) {
        return server.store().find("im_groups", "hxGroupId", hxGroupId);
    }

    @Test
    public void ownerRenamesAndEditsTheAnnouncement() throws Exception {
        login();
        final IMGroupDetailsActivity details = details("60000001");
        waitRow(details, name("u1002"));
        assertEquals("华东区销售群", ((TextView) details.findViewById(R.id.tv_group_chat_name)).getText().toString());

        // The rename goes through a dialog; dialog() reads the latest one shown.
        details.findViewById(R.id.tv_group_chat_name).performClick();
        ((EditText) dialog().findViewById(R.id.et_group_name)).setText("华东精英群");
        pressInDialog(R.id.btn_confirm);
        // Both the stored name and the title are awaited, since each changes asynchronously after
        // the confirm.
        waitUntil(() -> "华东精英群".equals(group("60000001").get("groupName").getAsString()));
        waitUntil(() -> "华东精英群".equals(((TextView) details.findViewById(R.id.tv_group_chat_name)).getText().toString()));

        details.findViewById(R.id.tv_group_announcement).performClick();
        // dialog() is called again after btn_edit because the edit field is looked up in whichever
        // dialog is now the latest.
        dialog().findViewById(R.id.btn_edit).performClick();
        ((EditText) dialog().findViewById(R.id.et_group_announcement)).setText("周会改到周六。");
        pressInDialog(R.id.btn_confirm);
        // The announcement is stored as the content field of the group's notice object.
        waitUntil(() -> "周会改到周六。".equals(group("60000001").getAsJsonObject("notice").get("content").getAsString()));
        // The @all message goes out once the app has the server's answer.
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation("60000001") != null);
        EMTextMessageBody atAll = (EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("60000001").getLastMessage().getBody();
        // endsWith, since the message carries the announcement text at its end, after whatever
        // precedes it.
        assertTrue(atAll.getMessage().endsWith("周会改到周六。"));

        details.findViewById(R.id.topping_chat_switch_button).performClick();
        // Pinning is checked locally: the group id must be in the string list that CacheManager
        // keeps under key_topping_username.
        assertTrue(CacheManager.getInstance().getStringList("key_topping_username").contains("60000001"));
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        login();
        IMGroupDetailsActivity details = details("60000001");
        details.findViewById(R.id.tv_group_chat_name).performClick();
        ((EditText) dialog().findViewById(R.id.et_group_name)).setText("");
        pressInDialog(R.id.btn_confirm);
        assertEquals(details.getString(R.string.im_group_modify_name_empty_hint), lastToast());
        // The stored name is unchanged, so the empty name never reached the server.
        assertEquals("华东区销售群", group("60000001").get("groupName").getAsString());
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        login();
        final IMGroupDetailsActivity details = details("60000002");
        // A plain member is not shown the dissolve button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_disband_group).getVisibility());
        // Only the owner writes the announcement: a member is told so.
        details.findViewById(R.id.tv_group_announcement_not_setting).performClick();
        assertEquals(details.getString(R.string.im_group_announcement_not_permission_hint),
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());

        clickText(details.getWindow().getDecorView(), details.getString(R.string.im_cg_delete_and_exit));
        pressInDialog(R.id.btn_ok);
        waitUntil(details::isFinishing);
        // After leaving, two member rows remain for the group on the server.
        assertEquals(2, server.store().table("im_group_members").stream()
                .filter(m -> m.get("hxGroupId").getAsString().equals("60000002")).count());
    }

    @Test
    public void theOwnerDissolvesTheGroup() throws Exception {
        login();
        final IMGroupDetailsActivity details = details("60000001");
        details.findViewById(R.id.btn_disband_group).performClick();
        pressInDialog(R.id.btn_ok);
        waitUntil(details::isFinishing);
        // Dissolving removes the group's row from im_groups altogether.
        assertNull(group("60000001"));
    }
}
