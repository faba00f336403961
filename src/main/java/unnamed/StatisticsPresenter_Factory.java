/*
 * Supplies StatisticsPresenter instances to Dagger. Each presenter is constructed with the
 * provider's ApiClientHolder and then passed through the members injector, so member injection
 * happens on an object that is already constructed.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {

  private final MembersInjector<StatisticsPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public StatisticsPresenter_Factory(
      MembersInjector<StatisticsPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public StatisticsPresenter get() {
    return createInstance();
  }

  public StatisticsPresenter createInstance() {
    // No instance is kept, so each get() returns a new presenter.
    StatisticsPresenter instance = new StatisticsPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StatisticsPresenter> create(
      MembersInjector<StatisticsPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new StatisticsPresenter_Factory(membersInjector, provider);
  }
}
