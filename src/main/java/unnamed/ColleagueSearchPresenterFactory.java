/*
 * Dagger factory that returns a fresh ColleagueSearchPresenter from each get(). It builds the
 * presenter from the provided ApiClientHolder and then injects its members.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ColleagueSearchPresenterFactory implements Factory<ColleagueSearchPresenter> {
  private final MembersInjector<ColleagueSearchPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public ColleagueSearchPresenterFactory(
      MembersInjector<ColleagueSearchPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Null checks that apply only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ColleagueSearchPresenter get() {
    ColleagueSearchPresenter instance =
        new ColleagueSearchPresenter(dataManagerProvider.get());
    // Runs after the constructor, since member injection needs an existing instance to fill.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ColleagueSearchPresenter> create(
      MembersInjector<ColleagueSearchPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new ColleagueSearchPresenterFactory(membersInjector, dataManagerProvider);
  }
}
