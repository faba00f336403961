/*
 * Dagger factory that builds a new ColleagueListPresenter on each get() call. It constructs the
 * presenter with an ApiClientHolder from the provider, then runs member injection on the finished
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ColleagueListPresenterFactory implements Factory<ColleagueListPresenter> {
  private final MembersInjector<ColleagueListPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public ColleagueListPresenterFactory(
      MembersInjector<ColleagueListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ColleagueListPresenter get() {
    ColleagueListPresenter instance =
        new ColleagueListPresenter(dataManagerProvider.get());
    // Member injection must follow construction because it fills fields on the instance that has
    // already been built.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ColleagueListPresenter> create(
      MembersInjector<ColleagueListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new ColleagueListPresenterFactory(membersInjector, dataManagerProvider);
  }
}
