/*
 * Dagger factory for CustomerListPresenter3 that constructs the presenter with the provided
 * ApiClientHolder and then applies members injection before returning it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerListPresenterFactory implements Factory<CustomerListPresenter3> {
  private final MembersInjector<CustomerListPresenter3> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerListPresenterFactory(
      MembersInjector<CustomerListPresenter3> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Checked only with JVM assertions enabled; otherwise a null argument is stored and only fails
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerListPresenter3 get() {
    // Each get() call builds a new presenter and calls the provider again.
    CustomerListPresenter3 presenter = new CustomerListPresenter3(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CustomerListPresenter3> create(
      MembersInjector<CustomerListPresenter3> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerListPresenterFactory(membersInjector, dataManagerProvider);
  }
}
