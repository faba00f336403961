/*
 * Dagger factory for TodayTargetPresenter. get builds the presenter from the provided
 * ApiClientHolder and then injects its members, returning a new instance on every call.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TodayTargetPresenterFactory implements Factory<TodayTargetPresenter> {
  private final MembersInjector<TodayTargetPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public TodayTargetPresenterFactory(
      MembersInjector<TodayTargetPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // The checks are assert statements, so they run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TodayTargetPresenter get() {
    // The holder is passed to the constructor, and member injection runs afterwards.
    TodayTargetPresenter presenter = new TodayTargetPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TodayTargetPresenter> create(
      MembersInjector<TodayTargetPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new TodayTargetPresenterFactory(membersInjector, repositoryProvider);
  }
}
