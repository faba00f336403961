/*
 * Dagger factory that creates a new GroupDetailsPresenter on each get(). It builds it with the
 * provided ApiClientHolder and then runs member injection.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GroupDetailsPresenterFactory implements Factory<GroupDetailsPresenter> {
  private final MembersInjector<GroupDetailsPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public GroupDetailsPresenterFactory(
      MembersInjector<GroupDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Null checks that take effect only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupDetailsPresenter get() {
    GroupDetailsPresenter instance =
        new GroupDetailsPresenter(dataManagerProvider.get());
    // Members are injected after construction, once the instance exists.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GroupDetailsPresenter> create(
      MembersInjector<GroupDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new GroupDetailsPresenterFactory(membersInjector, dataManagerProvider);
  }
}
