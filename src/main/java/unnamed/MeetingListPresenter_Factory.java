/*
 * Supplies MeetingListPresenter3 instances to Dagger. Each instance is constructed with the
 * ApiClientHolder taken from the provider at that moment and is then handed to the members
 * injector, so member injection always follows construction.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory for MeetingListPresenter3. Every get() builds a new presenter.
 */
public final class MeetingListPresenter_Factory implements Factory<MeetingListPresenter3> {

  private final MembersInjector<MeetingListPresenter3> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public MeetingListPresenter_Factory(
      MembersInjector<MeetingListPresenter3> membersInjector, Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MeetingListPresenter3 get() {
    return createInstance();
  }

  public MeetingListPresenter3 createInstance() {
    MeetingListPresenter3 instance = new MeetingListPresenter3(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that returns a factory bound to the given injector and provider. Both must
   * be non-null, although this is checked only when assertions are enabled.
   */
  public static Factory<MeetingListPresenter3> create(
      MembersInjector<MeetingListPresenter3> membersInjector, Provider<ApiClientHolder> provider) {
    return new MeetingListPresenter_Factory(membersInjector, provider);
  }
}
