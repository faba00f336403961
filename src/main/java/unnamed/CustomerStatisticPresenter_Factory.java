/*
 * Dagger factory that creates a new CustomerStatisticPresenter per get(): the constructor receives
 * the ApiClientHolder from serviceProvider, and membersInjector then fills the remaining members
 * of that instance. The static create() builds the factory from the same two dependencies.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new presenter on each get().
 */
public final class CustomerStatisticPresenter_Factory implements Factory<CustomerStatisticPresenter> {
  private final MembersInjector<CustomerStatisticPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public CustomerStatisticPresenter_Factory(
      MembersInjector<CustomerStatisticPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // Java assertions are off by default, so these checks may not run; a null dependency would
    // then be accepted and fail once get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerStatisticPresenter get() {
    CustomerStatisticPresenter instance = new CustomerStatisticPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerStatisticPresenter> create(
      MembersInjector<CustomerStatisticPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerStatisticPresenter_Factory(membersInjector, serviceProvider);
  }
}
