/*
 * Dagger factory for CustomerListPresenter. get() pulls an ApiClientHolder from serviceProvider,
 * passes it to the constructor, and then runs membersInjector on the new instance, so member
 * injection always follows construction; create() is the static entry point for the same two
 * dependencies.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new presenter on each get().
 */
public final class CustomerListPresenter_Factory implements Factory<CustomerListPresenter> {
  private final MembersInjector<CustomerListPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public CustomerListPresenter_Factory(
      MembersInjector<CustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null is stored and
    // surfaces as an exception on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CustomerListPresenter get() {
    CustomerListPresenter instance = new CustomerListPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomerListPresenter> create(
      MembersInjector<CustomerListPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new CustomerListPresenter_Factory(membersInjector, serviceProvider);
  }
}
