/*
 * Creates SyncChatRecordPresenter for Dagger: get constructs it with the ApiClientHolder from the
 * provider and then hands it to the members injector. create wraps both dependencies in a new
 * factory instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link SyncChatRecordPresenter}.
 */
public final class SyncChatRecordPresenterFactory implements Factory<SyncChatRecordPresenter> {
    private final MembersInjector<SyncChatRecordPresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public SyncChatRecordPresenterFactory(MembersInjector<SyncChatRecordPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SyncChatRecordPresenter get() {
        // A new presenter means new sync state: recordsByFriendKey and syncDialog both start null.
        SyncChatRecordPresenter instance = new SyncChatRecordPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SyncChatRecordPresenter> create(MembersInjector<SyncChatRecordPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new SyncChatRecordPresenterFactory(membersInjector, dataManagerProvider);
    }
}
