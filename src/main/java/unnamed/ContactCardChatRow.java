/*
 * Plugs the IMChatRowCCardCall row into the EaseUI chat list. The presenter base asks
 * onCreateChatRow for a row, and this builds one from the message, its position and the adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lansanex.oa.xt.utils.im.chatrow.IMChatRowCCardCall;

/**
 * C端名片消息
 */
public class ContactCardChatRow extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new IMChatRowCCardCall(context, message, position, adapter);
    }
}
