/*
 * Reads the whole local history of one chat from the Hyphenate SDK, keeps its file messages and
 * shows them, newest first, as one page. loadFirstPage runs queryChatFiles inside an RxJava chain
 * that uses the app's schedulers and stays bound to the activity until DESTROY. The chain shows
 * progress on start and wraps the resulting list in an IMChatFileEntityPage. queryChatFiles reads
 * the chat id and type from the view, so the view must be attached before loading starts.
 */
package unnamed;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lansanex.oa.xt.data.entity.IMChatFileEntity;
import com.lansanex.oa.xt.data.entity.IMChatFileEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ChatFilePresenter extends AbstractRefreshPresenter<ChatFileContract.View2> implements ChatFileContract.Presenter {
    private ApiClientHolder dataManager;

    @Inject
    public ChatFilePresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadFirstPage() {
        // The emitted empty string is ignored; it only starts the chain, so the SDK query in map
        // runs as part of it under the schedulers applied next.
        Observable.just("")
                .map(new Function() {

                    @Override
                    public Object apply(Object o) throws Exception {
                        return queryChatFiles();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<List<IMChatFileEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    protected void onSuccess(List<IMChatFileEntity> list) {
                        // No paging happens: every file goes into one page, and an empty result
                        // still reaches showItem as an empty page.
                        IMChatFileEntityPage page = new IMChatFileEntityPage();
                        page.datas = list;
                        view.showItem(page);
                    }
                });
    }

    private List<IMChatFileEntity> queryChatFiles() {
        List<IMChatFileEntity> fileEntities = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(view.getChatId(),
                EaseCommonUtils.getConversationType(view.getChatType()), true);
        if (conversation == null) {
            return fileEntities;
        }

        // Only messages already held in memory are listed here; with none, the method returns
        // before the database is read.
        List<EMMessage> messages = conversation.getAllMessages();
        if (ListUtils.isEmpty(messages)) {
            return fileEntities;
        }

        EMMessage startMessage = messages.get(0);
        // Loads every stored message older than the first in-memory one, with Integer.MAX_VALUE as
        // the page size, so the next getAllMessages covers the full history.
        conversation.loadMoreMsgFromDB(startMessage.getMsgId(), Integer.MAX_VALUE);
        List<EMMessage> allMessages = conversation.getAllMessages();
        for (EMMessage message : allMessages) {
            // The cast runs only after the FILE check passes, because && stops early; files whose
            // body has a null or empty remote URL are left out.
            if (message.getType() == EMMessage.Type.FILE && !TextUtils.isEmpty(((EMFileMessageBody)
                    message.getBody()).getRemoteUrl())) {
                IMChatFileEntity f = new IMChatFileEntity();
                f.message = message;
                fileEntities.add(f);
            }
        }

        if (!ListUtils.isEmpty(fileEntities)) {
            // The list was built in conversation order, oldest first, so reversing it puts the
            // newest on top: A, B, C becomes C, B, A.
            Collections.reverse(fileEntities);
        }
        return fileEntities;
    }
}
