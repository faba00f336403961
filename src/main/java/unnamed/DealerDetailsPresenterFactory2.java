/*
 * Dagger factory for DealerDetailsPresenter2: get creates the presenter from the provided
 * ApiClientHolder, then runs the members injector on it before returning it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerDetailsPresenterFactory2 implements Factory<DealerDetailsPresenter2> {
  private final MembersInjector<DealerDetailsPresenter2> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public DealerDetailsPresenterFactory2(
      MembersInjector<DealerDetailsPresenter2> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // Assertions only: with assertions disabled, a null argument is stored without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DealerDetailsPresenter2 get() {
    // Each get call builds a new presenter; nothing is cached here.
    DealerDetailsPresenter2 presenter = new DealerDetailsPresenter2(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerDetailsPresenter2> create(
      MembersInjector<DealerDetailsPresenter2> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new DealerDetailsPresenterFactory2(membersInjector, repositoryProvider);
  }
}
