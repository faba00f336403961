package unnamed;

import javax.inject.Provider;

/**
 * Factory of {@link ChatPicturePresenter}.
 */
public final class ChatPicturePresenterFactory implements awh<ChatPicturePresenter> {
    private final awe<ChatPicturePresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ChatPicturePresenterFactory(awe<ChatPicturePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are stored
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChatPicturePresenter get() {
        // Each call to get builds a new presenter with a fresh value from the provider.
        ChatPicturePresenter instance = new ChatPicturePresenter(dataManagerProvider.get());
        // The instance reaches membersInjector only after its constructor has run.
        membersInjector.a(instance);
        return instance;
    }

    public static awh<ChatPicturePresenter> create(awe<ChatPicturePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ChatPicturePresenterFactory(membersInjector, dataManagerProvider);
    }
}
