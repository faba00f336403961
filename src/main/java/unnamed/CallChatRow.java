/*
 * Presenter for call-record chat rows. It supplies only the row view, a MessageSummaryChatRow, and
 * leaves everything else to EaseChatRowPresenter.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 语音、视频通话记录
 */
public class CallChatRow extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new MessageSummaryChatRow(context, message, position, adapter);
    }
}
