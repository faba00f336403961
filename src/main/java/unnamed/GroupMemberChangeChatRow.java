/*
 * Chat row presenter that draws group member join and leave notices with
 * IMGroupMemberAddLeaveCall. It overrides no click handling.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lansanex.oa.xt.utils.im.chatrow.IMGroupMemberAddLeaveCall;

/**
 * 群成员加入、离开提示
 */
public class GroupMemberChangeChatRow extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new IMGroupMemberAddLeaveCall(context, message, position, adapter);
    }
}
