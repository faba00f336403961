/*
 * Walks through a one-to-one chat with the peer: opening it from the conversation list or from a
 * notification, sending text, pinning it from its details, searching its history, and tapping each
 * kind of row after scrolling. Conversations are reached by clicking list rows, where position 0
 * is the header, and the activities each step starts are followed in order. The messages' state is
 * read back from the IM client's conversation with the peer, which openChat, tapRow and the tests
 * share.
 */
package com.lansanex.oa.xt.imchat;

import static com.lansanex.oa.xt.imchat.MessageViewersTest.receiveFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.kyleduo.switchbutton.SwitchButton;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatHistorySearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowBigImageActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowVideoActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowVoiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** A chat opened from the messages tab or a notification: reading, sending text, its details and history search. */
public class ChatTest extends ImChatTestCase {

    /** Opens the conversation at the list's position (the header is position 0). */
    private static IMChatActivity openChat(MainActivity main, ListView list, int position) {
        // Builds a fresh row view for the position and clicks the list with it, which starts the
        // chat that follow then picks up from the main screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return follow(main, IMChatActivity.class);
    }

    private static EMConversation conversation() {
        // Read through the IM client on each call, so every call sees the latest messages.
        return EMClient.getInstance().chatManager().getConversation(PEER);
    }

    @Test
    public void openingAChatReadsItAndSendsText() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        receiveText("下午开会");
        waitUntil(() -> list.getCount() == 2);
        IMChatActivity chat = openChat(main, list, 1);
        // Opening the chat marks the received message read, so its unread count drops from 1 to 0.
        assertEquals(0, conversation().getUnreadMsgCount());
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        EditText input = chat.findViewById(R.id.et_send_message);
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        // Whitespace-only input is not sent: the conversation still holds just the one received
        // message.
        assertEquals(1, conversation().getAllMsgCount());

        input.setText("好的，三点见");
        chat.findViewById(R.id.btn_send).performClick();
        EMMessage sent = conversation().getLastMessage();
        assertEquals("好的，三点见", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        // A sent text is stored with the SEND direction, clears the input field and adds a second
        // row to the chat's list.
        assertEquals("", input.getText().toString());
        assertEquals(2, ((EaseChatMessageList) chat.findViewById(R.id.chat_message_list))
                .getListView().getCount());
    }

    @Test
    public void tappingAMessageNotificationOpensTheChat() throws Exception {
        MainActivity main = login();
        // Out of the app, a message is notified.
        leaveApp();
        // The message arrives while the app is left, so the notifier posts a notification under
        // its fixed id, which the test waits for.
        receiveText("下午开会");
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil(() -> notifications.getNotification(EaseNotifier.NOTIFY_ID) != null);
        notifications.getNotification(EaseNotifier.NOTIFY_ID).contentIntent.send();
        // The notification's intent starts the main screen, and that screen starts the chat with
        // the peer's id and a chat type of 1.
        IMChatActivity chat = follow(follow(main, MainActivity.class), IMChatActivity.class);
        assertEquals(PEER, chat.getIntent().getStringExtra("userId"));
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void pinningInTheDetailsPutsTheChatFirst() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        receiveText("旧消息");
        receiveFrom("u1003", "新消息");
        // Header plus two conversations; the later message puts the other colleague's conversation
        // at position 1.
        waitUntil(() -> list.getCount() == 3);
        assertTrue(rowText(list, 1).startsWith("王芳|新消息|"));

        IMChatActivity chat = openChat(main, list, 2);
        chat.findViewById(R.id.iv_chat_details).performClick();
        IMChatDetailsActivity details = follow(chat, IMChatDetailsActivity.class);
        ((SwitchButton) details.findViewById(R.id.switch_button)).setChecked(true);
        // The switch's change reaches the conversation list through the main looper, so queued
        // work is run before the order is read; once pinned, the older conversation moves to
        // position 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowText(list, 1).startsWith("李娜|旧消息|"));

        ((SwitchButton) details.findViewById(R.id.switch_button)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Unpinned, the list goes back to its order by last message time.
        assertTrue(rowText(list, 1).startsWith("王芳|新消息|"));
    }

    @Test
    public void historySearchFindsTextMessages() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        // Two of the three texts contain the search word, so the search must find exactly two.
        receiveText("合同明天寄出");
        receiveText("收到请回复");
        receiveText("合同已盖章");
        waitUntil(() -> list.getCount() == 2);
        IMChatActivity chat = openChat(main, list, 1);
        chat.findViewById(R.id.iv_chat_details).performClick();
        IMChatDetailsActivity details = follow(chat, IMChatDetailsActivity.class);
        details.onClickChatRecord(null);
        IMChatHistorySearchActivity search = follow(details, IMChatHistorySearchActivity.class);

        ((EditText) search.findViewById(R.id.et_search_content)).setText("合同");
        // Setting the text is enough to run the search, with no button pressed; the status title
        // carries the count of matches.
        assertEquals("搜索结果：2",
                ((TextView) search.findViewById(R.id.tv_search_status_title)).getText().toString());
        RecyclerView results = search.findViewById(R.id.recycler_view);
        assertEquals(2, results.getAdapter().getItemCount());
    }

    /** Scrolls the chat to the message, as a finger would, and taps its row. */
    private static void tapRow(ListView messages, EMMessage message) throws Exception {
        // Finds the message's adapter position by identity. The message must be in the adapter, or
        // getItem runs past its end.
        int position = 0;
        while (messages.getAdapter().getItem(position) != message) {
            position++;
        }
        final int shown = position;
        messages.setSelection(shown);
        // Selection scrolls on a later layout pass, so the test waits until the row is on screen.
        // Only visible rows have child views, indexed from the first visible position, so a
        // message at position 20 with position 14 first visible is child 6.
        waitUntil(() -> messages.getFirstVisiblePosition() <= shown && shown <= messages.getLastVisiblePosition());
        messages.getChildAt(shown - messages.getFirstVisiblePosition()).performClick();
    }

    /**
     * In a chat of texts, pictures, videos and a voice, sent and received, longer than a screen,
     * each row opens its own viewer or player, also when it is drawn in a row scrolled away.
     */
    @Test
    public void eachRowOpensItsOwnViewerAfterScrolling() throws Exception {
        MainActivity main = login();
        final ListView list = messagesTab(main);
        File picture = new File(app().getFilesDir(), "photo.png");
        // A real 4 by 4 PNG file gives the image body an existing local file.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(picture));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        message.addBody(new EMImageMessageBody(picture));
        message.setFrom(PEER);
        message.setTo(EMClient.getInstance().getCurrentUser());
        // Delivered directly rather than through receiveFile, since this image body is built from
        // a local file, not a store key.
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        waitUntil(() -> list.getCount() == 2);
        // The list shows a picture placeholder as the conversation's last message.
        assertTrue(rowText(list, 1).startsWith("李娜|[图片]|"));
        EMMessage video = receiveFile(EMMessage.Type.VIDEO, new EMVideoMessageBody(), "imfiles/u1002/clip.mp4", "clip.mp4");
        EMMessage voice = receiveFile(EMMessage.Type.VOICE, new EMVoiceMessageBody(null, 3), "imfiles/u1002/voice.amr", "voice.amr");
        for (int i = 0; i < 10; i++) {
            receiveText("早上好" + i);
        }

        IMChatActivity chat = openChat(main, list, 1);
        shoot(chat, R.id.btn_take_picture, MediaStore.ACTION_IMAGE_CAPTURE);
        EMMessage sentPicture = conversation().getLastMessage();
        shoot(chat, R.id.btn_take_video, MediaStore.ACTION_VIDEO_CAPTURE);
        EMMessage sentVideo = conversation().getLastMessage();
        ((EditText) chat.findViewById(R.id.et_send_message)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        EMMessage sentText = conversation().getLastMessage();
        for (int i = 0; i < 11; i++) {
            receiveText("晚上好" + i);
        }
        ListView messages = ((EaseChatMessageList) chat.findViewById(R.id.chat_message_list)).getListView();
        // 27 rows: the image, the video, the voice and 10 texts received first, then the sent
        // picture, video and text, then 11 more texts, 13 + 3 + 11.
        assertEquals(27, messages.getCount());

        tapRow(messages, sentText);
        // A text row starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());
        tapRow(messages, sentPicture);
        follow(chat, IMShowBigImageActivity.class);
        tapRow(messages, message);
        IMShowBigImageActivity viewer = follow(chat, IMShowBigImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.photo_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The received picture opens a pager of one page whose save button is shown.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.btn_save_picture).getVisibility());
        // The voice and the received video are not yet on disk, so their viewers download first,
        // unlike the sent video, whose file shoot wrote.
        tapRow(messages, voice);
        final IMShowVoiceActivity voiceViewer = follow(chat, IMShowVoiceActivity.class);
        tapRow(messages, sentVideo);
        follow(chat, IMShowVideoActivity.class);
        tapRow(messages, video);
        final IMShowVideoActivity player = follow(chat, IMShowVideoActivity.class);
        // Both downloads end before the test does.
        waitUntil(() -> voiceViewer.isFinishing() && player.isFinishing());
    }
}
