/*
 * Shared helpers for the messages-area tests: a login that also waits for the colleague and group
 * caches, opening the messages tab, reading a list row's texts, faking a camera shot, and
 * delivering text messages from the peer or into a group through the IM client. Tests call login
 * first, then messagesTab, then deliver messages. lastTime is kept across calls so that received
 * texts are strictly ordered by time.
 */
package com.lansanex.oa.xt.imchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import unnamed.FileUtils;
import unnamed.GroupCache;

/** Messages-area tests: log in as the seed user (IM account u1001) and play the other side of the IM. */
abstract class ImChatTestCase extends AppTestCase {

    /** The seed's second user (李娜); he and u1003 (王芳) are the seed user's colleagues. */
    static final String PEER = "u1002";

    /**
     * Logs in through the launcher and waits for the colleagues and groups the main screen loads:
     * the conversation list shows only known ids, by the names the answers give, and a message
     * that comes before its group is known stays off the list until the list reloads.
     */
    protected static MainActivity login() throws Exception {
        // Without these waits, a message delivered right after login could arrive before the peer
        // or the group is known and stay off the list.
        MainActivity main = AppTestCase.login();
        waitUntil(() -> GroupCache.getInstance().isColleague(PEER)
                && GroupCache.getInstance().getGroupName("60000001") != null);
        return main;
    }

    /** Opens the messages tab (the second one) and returns its conversation list. */
    static ListView messagesTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        // Runs queued main-thread work so the tab's list is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.conversation_list);
    }

    /** The texts of a list row, joined by "|". */
    static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        // getView with no recycled view builds a fresh row, so the texts come from the adapter,
        // not from what is on screen.
        collect(list.getAdapter().getView(position, null, list), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Depth-first, only visible TextViews count, each followed by '|'. A row with a name, a
        // last text, a time and a count of 3 reads name|text|time|3|, and a hidden count leaves no
        // field.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Taps the chat's camera, then the shoot dialog's button (take a picture or a video), which asks
     * the camera for that action; the camera writes a small picture where the chat asked it to.
     * Returns that file.
     */
    static File shoot(IMChatActivity chat, int button, String action) throws Exception {
        chat.findViewById(R.id.iv_shoot).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(action, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The chat reads the shot back from the cache directory under the name it put in the
        // output URI, so the file must be written there before the result is delivered.
        File file = new File(FileUtils.getDir("cache"), output.getLastPathSegment());
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(file));
        // RESULT_OK with no data, as the picture is already at the output location.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    /** A text message from PEER arrives through the IM. */
    private static long lastTime;

    static EMMessage receiveText(String text) {
        return receiveFrom(PEER, text);
    }

    static EMMessage receiveFrom(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        // Each message is later than the one before, so the list's order by time is certain.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        // Two calls within the same millisecond t get t and t + 1; the field is static, so the
        // order also holds across tests in one run.
        message.setMsgTime(lastTime);
        message.setTo(EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        return message;
    }

    /** A message from PEER arrives in the group 60000001 (华东区销售群), of the type when one is given. */
    static EMMessage receiveInGroup(String text, String type) {
        // Unlike receiveFrom, this sets no message time.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(PEER);
        message.setTo("60000001");
        if (type != null) {
            // The type attribute is added only when one is given; null leaves the message without
            // it.
            message.setAttribute("type", type);
        }
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        return message;
    }
}
