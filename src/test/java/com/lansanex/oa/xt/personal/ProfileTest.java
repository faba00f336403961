/*
 * Checks how the Me tab shows the user and how the profile screen edits names, against the
 * server's copy of the seed user read through serverUser. Edits go through the single-text dialog
 * that edit fills and confirms. Tests then wait for the server record, UserManager's user and the
 * screen text to agree. Two tests check that an empty nickname is refused and that an unchanged
 * one sends nothing.
 */
package com.lansanex.oa.xt.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.personal.PersonalInfoActivity;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import org.junit.Test;

import unnamed.UserManager;

/** Profile: the Me tab shows the user; PersonalInfoActivity edits the real name and nickname. */
public class ProfileTest extends PersonalTestCase {

    /**
     * The profile screen is started from main, which openMeTab set.
     */
    private PersonalInfoActivity openInfo(PersonalFragment me) {
        tap(me.getView().findViewById(R.id.btn_personal_info));
        return follow(main, PersonalInfoActivity.class);
    }

    /**
     * Returns the dialog so that a refused edit can be retried on the same instance.
     */
    private static Dialog edit(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        pressInDialog(R.id.btn_confirm);
        return dialog;
    }

    @Test
    public void meTabShowsTheUserAsTheServerHasHim() throws Exception {
        // The nickname changed elsewhere after login: the tab refreshes the user from the server.
        PersonalFragment me = openMeTab(() -> serverUser().addProperty("nick", "阿伟"));
        // The name line joins the real name with the server's changed nickname, so the tab must
        // have read the user again after login.
        waitUntil(() -> "个人名称：张伟 阿伟".equals(text(me.getView(), R.id.tv_name)));
        assertEquals("阿伟", UserManager.getInstance().getUser().nick);
        assertEquals("区域经理", text(me.getView(), R.id.tv_position));
    }

    @Test
    public void realNameIsEditedAndSaved() throws Exception {
        final PersonalInfoActivity info = openInfo(openMeTab());
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_phone_number));
        info.findViewById(R.id.tv_real_name).performClick();
        assertEquals("张伟", ((EditText) dialog().findViewById(R.id.et_content)).getText().toString());
        // After confirming, the server, the screen and UserManager all carry the new real name.
        edit(dialog(), "张大伟");
        waitUntil(() -> "张大伟".equals(serverUser().get("userName").getAsString()));
        waitUntil(() -> "张大伟".equals(text(info.getWindow().getDecorView(), R.id.tv_real_name)));
        assertEquals("张大伟", UserManager.getInstance().getUser().userName);
    }

    @Test
    public void emptyNicknameIsRefusedAndTheDialogStays() throws Exception {
        PersonalInfoActivity info = openInfo(openMeTab());
        info.findViewById(R.id.tv_nickname).performClick();
        Dialog dialog = edit(dialog(), "");
        assertEquals(string(R.string.main_content_not_empty), lastToast());
        // An empty value keeps the dialog open, and a valid one then closes it.
        assertTrue(dialog.isShowing());
        edit(dialog, "小张");
        assertFalse(dialog.isShowing());
        waitUntil(() -> "小张".equals(UserManager.getInstance().getUser().nick));
        assertEquals("小张", serverUser().get("nick").getAsString());
        assertEquals("小张", text(info.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void unchangedNicknameSendsNothing() throws Exception {
        PersonalInfoActivity info = openInfo(openMeTab());
        // The server's nick is changed after the profile screen opened, while the app still holds
        // the old one.
        serverUser().addProperty("nick", "服务端");
        info.findViewById(R.id.tv_nickname).performClick();
        // Confirms the very name the app already holds.
        edit(dialog(), "张伟");
        // Idling, sleeping and idling again gives any request time to be sent and answered. The
        // server's value staying as set shows that none went out.
        idle();
        Thread.sleep(300);
        idle();
        // Had the unchanged name gone out, the server would hold it again.
        assertEquals("服务端", serverUser().get("nick").getAsString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_nickname).getVisibility());
    }
}
