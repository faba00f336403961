/*
 * Dagger factory for OfflineVisitPresenter. It hands the provided ApiClientHolder to the
 * constructor, injects members into the new presenter and returns it, creating a new instance on
 * each get().
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OfflineVisitPresenterFactory implements Factory<OfflineVisitPresenter> {
  private final MembersInjector<OfflineVisitPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public OfflineVisitPresenterFactory(
      MembersInjector<OfflineVisitPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // These asserts have an effect only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public OfflineVisitPresenter get() {
    return create();
  }

  public static Factory<OfflineVisitPresenter> create(
      MembersInjector<OfflineVisitPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new OfflineVisitPresenterFactory(membersInjector, apiManagerProvider);
  }

  public OfflineVisitPresenter create() {
    OfflineVisitPresenter instance = new OfflineVisitPresenter(apiManagerProvider.get());
    // Member injection runs only after the object has been constructed.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
