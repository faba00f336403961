/*
 * Dagger factory for MrVisitPresenter. It constructs the presenter with the provided
 * ApiClientHolder and runs the members injector on the new object. A new presenter is built on
 * every get().
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MrVisitPresenterFactory implements Factory<MrVisitPresenter> {
  private final MembersInjector<MrVisitPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public MrVisitPresenterFactory(
      MembersInjector<MrVisitPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // Asserts only; with assertions disabled a null argument is accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public MrVisitPresenter get() {
    return create();
  }

  public static Factory<MrVisitPresenter> create(
      MembersInjector<MrVisitPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new MrVisitPresenterFactory(membersInjector, apiManagerProvider);
  }

  public MrVisitPresenter create() {
    MrVisitPresenter instance = new MrVisitPresenter(apiManagerProvider.get());
    // Member injection follows construction, in that order.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
