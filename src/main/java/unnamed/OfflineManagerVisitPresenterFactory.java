/*
 * Dagger factory for OfflineManagerVisitPresenter: get creates the presenter with the
 * ApiClientHolder from the provider and runs the members injector on it. Every call returns a new
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OfflineManagerVisitPresenterFactory implements Factory<OfflineManagerVisitPresenter> {
  private final MembersInjector<OfflineManagerVisitPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public OfflineManagerVisitPresenterFactory(
      MembersInjector<OfflineManagerVisitPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // These are Java assertions, active only when assertions are enabled, so a null is otherwise
    // stored silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfflineManagerVisitPresenter get() {
    // The constructor receives the holder first, and member injection then completes the object.
    OfflineManagerVisitPresenter presenter = new OfflineManagerVisitPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OfflineManagerVisitPresenter> create(
      MembersInjector<OfflineManagerVisitPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new OfflineManagerVisitPresenterFactory(membersInjector, repositoryProvider);
  }
}
