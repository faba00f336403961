/*
 * Supplies DealerInfoPresenter instances: each get() constructs a new one with the ApiClientHolder
 * from the provider, then lets the members injector fill its injected fields.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerInfoPresenterFactory implements Factory<DealerInfoPresenter> {
  private final MembersInjector<DealerInfoPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public DealerInfoPresenterFactory(
      MembersInjector<DealerInfoPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    // These asserts only run with assertions enabled; otherwise a null dependency is accepted here
    // and fails with a NullPointerException when get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DealerInfoPresenter get() {
    DealerInfoPresenter presenter = new DealerInfoPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DealerInfoPresenter> create(
      MembersInjector<DealerInfoPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    return new DealerInfoPresenterFactory(membersInjector, provider);
  }
}
