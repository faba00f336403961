/*
 * Builds ChatPicturePresenter for Dagger: get constructs it with the ApiClientHolder taken from
 * the provider, then passes it to the members injector for field injection. The asserts reject
 * null dependencies only when JVM assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link ChatPicturePresenter}.
 */
public final class ChatPicturePresenterFactory implements Factory<ChatPicturePresenter> {
    private final MembersInjector<ChatPicturePresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ChatPicturePresenterFactory(MembersInjector<ChatPicturePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChatPicturePresenter get() {
        ChatPicturePresenter instance = new ChatPicturePresenter(dataManagerProvider.get());
        // Injection happens after the constructor returns, so injected fields cannot be used from
        // inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ChatPicturePresenter> create(MembersInjector<ChatPicturePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ChatPicturePresenterFactory(membersInjector, dataManagerProvider);
    }
}
