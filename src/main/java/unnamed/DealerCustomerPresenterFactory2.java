/*
 * Builds DealerCustomerPresenter2 instances for Dagger. Each get() call constructs a new presenter
 * with the provider's ApiClientHolder, and then runs the members injector on the presenter. The
 * instance has to exist before injectMembers can work on it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerCustomerPresenterFactory2 implements Factory {
  private final MembersInjector<DealerCustomerPresenter2> membersInjector;

  private final Provider<ApiClientHolder> dataServiceProvider;

  public DealerCustomerPresenterFactory2(
      MembersInjector<DealerCustomerPresenter2> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails only when the factory is used.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public static Factory<DealerCustomerPresenter2> create(
      MembersInjector<DealerCustomerPresenter2> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    return new DealerCustomerPresenterFactory2(membersInjector, dataServiceProvider);
  }

  public DealerCustomerPresenter2 createPresenter() {
    DealerCustomerPresenter2 presenter = new DealerCustomerPresenter2(dataServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
