/*
 * Supplies EarningsDetailPresenter instances to Dagger. Each get() constructs a presenter with the
 * current ApiClientHolder from the provider, then lets the members injector fill in whatever the
 * presenter receives by member injection.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EarningsDetailPresenter_Factory implements Factory<EarningsDetailPresenter> {

  private final MembersInjector<EarningsDetailPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public EarningsDetailPresenter_Factory(
      MembersInjector<EarningsDetailPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public EarningsDetailPresenter get() {
    return createInstance();
  }

  public EarningsDetailPresenter createInstance() {
    // The order matters: the constructor argument must exist before member injection runs on the
    // finished object. Nothing is cached, so repeated calls return distinct presenters.
    EarningsDetailPresenter instance = new EarningsDetailPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EarningsDetailPresenter> create(
      MembersInjector<EarningsDetailPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    return new EarningsDetailPresenter_Factory(membersInjector, provider);
  }
}
