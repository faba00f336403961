/*
 * Builds ColleagueDetailsPresenter for Dagger: get creates it through the constructor with the
 * provider's ApiClientHolder and then runs the members injector on it. create returns a new
 * factory around the same two dependencies.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link ColleagueDetailsPresenter}.
 */
public final class ColleagueDetailsPresenterFactory implements Factory<ColleagueDetailsPresenter> {
    private final MembersInjector<ColleagueDetailsPresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public ColleagueDetailsPresenterFactory(MembersInjector<ColleagueDetailsPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ColleagueDetailsPresenter get() {
        // Each get call takes a new value from the provider, so it does not reuse an earlier
        // ApiClientHolder unless the provider returns the same one.
        ColleagueDetailsPresenter instance = new ColleagueDetailsPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ColleagueDetailsPresenter> create(MembersInjector<ColleagueDetailsPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new ColleagueDetailsPresenterFactory(membersInjector, dataManagerProvider);
    }
}
