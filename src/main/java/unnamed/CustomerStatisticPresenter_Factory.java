package unnamed;

import javax.inject.Provider;

/**
 * Creates a new presenter on each get(); b() returns the same result.
 */
public final class CustomerStatisticPresenter_Factory implements awh {
  private final awe<CustomerStatisticPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  @Override
  public Object b() {
    return get();
  }

  public CustomerStatisticPresenter_Factory(
      awe<CustomerStatisticPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument fails later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerStatisticPresenter get() {
    CustomerStatisticPresenter instance = new CustomerStatisticPresenter(serviceProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<CustomerStatisticPresenter> create(
      awe<CustomerStatisticPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerStatisticPresenter_Factory(membersInjector, serviceProvider);
  }
}
