/*
 * Lists a member's coaching relationships and syncs their chat histories from the IM server into a
 * local cache and the chat SDK. loadFirstPage fetches every relationship in one page, then
 * fillChatRecordCounts adds message counts and a chat record built from the cached sync.
 * syncChatHistory requests each relationship's records in order, fills recordsByFriendKey and
 * advances a progress dialog. After the last reply, saveSyncedRecords writes the map as JSON,
 * buildChatRecordEntity imports the user's own messages into the SDK, and updateSyncDialogProgress
 * runs the dialog to 100.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.data.entity.IMBaseListEntity;
import com.lansanex.oa.xt.data.entity.IMChatRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntityPage;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;
import com.lansanex.oa.xt.data.entity.IMXTFriendRelationShipListEntity;
import com.lansanex.oa.xt.ui.dialog.IMSyncHistoryDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SyncChatRecordPresenter extends AbstractRefreshPresenter<SyncChatRecordContract.View2> implements SyncChatRecordContract.Presenter {
    private ApiClientHolder dataManager;
    /**
     * Keys are two ids joined as decimal strings, so friend 12 and user 345 give "12345"; the map
     * is filled during a sync and set to null after a successful save.
     */
    private Map<String, List<IMSyncChatRecordEntity>> recordsByFriendKey;
    /**
     * Created when a sync starts; progress updates, failure handlers and the final animation all
     * read it, so each checks it for null.
     */
    private IMSyncHistoryDialog syncDialog;

    @Inject
    public SyncChatRecordPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadFirstPage() {
        // Page 1 with Integer.MAX_VALUE as the page size returns every relationship at once;
        // member and project ids from the view are boxed to Long.
        dataManager.getImApi().getFriendRelationshipList(getKey(), Long.valueOf(view.getMemberId()), Long.valueOf(view.getProjectId()), 1, Integer.MAX_VALUE)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // map sees the raw response wrapper, so the counts are filled in place
                        // before BaseImObserver unwraps it, and only when the call succeeded with
                        // records.
                        BaseIMHttpEntity<IMXTFriendRelationShipListEntity> entity = (BaseIMHttpEntity<IMXTFriendRelationShipListEntity>) o;
                        if (entity.isSuccess() && entity.getData() != null && !ListUtils.isEmpty(entity.getData().records)) {
                            fillChatRecordCounts(entity.getData());
                        }
                        return entity;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMXTFriendRelationShipListEntity>() {

                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(IMXTFriendRelationShipListEntity entity) {
                        // chatRecordEntity stays null when nothing has been synced yet, and that
                        // null is still passed to showChatRecord.
                        if (entity == null || ListUtils.isEmpty(entity.records)) {
                            view.showEmptyPage();
                        } else {
                            IMCoachingRecordEntityPage page = new IMCoachingRecordEntityPage();
                            page.datas = entity.records;

                            view.showItem(page);
                            view.showChatRecord(entity.chatRecordEntity);
                        }
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        view.showServiceErrorPage();
                    }
                });
    }

    private void fillChatRecordCounts(IMXTFriendRelationShipListEntity entity) {
        // Reads the map that saveSyncedRecords writes under the same key string, so the two
        // strings must stay equal.
        String cache = CacheManager.getInstance().getString("key_synchronize_coaching_record_message");
        Map<String, List<IMSyncChatRecordEntity>> capturedMessages = (Map<String, List<IMSyncChatRecordEntity>>) JsonUtils.fromJson(cache,
                new TypeToken<HashMap<String, List<IMSyncChatRecordEntity>>>() {}.getType());
        // With no cached sync, chatRecordEntity stays null and every record keeps its existing
        // count.
        if (ListUtils.isEmpty(capturedMessages)) {
            return;
        }

        entity.chatRecordEntity = new IMChatRecordEntity();
        for (IMCoachingRecordEntity record : entity.records) {
            // The lookup key is crmUserId followed by crmFriendId; a relationship missing from the
            // cache yields null, and its count becomes 0.
            List<IMSyncChatRecordEntity> syncMessages = capturedMessages.get("" + record.crmUserId + record.crmFriendId);
            List<EMMessage> messages = SyncMessageConverter.getInstance().convertMessages(syncMessages);
            entity.chatRecordEntity.addEMMessages(messages, String.format(ResourceUtils.getString(R.string.im_counseling_record_format), record.nickName));
            record.chatMessageCount = ListUtils.isEmpty(messages) ? 0 : messages.size();
        }
    }

    @Override
    public void syncChatHistory(List<IMCoachingRecordEntity> records) {
        // Each sync starts from a fresh map, so replies from an earlier run are not mixed in.
        recordsByFriendKey = new HashMap<>();
        // The raw List lets the typed requests be passed to Observable.concat as one Iterable.
        List observables = new ArrayList<>();
        for (IMCoachingRecordEntity coachingRecordEntity : records) {
            // The friend id comes before the user id in this call; page 1 with Integer.MAX_VALUE
            // as the page size fetches each full history in one reply.
            observables.add(dataManager.getImApi()
                    .getChatRecords(getKey(), coachingRecordEntity.crmFriendId, coachingRecordEntity.crmUserId, null, 1, Integer.MAX_VALUE));
        }

        // concat subscribes to the requests one after another in list order, so replies arrive in
        // the same order as the records.
        Observable.concat(observables)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMBaseListEntity<IMSyncChatRecordEntity>>() {
                    // Belongs to this subscription, so every sync run counts from 0; it is raised
                    // in onFinish and compared with the number of requests in onSuccess.
                    int count = 0;

                    @Override
                    protected void onStart() {
                        // A dialog needs a live activity, so none is created while the activity is
                        // missing or destroyed; later steps check syncDialog for null.
                        if (view.getActivity2() != null && !view.getActivity2().isDestroyed()) {
                            syncDialog = new IMSyncHistoryDialog(view.getActivity2());
                            syncDialog.show();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        count++;
                    }

                    @Override
                    public void onSuccess(IMBaseListEntity<IMSyncChatRecordEntity> data) {
                        // Replies with no records are stored nowhere, so those relationships stay
                        // absent from the saved map.
                        cacheRecordsForFriend(data.records);
                        if (count == observables.size()) {
                            saveSyncedRecords();
                        } else {
                            // Example: with 4 requests and count at 2, the progress is (int)(2 / 4
                            // * 100) = 50.
                            int p = (int) (count * 1.0f / observables.size() * 100);
                            if (syncDialog != null) {
                                syncDialog.setProgress(p);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiException ex) {
                        // Nothing is saved on failure; the partial map stays until the next sync
                        // replaces it.
                        ToastUtils.showShort(R.string.im_synchronize_failure);
                        if (syncDialog != null && syncDialog.isShowing()) {
                            syncDialog.dismiss();
                        }
                    }
                });
    }

    private void cacheRecordsForFriend(List<IMSyncChatRecordEntity> records) {
        // Only the first record is read to find the friend; an empty list leaves the map
        // unchanged.
        if (!ListUtils.isEmpty(records)) {
            IMSyncChatRecordEntity first = records.get(0);
            long userId = view.getMemberId();
            // The friend is whichever side of the first message is not view.getMemberId(). The key
            // is that friend followed by the user id, and buildChatRecordEntity looks it up as
            // crmUserId followed by crmFriendId.
            long friend = first.fromUser == userId ? first.toUser : first.fromUser;

            // Example: member 7 and a first message from 7 to 42 give friend 42 and the key "427".
            String key = "" + friend + userId;
            recordsByFriendKey.put(key, records);
        }
    }

    private void saveSyncedRecords() {
        // The cache write and the SDK import run inside map, so they follow the schedulers applied
        // next rather than running in the observer.
        Observable.just(recordsByFriendKey)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Map<String, List<IMSyncChatRecordEntity>> recordsByFriendKey = (Map<String, List<IMSyncChatRecordEntity>>) o;
                        // The whole cache entry is replaced with this run's map, so relationships
                        // without records disappear from it.
                        CacheManager.getInstance().putString("key_synchronize_coaching_record_message",
                                JsonUtils.toJson(recordsByFriendKey));
                        return buildChatRecordEntity(recordsByFriendKey);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<IMChatRecordEntity>() {

                    @Override
                    protected void onSuccess(IMChatRecordEntity chatRecordEntity) {
                        view.showChatRecord(chatRecordEntity);
                        view.onSyncHistorySuccess();
                        view.showEmpty();
                        // The map has already been written to the cache, so it is released before
                        // the dialog closes.
                        recordsByFriendKey = null;
                        updateSyncDialogProgress();
                    }

                    @Override
                    protected void handleError(ErrorWrapper errorInfo) {
                        ToastUtils.showShort(R.string.im_synchronize_failure);
                        if (syncDialog != null && syncDialog.isShowing()) {
                            syncDialog.dismiss();
                        }
                    }
                });
    }

    private void updateSyncDialogProgress() {
        if (syncDialog != null && syncDialog.isShowing()) {
            final int startProgress = syncDialog.getProgress();
            // Above 95 the remaining step is too small to animate, so the dialog closes at once.
            if (startProgress > 95) {
                syncDialog.dismiss();
                return;
            }

            // runs the remaining progress up to 100 in 100 ticks of 10 ms, then closes the dialog
            Observable.intervalRange(0L, 100L, 0L, 10L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Long seconds = (Long) o;
                            // Example: starting at 60, tick 50 gives 60 + 40 * 0.5 = 80, and the
                            // last tick, 99, gives 99.6, cut to 99, before doOnComplete closes the
                            // dialog.
                            int p = (int) (startProgress + (100 - startProgress) * (1.0f * seconds / 100));
                            syncDialog.setProgress(p);
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            syncDialog.dismiss();
                        }
                    })
                    .subscribe();
        }
    }

    private IMChatRecordEntity buildChatRecordEntity(Map<String, List<IMSyncChatRecordEntity>> recordsByFriendKey) {
        IMChatRecordEntity chatRecordEntity = new IMChatRecordEntity();
        // Iterates the records on the view's current page, not the list passed to syncChatHistory,
        // so that page must still hold the synced relationships.
        for (IMCoachingRecordEntity record : view.getPage().datas) {
            List<IMSyncChatRecordEntity> syncMessages = recordsByFriendKey.get("" + record.crmUserId + record.crmFriendId);
            List<EMMessage> messages = SyncMessageConverter.getInstance().convertMessages(syncMessages);

            // Only relationships whose crmUserId is the logged-in user's are imported into the
            // SDK; getConversation with true makes the hxFriendId conversation exist before the
            // import.
            if (record.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                EMClient.getInstance().chatManager().getConversation(record.hxFriendId,
                        EMConversation.EMConversationType.Chat, true);
                if (!ListUtils.isEmpty(messages)) {
                    EMClient.getInstance().chatManager().importMessages(messages);
                }
            }
            chatRecordEntity.addEMMessages(messages, String.format(ResourceUtils.getString(R.string.im_counseling_record_format), record.nickName));
            // Relationships that are not imported are still counted and added to the chat record
            // shown to the view.
            record.chatMessageCount = ListUtils.isEmpty(messages) ? 0 : messages.size();
        }

        return chatRecordEntity;
    }
}
