package unnamed;

import javax.inject.Provider;

/**
 * Creates a new presenter on each get(); b() returns the same result.
 */
public final class NearbyCustomerPresenter_Factory implements awh {
  private final awe<NearbyCustomerPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  @Override
  public Object b() {
    return get();
  }

  public NearbyCustomerPresenter_Factory(
      awe<NearbyCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument fails later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public NearbyCustomerPresenter get() {
    NearbyCustomerPresenter instance = new NearbyCustomerPresenter(serviceProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<NearbyCustomerPresenter> create(
      awe<NearbyCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new NearbyCustomerPresenter_Factory(membersInjector, serviceProvider);
  }
}
