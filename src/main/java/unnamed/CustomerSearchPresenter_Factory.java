/*
 * Builds CustomerSearchPresenter instances for Dagger. Each get() fetches the ApiClientHolder from
 * serviceProvider for the constructor and only then hands the object to membersInjector; create()
 * just wraps the two dependencies in a new factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new presenter on each get().
 */
public final class CustomerSearchPresenter_Factory implements Factory<CustomerSearchPresenter> {
  private final MembersInjector<CustomerSearchPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public CustomerSearchPresenter_Factory(
      MembersInjector<CustomerSearchPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts are skipped unless assertions are enabled; when they are skipped, a null
    // dependency is accepted here and fails later at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerSearchPresenter get() {
    CustomerSearchPresenter instance = new CustomerSearchPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerSearchPresenter> create(
      MembersInjector<CustomerSearchPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerSearchPresenter_Factory(membersInjector, serviceProvider);
  }
}
