package unnamed;

import javax.inject.Provider;

/**
 * Factory of {@link ChatFilePresenter}.
 */
public final class ChatFilePresenterFactory implements awh<ChatFilePresenter> {
    private final awe<ChatFilePresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ChatFilePresenterFactory(awe<ChatFilePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are stored
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChatFilePresenter get() {
        // Each call to get builds a new presenter with a fresh value from the provider.
        ChatFilePresenter instance = new ChatFilePresenter(dataManagerProvider.get());
        // The instance reaches membersInjector only after its constructor has run.
        membersInjector.a(instance);
        return instance;
    }

    public static awh<ChatFilePresenter> create(awe<ChatFilePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ChatFilePresenterFactory(membersInjector, dataManagerProvider);
    }
}
