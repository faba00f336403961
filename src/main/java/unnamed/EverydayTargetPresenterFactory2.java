/*
 * Builds EverydayTargetPresenter2 for Dagger: get calls the constructor with the ApiClientHolder
 * from the provider, then runs the members injector so injected fields are set. create wraps the
 * two dependencies in a new factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link EverydayTargetPresenter2}.
 */
public final class EverydayTargetPresenterFactory2 implements Factory<EverydayTargetPresenter2> {
    private final MembersInjector<EverydayTargetPresenter2> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public EverydayTargetPresenterFactory2(MembersInjector<EverydayTargetPresenter2> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public EverydayTargetPresenter2 get() {
        // Every get call builds a separate presenter, so none of them share per-screen state.
        EverydayTargetPresenter2 instance = new EverydayTargetPresenter2(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<EverydayTargetPresenter2> create(MembersInjector<EverydayTargetPresenter2> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new EverydayTargetPresenterFactory2(membersInjector, dataManagerProvider);
    }
}
