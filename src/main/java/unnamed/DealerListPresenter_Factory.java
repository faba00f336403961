/*
 * Builds DealerListPresenter objects for Dagger. get() calls createInstance(), which passes the
 * ApiClientHolder from the provider to the constructor and then runs the members injector on the
 * new object, so constructor injection always comes before member injection.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DealerListPresenter_Factory implements Factory<DealerListPresenter> {

  private final MembersInjector<DealerListPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public DealerListPresenter_Factory(
      MembersInjector<DealerListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    // These asserts only run when the JVM has assertions enabled. Without them, a null argument is
    // stored here and only fails later, inside createInstance().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DealerListPresenter get() {
    return createInstance();
  }

  public DealerListPresenter createInstance() {
    DealerListPresenter instance = new DealerListPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the two collaborators in a new factory. No instance is cached,
   * so each get() on the result builds another presenter.
   */
  public static Factory<DealerListPresenter> create(
      MembersInjector<DealerListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new DealerListPresenter_Factory(membersInjector, provider);
  }
}
