package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from the provided ApiProvider and then runs member
 * injection.
 */
public final class AreaBaseInfoPresenterFactory implements Factory<AreaBaseInfoPresenter> {
  private final MembersInjector<AreaBaseInfoPresenter> membersInjector;
  private final Provider<ApiProvider> dataManagerProvider;

  public AreaBaseInfoPresenterFactory(
      MembersInjector<AreaBaseInfoPresenter> membersInjector,
      Provider<ApiProvider> dataManagerProvider) {
    // Asserts are skipped unless assertions are enabled, so nulls may pass through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AreaBaseInfoPresenter get() {
    AreaBaseInfoPresenter presenter = new AreaBaseInfoPresenter(dataManagerProvider.get());
    // Injection after construction means injected fields are unset while the constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AreaBaseInfoPresenter> create(
      MembersInjector<AreaBaseInfoPresenter> membersInjector,
      Provider<ApiProvider> dataManagerProvider) {
    return new AreaBaseInfoPresenterFactory(membersInjector, dataManagerProvider);
  }
}
