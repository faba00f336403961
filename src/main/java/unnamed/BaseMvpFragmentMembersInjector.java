/*
 * Dagger members injector for BaseMvpFragment. injectMembers rejects a null target, lets the base
 * injector fill the inherited BaseFragment fields, then assigns presenter from the provider, so
 * each call stores whatever the provider returns at that moment.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class BaseMvpFragmentMembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseMvpFragment<P>> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<P> presenterProvider;

  public BaseMvpFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector, Provider<P> presenterProvider) {
    // This check is enforced only with assertions enabled; a null provider would otherwise surface
    // later as a NullPointerException in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpFragment<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseMvpFragment<P>> create(
      MembersInjector<BaseFragment> baseInjector, Provider<P> presenterProvider) {
    return new BaseMvpFragmentMembersInjector<P>(baseInjector, presenterProvider);
  }
}
