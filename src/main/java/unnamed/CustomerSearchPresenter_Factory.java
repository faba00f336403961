package unnamed;

import javax.inject.Provider;

/**
 * Creates a new presenter on each get(); b() returns the same result.
 */
public final class CustomerSearchPresenter_Factory implements awh {
  private final awe<CustomerSearchPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  @Override
  public Object b() {
    return get();
  }

  public CustomerSearchPresenter_Factory(
      awe<CustomerSearchPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument fails later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerSearchPresenter get() {
    CustomerSearchPresenter instance = new CustomerSearchPresenter(serviceProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<CustomerSearchPresenter> create(
      awe<CustomerSearchPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerSearchPresenter_Factory(membersInjector, serviceProvider);
  }
}
