/*
 * Builds a new OfflineServiceDetailPresenter on every get call: it takes an ApiClientHolder from
 * the provider, constructs the presenter with it, then runs the members injector. create is a
 * static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OfflineServiceDetailPresenterFactory implements Factory<OfflineServiceDetailPresenter> {
  private final MembersInjector<OfflineServiceDetailPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public OfflineServiceDetailPresenterFactory(
      MembersInjector<OfflineServiceDetailPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Java asserts are skipped unless assertions are enabled, so a null argument is normally
    // stored and fails only later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public OfflineServiceDetailPresenter get() {
    return createPresenter();
  }

  public OfflineServiceDetailPresenter createPresenter() {
    OfflineServiceDetailPresenter presenter =
        new OfflineServiceDetailPresenter(dataManagerProvider.get());
    // Members are injected after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OfflineServiceDetailPresenter> create(
      MembersInjector<OfflineServiceDetailPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new OfflineServiceDetailPresenterFactory(membersInjector, dataManagerProvider);
  }
}
