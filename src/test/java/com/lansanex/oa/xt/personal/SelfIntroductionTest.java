/*
 * Tests the self-introduction dialog opened from the Me tab. The dialog loads the stored text,
 * counts characters against a limit of 200, refuses empty text and sends only changed text to the
 * server's selfIntroduce field. Each tap opens a new dialog, which tests reach through dialog().
 */
package com.lansanex.oa.xt.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import org.junit.Test;

/** Self-introduction: PersonalSelfIntroductionDialog edits it, TeacherProfilePresenter saves it. */
public class SelfIntroductionTest extends PersonalTestCase {

    /**
     * The seed user's stored introduction, as the server holds it.
     */
    private static final String SEED = "负责华东区经销商拓展。";

    private Dialog openDialog(PersonalFragment me) {
        tap(me.getView().findViewById(R.id.btn_self_introduction));
        return dialog();
    }

    private static EditText field(Dialog dialog) {
        return (EditText) dialog.findViewById(R.id.et_self_introduction);
    }

    @Test
    public void savedIntroductionIsShownWhenTheTabOpensItAgain() throws Exception {
        PersonalFragment me = openMeTab();
        // The lambda opens a new dialog on each try until the loaded text appears, because the
        // introduction arrives asynchronously.
        waitUntil(() -> SEED.equals(field(openDialog(me)).getText().toString()));
        Dialog dialog = dialog();
        // The counter reads length/200, so the 6-character text below reads "6/200".
        assertEquals(SEED.length() + "/200", text(dialog.getWindow().getDecorView(), R.id.tv_text_count));
        field(dialog).setText("十年渠道经验");
        assertEquals("6/200", text(dialog.getWindow().getDecorView(), R.id.tv_text_count));
        pressInDialog(R.id.btn_confirm);
        assertFalse(dialog.isShowing());
        waitUntil(() -> string(R.string.personal_self_introduction_update_success).equals(lastToast()));
        assertEquals("十年渠道经验", serverUser().get("selfIntroduce").getAsString());
        // A fresh dialog shows the saved text.
        assertEquals("十年渠道经验", field(openDialog(me)).getText().toString());
    }

    @Test
    public void emptyIntroductionIsRefused() throws Exception {
        PersonalFragment me = openMeTab();
        Dialog dialog = openDialog(me);
        field(dialog).setText("");
        pressInDialog(R.id.btn_confirm);
        assertEquals(string(R.string.personal_self_introduction_empty_hint), lastToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unchangedIntroductionIsNotSent() throws Exception {
        PersonalFragment me = openMeTab();
        waitUntil(() -> SEED.equals(field(openDialog(me)).getText().toString()));
        // Changed on the server after the dialog has loaded, so confirming the unchanged text must
        // leave this value in place.
        serverUser().addProperty("selfIntroduce", "服务端");
        Dialog dialog = dialog();
        pressInDialog(R.id.btn_confirm);
        assertFalse(dialog.isShowing());
        Thread.sleep(300);
        idle();
        assertEquals("服务端", serverUser().get("selfIntroduce").getAsString());
    }

    @Test
    public void introductionIsCutAt200Characters() throws Exception {
        Dialog dialog = openDialog(openMeTab());
        // 250 copies of one character; the field keeps only the first 200.
        field(dialog).setText(new String(new char[250]).replace('\0', '字'));
        assertEquals(200, field(dialog).getText().length());
    }
}
