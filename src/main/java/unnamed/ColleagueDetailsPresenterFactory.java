package unnamed;

import javax.inject.Provider;

/**
 * Factory of {@link ColleagueDetailsPresenter}.
 */
public final class ColleagueDetailsPresenterFactory implements awh<ColleagueDetailsPresenter> {
    private final awe<ColleagueDetailsPresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ColleagueDetailsPresenterFactory(awe<ColleagueDetailsPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise null arguments are stored
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ColleagueDetailsPresenter get() {
        // Each call to get builds a new presenter with a fresh value from the provider.
        ColleagueDetailsPresenter instance = new ColleagueDetailsPresenter(dataManagerProvider.get());
        // The instance reaches membersInjector only after its constructor has run.
        membersInjector.a(instance);
        return instance;
    }

    public static awh<ColleagueDetailsPresenter> create(awe<ColleagueDetailsPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ColleagueDetailsPresenterFactory(membersInjector, dataManagerProvider);
    }
}
