/*
 * Dagger factory for MRCalendarTargetPresenter. get constructs the presenter around the
 * ApiClientHolder from the provider, then lets the members injector fill in injected fields before
 * returning it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MRCalendarTargetPresenterFactory implements Factory<MRCalendarTargetPresenter> {
  private final MembersInjector<MRCalendarTargetPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public MRCalendarTargetPresenterFactory(
      MembersInjector<MRCalendarTargetPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // Assertions: these checks are skipped entirely unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MRCalendarTargetPresenter get() {
    // Construction and member injection happen in this order, so the returned presenter is
    // complete.
    MRCalendarTargetPresenter presenter = new MRCalendarTargetPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MRCalendarTargetPresenter> create(
      MembersInjector<MRCalendarTargetPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new MRCalendarTargetPresenterFactory(membersInjector, repositoryProvider);
  }
}
