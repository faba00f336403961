package unnamed;

import com.lansanex.oa.xt.data.entity.IMChatFileEntityPage;

/**
 * 聊天文件列表：分页读取本地会话中的文件消息
 */
public interface ChatFileContract {

    interface View2 extends PagedListContract.View2 {

        void showPage(IMChatFileEntityPage page);

        int getChatType();
    }

    interface Presenter extends PagedListContract.Presenter<View2> {
    }
}
