/*
 * Checks what tapping a file, voice or video message does: the viewer downloads the body's file
 * from the IM file store by its key into the app's files directory, then opens it, or for voice
 * plays it on a later tap. receiveFile, which the chat tests also use, delivers a message whose
 * remote URL is a store key and whose local path is the file name under the files directory.
 * tapFirstMessage opens the chat and taps its first row. Each test then waits for the viewer to
 * finish and checks the file and the next started intent.
 */
package com.lansanex.oa.xt.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowNormalFileActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowVideoActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowVoiceActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Tapping a file, voice or video message: its file comes from the IM file store, then opens. */
public class MessageViewersTest extends ImChatTestCase {

    /** A message from PEER whose body points at the IM file store's key and a local path. */
    static EMMessage receiveFile(EMMessage.Type type, EMFileMessageBody body, String key, String name) {
        body.setRemoteUrl(key);
        body.setFileName(name);
        // The local path is where every download lands, so tests check getFilesDir() plus the
        // name.
        body.setLocalUrl(new File(app().getFilesDir(), name).getAbsolutePath());
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.addBody(body);
        message.setFrom(PEER);
        message.setTo(EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        // The message is returned so a caller can still change it, as the expired-address test
        // does with its id.
        return message;
    }

    /** Opens the chat with PEER from the messages tab and taps its first message. */
    static IMChatActivity tapFirstMessage(MainActivity main, ListView list) throws Exception {
        // Header plus the single conversation with the peer.
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        IMChatActivity chat = follow(main, IMChatActivity.class);
        ListView messages = ((EaseChatMessageList) chat.findViewById(R.id.chat_message_list)).getListView();
        // Clicks a fresh row view the adapter builds for position 0. It is not on screen, so the
        // row's click handling must come from getView.
        messages.getAdapter().getView(0, null, messages).performClick();
        return chat;
    }

    @Test
    public void aFileIsDownloadedAndOpened() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveFile(EMMessage.Type.FILE, new EMNormalFileMessageBody(), "imfiles/u1002/周报.txt", "周报.txt");
        final IMShowNormalFileActivity viewer = follow(tapFirstMessage(main, list), IMShowNormalFileActivity.class);

        waitUntil(viewer::isFinishing);
        File file = new File(app().getFilesDir(), "周报.txt");
        assertEquals("本周拜访客户12家。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(file.getPath() + ".temp").exists());
        Intent open = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The finished viewer asks to view the downloaded file by its path.
        assertTrue(open.getData().getPath().endsWith("周报.txt"));
    }

    @Test
    public void anExpiredFileAddressIsFoundAgainThroughTheChatRecord() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        JsonObject record = new JsonObject();
        record.addProperty("msgId", "cr9");
        record.addProperty("fromUser", 1002);
        record.addProperty("toUser", 1001);
        record.addProperty("sendTimestamp", 1559361700000L);
        // The record's id matches the message id set below, and its payload names the store key,
        // so the viewer can find the file again by id when the message's own address fails.
        record.addProperty("payload", "{\"from\":\"u1002\",\"to\":\"u1001\",\"bodies\":[{\"type\":\"file\","
                + "\"filename\":\"周报.txt\",\"url\":\"imfiles/u1002/周报.txt\"}]}");
        server.store().insert("contact_chat_records", record);
        // The remote URL points at the test server's expired path instead of a store key; the id
        // is set after delivery, on the returned message.
        receiveFile(EMMessage.Type.FILE, new EMNormalFileMessageBody(), server.url() + "expired/report.txt", "周报.txt")
                .setMsgId("cr9");
        final IMShowNormalFileActivity viewer = follow(tapFirstMessage(main, list), IMShowNormalFileActivity.class);

        waitUntil(viewer::isFinishing);
        // 26 bytes is the size of the store's file at the key in the record, the same file the
        // first test reads as text.
        assertEquals(26, new File(app().getFilesDir(), "周报.txt").length());
    }

    @Test
    public void aFileTheStoreDoesNotHoldClosesTheViewer() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveFile(EMMessage.Type.FILE, new EMNormalFileMessageBody(), "imfiles/u1002/gone.txt", "gone.txt");
        final IMShowNormalFileActivity viewer = follow(tapFirstMessage(main, list), IMShowNormalFileActivity.class);

        waitUntil(viewer::isFinishing);
        // A key the store lacks ends with a toast and a closed viewer, and no file is left under
        // the name.
        assertEquals("文件不存在", lastToast());
        assertFalse(new File(app().getFilesDir(), "gone.txt").exists());
    }

    @Test
    public void aVoiceIsDownloadedThenPlayed() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, and every data source is given media info
        // with a 3000 ms duration.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveFile(EMMessage.Type.VOICE, new EMVoiceMessageBody(null, 3), "imfiles/u1002/voice.amr", "voice.amr");
        final IMShowVoiceActivity viewer = follow(tapFirstMessage(main, list), IMShowVoiceActivity.class);

        waitUntil(viewer::isFinishing);
        assertEquals(app().getString(R.string.im_download_voice_finish), lastToast());
        File voice = new File(app().getFilesDir(), "voice.amr");
        assertEquals(9, voice.length());
        // The first tap only downloads: no player exists yet.
        assertTrue(players.isEmpty());

        // A second tap plays the local copy, without a download.
        IMChatActivity chat = tapFirstMessage(main, list);
        assertNull(shadowOf(chat).getNextStartedActivity());
        // On the second tap the file is local, so the chat starts no activity and plays the
        // downloaded path itself, in the first player created.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(voice.getAbsolutePath()), players.get(0).getDataSource());
    }

    @Test
    public void aVideoIsDownloadedAndPlayed() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveFile(EMMessage.Type.VIDEO, new EMVideoMessageBody(), "imfiles/u1002/clip.mp4", "clip.mp4");
        final IMShowVideoActivity viewer = follow(tapFirstMessage(main, list), IMShowVideoActivity.class);

        waitUntil(viewer::isFinishing);
        assertEquals(12, new File(app().getFilesDir(), "clip.mp4").length());
        Intent play = shadowOf(viewer).getNextStartedActivity();
        // The viewer starts an intent typed video/mp4 for the downloaded clip.
        assertEquals("video/mp4", play.getType());

        // A second tap plays the local copy at once, without a download.
        Activity again = follow(tapFirstMessage(main, list), IMShowVideoActivity.class);
        // With the clip on disk, the viewer finishes at once and starts the same play intent.
        assertTrue(again.isFinishing());
        assertEquals("video/mp4", shadowOf(again).getNextStartedActivity().getType());
    }
}
