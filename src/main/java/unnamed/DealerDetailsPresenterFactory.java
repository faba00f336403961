/*
 * Builds a new DealerDetailsPresenter on every get(), passing the ApiClientHolder from the
 * provider to its constructor and then running the members injector on it. The asserts check the
 * two dependencies only when assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerDetailsPresenterFactory implements Factory<DealerDetailsPresenter> {
  private final MembersInjector<DealerDetailsPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public DealerDetailsPresenterFactory(
      MembersInjector<DealerDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DealerDetailsPresenter get() {
    // Constructor injection happens first, so member injection runs on a presenter whose
    // repository is already set.
    DealerDetailsPresenter presenter = new DealerDetailsPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerDetailsPresenter> create(
      MembersInjector<DealerDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    return new DealerDetailsPresenterFactory(membersInjector, provider);
  }
}
