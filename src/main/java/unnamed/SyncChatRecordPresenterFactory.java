package unnamed;

import javax.inject.Provider;

/**
 * Factory of {@link SyncChatRecordPresenter}.
 */
public final class SyncChatRecordPresenterFactory implements awh<SyncChatRecordPresenter> {
    private final awe<SyncChatRecordPresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public SyncChatRecordPresenterFactory(awe<SyncChatRecordPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are stored
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SyncChatRecordPresenter get() {
        // Each call to get builds a new presenter with a fresh value from the provider.
        SyncChatRecordPresenter instance = new SyncChatRecordPresenter(dataManagerProvider.get());
        // The instance reaches membersInjector only after its constructor has run.
        membersInjector.a(instance);
        return instance;
    }

    public static awh<SyncChatRecordPresenter> create(awe<SyncChatRecordPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new SyncChatRecordPresenterFactory(membersInjector, dataManagerProvider);
    }
}
