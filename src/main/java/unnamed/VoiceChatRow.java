package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lansanex.oa.xt.ui.activity.im.IMShowVoiceActivity;

/**
 * 语音消息，点击下载语音
 */
public class VoiceChatRow extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new MessageSummaryChatRow(context, message, position, adapter);
    }

    /**
     * The viewer takes the message from DataCache under ChatConstants.keyMessage.
     */
    @Override
    public void onBubbleClick(EMMessage message) {
        DataCache.getInstance().put(ChatConstants.keyMessage, message);
        getContext().startActivity(new Intent(getContext(), IMShowVoiceActivity.class));
    }
}
