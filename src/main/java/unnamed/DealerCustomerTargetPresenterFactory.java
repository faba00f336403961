/*
 * Builds DealerCustomerTargetPresenter for Dagger. get takes an ApiClientHolder from the provider,
 * passes it to the constructor and runs the members injector on the new object before returning
 * it. Each get call therefore returns a new presenter.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerCustomerTargetPresenterFactory implements Factory<DealerCustomerTargetPresenter> {
  private final MembersInjector<DealerCustomerTargetPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public DealerCustomerTargetPresenterFactory(
      MembersInjector<DealerCustomerTargetPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DealerCustomerTargetPresenter get() {
    DealerCustomerTargetPresenter presenter = new DealerCustomerTargetPresenter(serviceProvider.get());
    // Member injection follows construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry that wraps both arguments in a new factory.
   */
  public static Factory<DealerCustomerTargetPresenter> create(
      MembersInjector<DealerCustomerTargetPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new DealerCustomerTargetPresenterFactory(membersInjector, serviceProvider);
  }
}
