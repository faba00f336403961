/*
 * Supplies MeetingApplyPresenter instances to Dagger. Each get() passes the provider's
 * ApiClientHolder to the constructor and then runs the members injector on the result, in that
 * order.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MeetingApplyPresenter_Factory implements Factory<MeetingApplyPresenter> {

  private final MembersInjector<MeetingApplyPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public MeetingApplyPresenter_Factory(
      MembersInjector<MeetingApplyPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    // Assertions are often disabled at runtime. In that case these checks do nothing, and a null
    // argument only surfaces when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MeetingApplyPresenter get() {
    return createInstance();
  }

  public MeetingApplyPresenter createInstance() {
    MeetingApplyPresenter instance = new MeetingApplyPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MeetingApplyPresenter> create(
      MembersInjector<MeetingApplyPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new MeetingApplyPresenter_Factory(membersInjector, provider);
  }
}
