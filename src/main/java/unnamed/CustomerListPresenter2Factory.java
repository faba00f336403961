/*
 * Dagger factory that returns a new CustomerListPresenter2 from each get(). It builds the
 * presenter with the provided ApiClientHolder and then injects its members.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerListPresenter2Factory implements Factory<CustomerListPresenter2> {
  private final MembersInjector<CustomerListPresenter2> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerListPresenter2Factory(
      MembersInjector<CustomerListPresenter2> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These checks are active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerListPresenter2 get() {
    CustomerListPresenter2 instance =
        new CustomerListPresenter2(dataManagerProvider.get());
    // Member injection runs on the constructed instance, so it follows the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerListPresenter2> create(
      MembersInjector<CustomerListPresenter2> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerListPresenter2Factory(membersInjector, dataManagerProvider);
  }
}
