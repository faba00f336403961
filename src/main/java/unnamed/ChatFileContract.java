/*
 * Pairs a paged-list view that also names the conversation and chat type to read with a matching
 * presenter.
 */
package unnamed;

/**
 * 聊天文件列表：分页读取本地会话中的文件消息
 */
public interface ChatFileContract {

    interface View2 extends PagedListContract.View2 {

        /**
         * 会话ID：单聊为对方环信ID，群聊为环信群ID
         */
        String getChatId();

        int getChatType();
    }

    interface Presenter extends PagedListContract.Presenter<View2> {
    }
}
