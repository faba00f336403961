/*
 * Supplies EarningsListPresenter instances to Dagger. Each one is constructed with the
 * ApiClientHolder from the provider and then passed through the members injector, so injected
 * members are set only after the constructor has run.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EarningsListPresenter_Factory implements Factory<EarningsListPresenter> {

  private final MembersInjector<EarningsListPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public EarningsListPresenter_Factory(
      MembersInjector<EarningsListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public EarningsListPresenter get() {
    return createInstance();
  }

  /**
   * A fresh presenter is built on every call; this factory keeps no instance between calls.
   */
  public EarningsListPresenter createInstance() {
    EarningsListPresenter instance = new EarningsListPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EarningsListPresenter> create(
      MembersInjector<EarningsListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new EarningsListPresenter_Factory(membersInjector, provider);
  }
}
