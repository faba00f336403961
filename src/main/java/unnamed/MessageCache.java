/*
 * Turns batches of incoming messages and read receipts into one IMRefreshMessagePageEvent on the
 * app event bus; it stores nothing itself.
 */
package unnamed;

import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;

import java.util.List;

/**
 * 新消息、已读回执到达后通知消息页刷新（会话和未读数由环信SDK保存）
 */
public class MessageCache {

    private static MessageCache instance;

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        if (instance == null) {
            synchronized (MessageCache.class) {
                if (instance == null) {
                    instance = new MessageCache();
                }
            }
        }
        return instance;
    }

    /**
     * One event is posted per non-empty batch, whatever its size. For example, three messages
     * arriving together post a single refresh. A null or empty list posts nothing.
     */
    public void onMessagesReceived(List<EMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        AppEventBusProvider.getBus().post(new IMRefreshMessagePageEvent());
    }

    /**
     * Read receipts follow the same rule and post the same event type, so subscribers cannot tell
     * the two causes apart.
     */
    public void onMessagesRead(List<EMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        AppEventBusProvider.getBus().post(new IMRefreshMessagePageEvent());
    }
}
