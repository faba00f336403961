/*
 * Creates ChatFilePresenter for Dagger in two steps: get calls the constructor with the
 * ApiClientHolder from the provider, then hands the new object to the members injector. create
 * only wraps both dependencies in a new factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link ChatFilePresenter}.
 */
public final class ChatFilePresenterFactory implements Factory<ChatFilePresenter> {
    private final MembersInjector<ChatFilePresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ChatFilePresenterFactory(MembersInjector<ChatFilePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChatFilePresenter get() {
        ChatFilePresenter instance = new ChatFilePresenter(dataManagerProvider.get());
        // Field injection runs after construction, so fields it sets are not yet available inside
        // the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ChatFilePresenter> create(MembersInjector<ChatFilePresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ChatFilePresenterFactory(membersInjector, dataManagerProvider);
    }
}
