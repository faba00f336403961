/*
 * Dagger factory that builds CustomerDetailsPresenter2 instances. It takes an ApiClientHolder from
 * its provider for the constructor and then runs the members injector on the new object. Every
 * get() builds a fresh presenter, because nothing is cached here.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerDetailsPresenterFactory2 implements Factory<CustomerDetailsPresenter2> {
  private final MembersInjector<CustomerDetailsPresenter2> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public CustomerDetailsPresenterFactory2(
      MembersInjector<CustomerDetailsPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as it is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public CustomerDetailsPresenter2 get() {
    return create();
  }

  public static Factory<CustomerDetailsPresenter2> create(
      MembersInjector<CustomerDetailsPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider) {
    return new CustomerDetailsPresenterFactory2(membersInjector, apiManagerProvider);
  }

  public CustomerDetailsPresenter2 create() {
    // The constructor runs first and member injection second, so members are injected into a
    // presenter that is already constructed.
    CustomerDetailsPresenter2 instance = new CustomerDetailsPresenter2(apiManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
