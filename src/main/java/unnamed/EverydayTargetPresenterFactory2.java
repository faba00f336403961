package unnamed;

import javax.inject.Provider;

/**
 * Factory of {@link EverydayTargetPresenter2}.
 */
public final class EverydayTargetPresenterFactory2 implements awh<EverydayTargetPresenter2> {
    private final awe<EverydayTargetPresenter2> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public EverydayTargetPresenterFactory2(awe<EverydayTargetPresenter2> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are stored
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public EverydayTargetPresenter2 get() {
        // Each call to get builds a new presenter with a fresh value from the provider.
        EverydayTargetPresenter2 instance = new EverydayTargetPresenter2(dataManagerProvider.get());
        // The instance reaches membersInjector only after its constructor has run.
        membersInjector.a(instance);
        return instance;
    }

    public static awh<EverydayTargetPresenter2> create(awe<EverydayTargetPresenter2> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new EverydayTargetPresenterFactory2(membersInjector, dataManagerProvider);
    }
}
