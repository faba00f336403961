/*
 * Drives a chat's details screen to its file list and its picture-and-video grid. It checks that a
 * listed file downloads into the app's files directory, or reports a missing file; that a video
 * cell opens the player; and that a photo shot in the chat is sent and then listed. Every test
 * logs in, opens the messages tab and has the peer deliver messages. It then reaches the details
 * screen through the conversation list and the chat's details icon, following each started
 * activity in turn.
 */
package com.lansanex.oa.xt.imchat;

import static com.lansanex.oa.xt.imchat.MessageViewersTest.receiveFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatFileActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatFileDownloadActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatPictureVideoActivity;
import com.lansanex.oa.xt.ui.activity.im.IMShowVideoActivity;

import org.junit.Test;

import java.io.File;

/** A chat's files, pictures and videos, from its details. */
public class ChatMediaTest extends ImChatTestCase {

    /**
     * Waits for the header plus the one conversation, taps that conversation at position 1, then
     * taps the chat's details icon. Each follow returns the activity the previous screen started,
     * so the steps must run in this order.
     */
    private static IMChatDetailsActivity details(MainActivity main, ListView list) throws Exception {
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        IMChatActivity chat = follow(main, IMChatActivity.class);
        chat.findViewById(R.id.iv_chat_details).performClick();
        return follow(chat, IMChatDetailsActivity.class);
    }

    @Test
    public void theChatFilesListDownloadsAFile() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveText("周报发你了");
        // The text message makes no row in the file list: only this file message is counted, as
        // the assertion of one item below shows.
        receiveFile(EMMessage.Type.FILE, new EMNormalFileMessageBody(), "imfiles/u1002/周报.txt", "周报.txt");
        IMChatDetailsActivity details = details(main, list);
        // The click handler is called straight, with a null view, rather than through a tapped
        // button.
        details.onClickChatFile(null);
        IMChatFileActivity files = follow(details, IMChatFileActivity.class);

        final RecyclerView recycler = files.findViewById(R.id.recycler_view);
        // The adapter may hold the row before the recycler lays it out, so the test waits for the
        // row view itself before clicking it.
        waitUntil(() -> recycler.findViewById(R.id.rl_file_layout) != null);
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.findViewById(R.id.rl_file_layout).performClick();
        final IMChatFileDownloadActivity download = follow(files, IMChatFileDownloadActivity.class);
        assertEquals("周报.txt", ((TextView) download.findViewById(R.id.tv_file_name)).getText().toString());

        download.findViewById(R.id.btn_download).performClick();
        // The download screen finishes itself once the file is written. The length then matches
        // the store's copy of this key, which the viewer test reads back as UTF-8 text: six
        // characters at 3 bytes each, two digits at 1 byte each, then one character and a full
        // stop at 3 bytes each, 18 + 2 + 6 = 26.
        waitUntil(download::isFinishing);
        assertEquals(26, new File(app().getFilesDir(), "周报.txt").length());
        assertEquals(Intent.ACTION_VIEW, shadowOf(download).getNextStartedActivity().getAction());
    }

    @Test
    public void aFileGoneFromTheStoreIsNotDownloaded() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveFile(EMMessage.Type.FILE, new EMNormalFileMessageBody(), "imfiles/u1002/周报.txt", "周报.txt");
        IMChatDetailsActivity details = details(main, list);
        details.onClickChatFile(null);
        IMChatFileActivity files = follow(details, IMChatFileActivity.class);
        final RecyclerView recycler = files.findViewById(R.id.recycler_view);
        waitUntil(() -> recycler.findViewById(R.id.rl_file_layout) != null);
        recycler.findViewById(R.id.rl_file_layout).performClick();
        final IMChatFileDownloadActivity download = follow(files, IMChatFileDownloadActivity.class);
        // The file leaves the store before the download is asked for.
        server.store().table("im_chat_files").forEach(row -> row.addProperty("key", "moved"));
        // With every row's key changed, the store has nothing at the file's key, so the download
        // fails: a toast reports the file missing, the screen stays open and nothing is written
        // under the file's name.
        download.findViewById(R.id.btn_download).performClick();

        waitUntil(() -> "文件不存在".equals(lastToast()));
        assertFalse(download.isFinishing());
        assertFalse(new File(app().getFilesDir(), "周报.txt").exists());
    }

    @Test
    public void picturesAndVideosOpenTheirViewer() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        EMVideoMessageBody video = new EMVideoMessageBody();
        video.setThumbnailUrl(new File(app().getFilesDir(), "clip.jpg").getPath());
        receiveFile(EMMessage.Type.VIDEO, video, "imfiles/u1002/clip.mp4", "clip.mp4");
        IMChatDetailsActivity details = details(main, list);
        details.onClickChatPictureVideo(null);
        IMChatPictureVideoActivity media = follow(details, IMChatPictureVideoActivity.class);

        final RecyclerView grid = media.findViewById(R.id.recycler_view);
        // The grid's count reaches two for the one video message, and its cell may be laid out
        // later, so both are waited for before the tap.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        waitUntil(() -> grid.findViewById(R.id.block_view) != null);
        grid.findViewById(R.id.block_view).performClick();
        follow(media, IMShowVideoActivity.class);
    }

    @Test
    public void aPhotoTakenInTheChatIsSentAndShownInItsPictures() throws Exception {
        MainActivity main = login();
        ListView list = messagesTab(main);
        receiveText("拍下样品给我看看");
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        IMChatActivity chat = follow(main, IMChatActivity.class);
        // Receiving a text first makes the conversation exist and puts it on the list; shoot then
        // returns the JPEG file that the chat sends as an image message.
        File photo = shoot(chat, R.id.btn_take_picture, MediaStore.ACTION_IMAGE_CAPTURE);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(PEER).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(photo.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        // Two rows: the received text and the sent photo.
        assertEquals(2, ((EaseChatMessageList) chat.findViewById(R.id.chat_message_list)).getListView().getCount());

        // Uploaded as it was sent, the photo is in the chat's pictures.
        chat.findViewById(R.id.iv_chat_details).performClick();
        IMChatDetailsActivity details = follow(chat, IMChatDetailsActivity.class);
        details.onClickChatPictureVideo(null);
        final RecyclerView grid = follow(details, IMChatPictureVideoActivity.class).findViewById(R.id.recycler_view);
        // As in the video test, one picture brings the grid's count to two.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
    }
}
