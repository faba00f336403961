/*
 * Chat-row presenter for voice messages: rows are drawn by MessageSummaryChatRow, and a bubble tap
 * either plays the message's local file right here with a MediaPlayer or hands the message through
 * DataCache to the voice viewer. One player per presenter is kept in a field, so a new tap
 * replaces the one already playing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lansanex.oa.xt.ui.activity.im.IMShowVoiceActivity;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息，点击播放语音，本地没有时先下载
 */
public class VoiceChatRow extends EaseChatRowPresenter {

    /**
     * The player of the latest tap; the completion listener and the error path release it but
     * leave it in this field.
     */
    private MediaPlayer player;

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new MessageSummaryChatRow(context, message, position, adapter);
    }

    /**
     * A voice whose file is local plays; any other goes to the viewer, which takes the message
     * from DataCache under ChatConstants.keyMessage and downloads it.
     */
    @Override
    public void onBubbleClick(EMMessage message) {
        // Every message reaching this presenter must carry a file body; any other body type throws
        // ClassCastException here.
        String localUrl = ((EMFileMessageBody) message.getBody()).getLocalUrl();
        // A null path and a path whose file is gone both fall through to the viewer.
        if (localUrl != null && new File(localUrl).exists()) {
            play(localUrl);
            return;
        }
        DataCache.getInstance().put(ChatConstants.keyMessage, message);
        getContext().startActivity(new Intent(getContext(), IMShowVoiceActivity.class));
    }

    private void play(String path) {
        if (player != null) {
            // Releasing the previous player ends its sound, so two taps never play over each
            // other.
            player.release();
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            player.setDataSource(path);
            // prepare is synchronous, so the file is opened and read on the calling thread before
            // start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A file that cannot be played is only logged; the user sees no message.
            Logger.i("VoiceChatRow", e.toString());
            player.release();
        }
    }
}
