/*
 * Collects the image and video messages of one chat, groups them by calendar day and shows the
 * groups, or an empty page when there are none. loadChatPictures runs queryChatPictureGroups in an
 * RxJava chain with the app's schedulers, bound to the activity until DESTROY.
 * queryChatPictureGroups pulls the full history into the conversation, keeps media that have a
 * remote URL, sorts them newest first and buckets them by a yyyy/MM/dd string. Each bucket becomes
 * one ChatMediaAdapter labelled with that day. Chat id and type come from the view.
 */
package unnamed;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lansanex.oa.xt.data.entity.IMPictureVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ChatPicturePresenter extends BaseContractPresenter<ChatPictureContract.View2> implements ChatPictureContract.Presenter {
    private ApiClientHolder dataManager;

    @Inject
    public ChatPicturePresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadChatPictures() {
        // The empty string is only a trigger; its value is ignored and the query in map does the
        // work under the schedulers applied below.
        Observable.just("")
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return queryChatPictureGroups();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<List<ChatMediaAdapter>>() {

                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    protected void onSuccess(List<ChatMediaAdapter> pictureVideoGroups) {
                        // An empty list covers a missing conversation, no loaded messages and no
                        // media with a remote URL; all three end on the empty page.
                        if (ListUtils.isEmpty(pictureVideoGroups)) {
                            view.showEmptyPage();
                        } else {
                            view.showPictureGroups(pictureVideoGroups);
                            view.showContentPage();
                        }
                    }
                });
    }

    private List<ChatMediaAdapter> queryChatPictureGroups() {
        List<ChatMediaAdapter> pictureVideoGroups = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(view.getChatId(),
                EaseCommonUtils.getConversationType(view.getChatType()), true);
        if (conversation == null) {
            return pictureVideoGroups;
        }

        List<EMMessage> messages = conversation.getAllMessages();
        if (ListUtils.isEmpty(messages)) {
            return pictureVideoGroups;
        }

        EMMessage startMessage = messages.get(0);
        // Integer.MAX_VALUE as the page size pulls in every stored message older than the first
        // in-memory one, so the scan below sees the whole history.
        conversation.loadMoreMsgFromDB(startMessage.getMsgId(), Integer.MAX_VALUE);

        List<EMMessage> allMessages = conversation.getAllMessages();
        List<EMMessage> imageMessages = new ArrayList<>();

        for (EMMessage msg : allMessages) {
            if ((msg.getType() == EMMessage.Type.IMAGE || msg.getType() == EMMessage.Type.VIDEO)
                    && !TextUtils.isEmpty(((EMFileMessageBody) msg.getBody()).getRemoteUrl())) {
                imageMessages.add(msg);
            }
        }

        if (ListUtils.isEmpty(imageMessages)) {
            return pictureVideoGroups;
        }

        // compareLong receives o2 before o1, which reverses its order so the newest message comes
        // first, and the day groups below are created in that order.
        Collections.sort(imageMessages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage o1, EMMessage o2) {
                return CommonUtils.compareLong(o2.getMsgTime(), o1.getMsgTime());
            }
        });

        // LinkedHashMap keeps the days in first-seen order: times t1 > t2 > t3, with t1 and t2 on
        // the same day, give the groups [t1, t2] then [t3].
        Map<String, List<EMMessage>> imageMessagesGroups = new LinkedHashMap<>();
        for (EMMessage message : imageMessages) {
            // The time of day is dropped, so every message of one calendar day maps to the same
            // key string.
            String date = DateUtils2.format(message.getMsgTime(), "yyyy/MM/dd");

            List<EMMessage> group = imageMessagesGroups.get(date);
            // isEmpty also catches the null returned for a day not yet seen; a stored list is
            // never left empty, so this creates each day's list exactly once.
            if (ListUtils.isEmpty(group)) {
                group = new ArrayList<>();
                imageMessagesGroups.put(date, group);
            }
            group.add(message);
        }

        for (Map.Entry<String, List<EMMessage>> entry : imageMessagesGroups.entrySet()) {
            List<IMPictureVideoEntity> messages2 = new ArrayList<>();
            for (EMMessage message : entry.getValue()) {
                IMPictureVideoEntity entity = new IMPictureVideoEntity();
                entity.message = message;
                messages2.add(entity);
            }

            // The day string serves as the group label and the wrapped messages as its items,
            // still newest first.
            pictureVideoGroups.add(new ChatMediaAdapter(entry.getKey(), messages2));
        }

        return pictureVideoGroups;
    }
}
