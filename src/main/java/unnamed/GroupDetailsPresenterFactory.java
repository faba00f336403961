package unnamed;

import javax.inject.Provider;

/**
 * Constructs a fresh presenter per get and then applies member injection.
 */
public final class GroupDetailsPresenterFactory implements Factory<GroupDetailsPresenter> {
  private final MembersInjector<GroupDetailsPresenter> membersInjector;

  private final Provider<ApiProvider> dataManagerProvider;

  public GroupDetailsPresenterFactory(
      MembersInjector<GroupDetailsPresenter> membersInjector,
      Provider<ApiProvider> dataManagerProvider) {
    // Checked only with assertions enabled. Otherwise a null provider is stored and fails in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupDetailsPresenter get() {
    GroupDetailsPresenter instance =
        new GroupDetailsPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GroupDetailsPresenter> create(
      MembersInjector<GroupDetailsPresenter> membersInjector,
      Provider<ApiProvider> dataManagerProvider) {
    return new GroupDetailsPresenterFactory(membersInjector, dataManagerProvider);
  }
}
