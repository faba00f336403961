/*
 * Dagger factory for GroupDetailsPresenter2; get() passes the provider's ApiClientHolder to the
 * constructor and then lets the members injector finish the new instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GroupDetailsPresenterFactory2 implements Factory<GroupDetailsPresenter2> {
  private final MembersInjector<GroupDetailsPresenter2> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public GroupDetailsPresenterFactory2(
      MembersInjector<GroupDetailsPresenter2> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Assertion-based checks, active only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupDetailsPresenter2 get() {
    // A new presenter is built on every call; this factory keeps none.
    GroupDetailsPresenter2 presenter = new GroupDetailsPresenter2(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static helper that returns a new factory through its Factory type.
   */
  public static Factory<GroupDetailsPresenter2> create(
      MembersInjector<GroupDetailsPresenter2> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new GroupDetailsPresenterFactory2(membersInjector, dataManagerProvider);
  }
}
