/*
 * Builds a new CustomerAddressPresenter on every get call: an ApiClientHolder from the provider
 * goes into the constructor, and the members injector then runs on the new instance. create is a
 * static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerAddressPresenterFactory implements Factory<CustomerAddressPresenter> {
  private final MembersInjector<CustomerAddressPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerAddressPresenterFactory(
      MembersInjector<CustomerAddressPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerAddressPresenter get() {
    return createPresenter();
  }

  public CustomerAddressPresenter createPresenter() {
    CustomerAddressPresenter presenter =
        new CustomerAddressPresenter(dataManagerProvider.get());
    // Injection runs after construction, so injected fields are not available inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CustomerAddressPresenter> create(
      MembersInjector<CustomerAddressPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerAddressPresenterFactory(membersInjector, dataManagerProvider);
  }
}
