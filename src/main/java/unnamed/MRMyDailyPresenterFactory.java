/*
 * Dagger factory for MRMyDailyPresenter, a presenter whose code is in another package. get
 * constructs it with the ApiClientHolder from the provider, then injects its members, so each call
 * returns a new, fully set up instance.
 */
package unnamed;

import com.lansanex.oa.xt.mvp.presenter.MRMyDailyPresenter;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MRMyDailyPresenterFactory implements Factory<MRMyDailyPresenter> {
  private final MembersInjector<MRMyDailyPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public MRMyDailyPresenterFactory(
      MembersInjector<MRMyDailyPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // Assertions only: with assertions disabled, these checks do nothing.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MRMyDailyPresenter get() {
    // The provider is queried on each get, and member injection follows construction.
    MRMyDailyPresenter presenter = new MRMyDailyPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MRMyDailyPresenter> create(
      MembersInjector<MRMyDailyPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new MRMyDailyPresenterFactory(membersInjector, repositoryProvider);
  }
}
