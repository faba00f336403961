/*
 * Builds a new CacheClearPresenter on every get call: it takes an ApiClientHolder from the
 * provider, constructs the presenter with it, then runs the members injector. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CacheClearPresenterFactory implements Factory<CacheClearPresenter> {
  private final MembersInjector<CacheClearPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CacheClearPresenterFactory(
      MembersInjector<CacheClearPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Java asserts are skipped unless assertions are enabled, so a null argument is normally
    // stored and only fails later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CacheClearPresenter get() {
    return createPresenter();
  }

  public CacheClearPresenter createPresenter() {
    CacheClearPresenter presenter =
        new CacheClearPresenter(dataManagerProvider.get());
    // Members are injected after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CacheClearPresenter> create(
      MembersInjector<CacheClearPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CacheClearPresenterFactory(membersInjector, dataManagerProvider);
  }
}
