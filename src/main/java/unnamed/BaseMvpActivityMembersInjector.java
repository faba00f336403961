/*
 * Injects dependencies into a BaseMvpActivity. injectMembers first lets the supplied
 * BaseSimpleActivity injector fill the inherited fields, then writes a fresh value from the
 * presenter provider into the activity's presenter field. create is a static factory that wraps
 * the two collaborators in a new injector.
 */
package unnamed;

import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.base.BaseSimpleActivity;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class BaseMvpActivityMembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseMvpActivity<P>> {
  private final MembersInjector<BaseSimpleActivity> baseInjector;
  private final Provider<P> presenterProvider;

  public BaseMvpActivityMembersInjector(
      MembersInjector<BaseSimpleActivity> baseInjector, Provider<P> presenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // fails later inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpActivity<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseMvpActivity<P>> create(
      MembersInjector<BaseSimpleActivity> baseInjector, Provider<P> presenterProvider) {
    return new BaseMvpActivityMembersInjector<P>(baseInjector, presenterProvider);
  }
}
