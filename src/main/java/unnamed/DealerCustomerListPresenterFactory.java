/*
 * Dagger factory for DealerCustomerListPresenter. get constructs the presenter with the
 * ApiClientHolder from the provider and then injects its members, so every call returns a new,
 * fully injected instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerCustomerListPresenterFactory implements Factory<DealerCustomerListPresenter> {
  private final MembersInjector<DealerCustomerListPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public DealerCustomerListPresenterFactory(
      MembersInjector<DealerCustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // These are assert statements, so they check for null only when the JVM runs with assertions
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DealerCustomerListPresenter get() {
    // The provider is asked again on each get, so whether presenters share one holder is up to
    // that provider.
    DealerCustomerListPresenter presenter = new DealerCustomerListPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerCustomerListPresenter> create(
      MembersInjector<DealerCustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new DealerCustomerListPresenterFactory(membersInjector, repositoryProvider);
  }
}
