/*
 * The view shows one conversation's pictures and videos grouped into adapters. The presenter loads
 * them using the chat id and chat type the view supplies.
 */
package unnamed;

import java.util.List;

/**
 * 聊天图片和视频：读取本地会话中的图片和视频消息
 */
public interface ChatPictureContract {

    interface View2 extends BaseContract.MvpViewOps {

        void showPictureGroups(List<ChatMediaAdapter> adapterList);

        /**
         * 会话ID：单聊为对方环信ID，群聊为环信群ID
         */
        String getChatId();

        int getChatType();
    }

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {

        void loadChatPictures();
    }
}
