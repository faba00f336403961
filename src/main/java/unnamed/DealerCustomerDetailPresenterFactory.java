/*
 * Dagger factory for DealerCustomerDetailPresenter: get builds the presenter with an
 * ApiClientHolder from the provider, then runs the members injector over it. Each call to get
 * makes a new presenter and asks the provider again.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerCustomerDetailPresenterFactory implements Factory<DealerCustomerDetailPresenter> {
  private final MembersInjector<DealerCustomerDetailPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public DealerCustomerDetailPresenterFactory(
      MembersInjector<DealerCustomerDetailPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled;
    // otherwise a null is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DealerCustomerDetailPresenter get() {
    // Constructor injection comes first and member injection second, so the injected fields are
    // set before the presenter is handed out.
    DealerCustomerDetailPresenter presenter = new DealerCustomerDetailPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerCustomerDetailPresenter> create(
      MembersInjector<DealerCustomerDetailPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new DealerCustomerDetailPresenterFactory(membersInjector, repositoryProvider);
  }
}
