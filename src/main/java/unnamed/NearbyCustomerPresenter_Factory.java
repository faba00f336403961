/*
 * Creates NearbyCustomerPresenter instances for Dagger: get() takes the ApiClientHolder from
 * serviceProvider for the constructor, then lets membersInjector inject the rest into that same
 * object before returning it. create() is a static shortcut that builds the factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new presenter on each get().
 */
public final class NearbyCustomerPresenter_Factory implements Factory<NearbyCustomerPresenter> {
  private final MembersInjector<NearbyCustomerPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public NearbyCustomerPresenter_Factory(
      MembersInjector<NearbyCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // With assertions disabled these lines check nothing, so a null dependency passes here and
    // only fails when get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public NearbyCustomerPresenter get() {
    NearbyCustomerPresenter instance = new NearbyCustomerPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NearbyCustomerPresenter> create(
      MembersInjector<NearbyCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new NearbyCustomerPresenter_Factory(membersInjector, serviceProvider);
  }
}
