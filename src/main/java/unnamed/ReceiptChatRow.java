/*
 * Supplies a custom chat row to the EaseUI message list. The presenter framework calls
 * onCreateChatRow when it needs a row for a message this presenter handles.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lansanex.oa.xt.utils.im.chatrow.IMChatRowURReceiptCall;

/**
 * 回执名片消息
 */
public class ReceiptChatRow extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        // A new row is made on every call, and the context, message, position and adapter are
        // passed through unchanged.
        return new IMChatRowURReceiptCall(context, message, position, adapter);
    }
}
