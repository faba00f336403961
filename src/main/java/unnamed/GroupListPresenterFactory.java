/*
 * Dagger factory for GroupListPresenter: it constructs the presenter with an ApiClientHolder from
 * its provider and runs members injection on it before returning.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GroupListPresenterFactory implements Factory<GroupListPresenter> {
  private final MembersInjector<GroupListPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public GroupListPresenterFactory(
      MembersInjector<GroupListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Null checks that take effect only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupListPresenter get() {
    GroupListPresenter presenter = new GroupListPresenter(dataManagerProvider.get());
    // Runs after the constructor so injection targets the new instance.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static creator returning this factory through its Factory interface.
   */
  public static Factory<GroupListPresenter> create(
      MembersInjector<GroupListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new GroupListPresenterFactory(membersInjector, dataManagerProvider);
  }
}
