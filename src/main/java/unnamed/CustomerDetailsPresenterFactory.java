/*
 * Dagger factory that creates a new CustomerDetailsPresenter on every get(). It constructs it with
 * an ApiClientHolder from the provider and then performs member injection.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerDetailsPresenterFactory implements Factory<CustomerDetailsPresenter> {
  private final MembersInjector<CustomerDetailsPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerDetailsPresenterFactory(
      MembersInjector<CustomerDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These assertions guard against null only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerDetailsPresenter get() {
    CustomerDetailsPresenter instance =
        new CustomerDetailsPresenter(dataManagerProvider.get());
    // Injection of members happens on the constructed instance, so it must come second.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerDetailsPresenter> create(
      MembersInjector<CustomerDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerDetailsPresenterFactory(membersInjector, dataManagerProvider);
  }
}
