package unnamed;

import javax.inject.Provider;

/**
 * Creates a new presenter on each get(); b() returns the same result.
 */
public final class CustomerListPresenter_Factory implements awh {
  private final awe<CustomerListPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  @Override
  public Object b() {
    return get();
  }

  public CustomerListPresenter_Factory(
      awe<CustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument fails later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerListPresenter get() {
    CustomerListPresenter instance = new CustomerListPresenter(serviceProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<CustomerListPresenter> create(
      awe<CustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerListPresenter_Factory(membersInjector, serviceProvider);
  }
}
