/*
 * Dagger factory for MRDealerListPresenter. Each get builds a new presenter from the provided
 * ApiClientHolder and runs the members injector on it before returning it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MRDealerListPresenterFactory implements Factory<MRDealerListPresenter> {
  private final MembersInjector<MRDealerListPresenter> membersInjector;

  private final Provider<ApiClientHolder> repositoryProvider;

  public MRDealerListPresenterFactory(
      MembersInjector<MRDealerListPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    // Assertions: they check only when enabled, and otherwise a null passes through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MRDealerListPresenter get() {
    // Field injection runs after the constructor, so injected members are in place when get
    // returns.
    MRDealerListPresenter presenter = new MRDealerListPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MRDealerListPresenter> create(
      MembersInjector<MRDealerListPresenter> membersInjector,
      Provider<ApiClientHolder> repositoryProvider) {
    return new MRDealerListPresenterFactory(membersInjector, repositoryProvider);
  }
}
