/*
 * Dagger factory for DealerCustomerPresenter. Each get takes an ApiClientHolder from the provider,
 * constructs the presenter with it and applies member injection before returning. The constructor
 * therefore never sees injected members.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from the provided ApiClientHolder and then injects its
 * members.
 */
public final class DealerCustomerPresenterFactory implements Factory<DealerCustomerPresenter> {
  private final MembersInjector<DealerCustomerPresenter> membersInjector;
  /**
   * This provider supplies the presenter's apiProvider constructor argument.
   */
  private final Provider<ApiClientHolder> dataManagerProvider;

  public DealerCustomerPresenterFactory(
          MembersInjector<DealerCustomerPresenter> membersInjector,
          Provider<ApiClientHolder> dataManagerProvider) {
    // These null checks run only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DealerCustomerPresenter get() {
    DealerCustomerPresenter presenter = new DealerCustomerPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerCustomerPresenter> create(
          MembersInjector<DealerCustomerPresenter> membersInjector,
          Provider<ApiClientHolder> dataManagerProvider) {
    return new DealerCustomerPresenterFactory(membersInjector, dataManagerProvider);
  }
}
