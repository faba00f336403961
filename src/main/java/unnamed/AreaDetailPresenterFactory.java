/*
 * Dagger factory for AreaDetailPresenter. get builds a new presenter from the provider's
 * ApiClientHolder and runs member injection on it before returning, so each call yields a separate
 * instance.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from the provided ApiClientHolder and then injects its
 * members.
 */
public final class AreaDetailPresenterFactory implements Factory<AreaDetailPresenter> {
  private final MembersInjector<AreaDetailPresenter> membersInjector;
  private final Provider<ApiClientHolder> dataManagerProvider;

  public AreaDetailPresenterFactory(
      MembersInjector<AreaDetailPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // With assertions disabled these checks do nothing, and a null argument is stored unchanged.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AreaDetailPresenter get() {
    AreaDetailPresenter presenter = new AreaDetailPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static helper that only wraps the constructor.
   */
  public static Factory<AreaDetailPresenter> create(
      MembersInjector<AreaDetailPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new AreaDetailPresenterFactory(membersInjector, dataManagerProvider);
  }
}
