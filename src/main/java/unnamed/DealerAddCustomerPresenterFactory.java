/*
 * Supplies DealerAddCustomerPresenter objects to Dagger. The constructor receives whatever
 * ApiClientHolder repositoryProvider gives at the moment of the call, and membersInjector then
 * completes the object. Nothing is cached between calls.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new presenter. Member injection runs after the constructor.
 */
public final class DealerAddCustomerPresenterFactory implements Factory<DealerAddCustomerPresenter> {
  private final MembersInjector<DealerAddCustomerPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public DealerAddCustomerPresenterFactory(
      MembersInjector<DealerAddCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // These asserts run only when assertions are enabled, so they are no guaranteed null check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DealerAddCustomerPresenter get() {
    // repositoryProvider.get() runs once per presenter, so whether two presenters share an
    // ApiClientHolder depends only on that provider.
    DealerAddCustomerPresenter presenter = new DealerAddCustomerPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * A static shortcut to the constructor, so both arguments must already exist when it is called.
   */
  public static Factory<DealerAddCustomerPresenter> create(
      MembersInjector<DealerAddCustomerPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new DealerAddCustomerPresenterFactory(membersInjector, repositoryProvider);
  }
}
