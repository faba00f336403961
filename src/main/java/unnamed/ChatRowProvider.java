/*
 * Chooses how custom chat rows are drawn. getCustomChatRowType turns a message into a row type
 * number. For text messages, the "type" attribute selects the card, receipt or member-change row,
 * and the is_voice_call and is_video_call flags select call rows split by direction; every other
 * message gets 0. getCustomChatRow picks the presenter for text messages by the same attributes,
 * and for file, video, voice and image messages by body type; it returns null otherwise.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 自定义聊天消息的渲染器
 */

public class ChatRowProvider implements EaseCustomChatRowProvider {

    /**
     * Row type ids run from 1 to 7; getCustomChatRowType returns 0 when none of them applies.
     */
    public static final int voiceCallSendType = 1;
    public static final int voiceCallReceiveType = 2;
    public static final int videoCallSendType = 3;
    public static final int videoCallReceiveType = 4;
    public static final int contactCardRowType = 5;
    public static final int receiptRowType = 6;
    public static final int groupMemberChangeRowType = 7;

    @Override
    public int getCustomChatRowType(EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            // Defaulting to an empty string keeps equals from running on null when the attribute
            // is absent.
            String messageType = message.getStringAttribute(ChatConstants.attributeType, "");
            if (messageType.equals(ChatConstants.contactCardType))
                return contactCardRowType;
            if (messageType.equals(ChatConstants.receiptType))
                return receiptRowType;
            if (message.getBooleanAttribute("is_voice_call", false)) {
                // Direction picks the variant: a received voice call message gives 2 and a sent
                // one gives 1.
                return message.direct() == EMMessage.Direct.RECEIVE ? voiceCallReceiveType : voiceCallSendType;
            } else if (message.getBooleanAttribute("is_video_call", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? videoCallReceiveType : videoCallSendType;
            } else if (messageType.equals(ChatConstants.groupMemberAddLeaveType)) {
                return groupMemberChangeRowType;
            }
        }
        return 0;
    }

    @Override
    public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        if (message.getType() == EMMessage.Type.TXT) {
            String messageType = message.getStringAttribute(ChatConstants.attributeType, "");
            if (messageType.equals(ChatConstants.contactCardType)) {
                return new ContactCardChatRow();
            }
            if (messageType.equals(ChatConstants.receiptType)) {
                return new ReceiptChatRow();
            }
            if (messageType.equals(ChatConstants.groupMemberAddLeaveType)) {
                return new GroupMemberChangeChatRow();
            }
            // Both call flags share one presenter here.
            if (message.getBooleanAttribute("is_voice_call", false) || message.getBooleanAttribute("is_video_call", false)) {
                return new CallChatRow();
            }
        } else {
            if (message.getType() == EMMessage.Type.FILE) {
                return new FileChatRow();
            }
            if (message.getType() == EMMessage.Type.VIDEO) {
                return new VideoChatRow();
            }
            if (message.getType() == EMMessage.Type.VOICE) {
                return new VoiceChatRow();
            }
            if (message.getType() == EMMessage.Type.IMAGE) {
                return new ImageChatRow();
            }
        }
        return null;
    }

    @Override
    public int getCustomChatRowTypeCount() {
        // Reports 11 custom row types.
        return 1 + 10;
    }
}
