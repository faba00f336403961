/*
 * Dagger factory that makes a new CustomerFilterPresenter on each get(). It supplies the provided
 * ApiClientHolder to the constructor, then runs member injection.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerFilterPresenterFactory implements Factory<CustomerFilterPresenter> {
  private final MembersInjector<CustomerFilterPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerFilterPresenterFactory(
      MembersInjector<CustomerFilterPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Null checks that run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerFilterPresenter get() {
    CustomerFilterPresenter instance =
        new CustomerFilterPresenter(dataManagerProvider.get());
    // Members are injected into the instance after the constructor has built it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerFilterPresenter> create(
      MembersInjector<CustomerFilterPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerFilterPresenterFactory(membersInjector, dataManagerProvider);
  }
}
