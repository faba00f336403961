package unnamed;

import javax.inject.Provider;

/**
 * Factory for MeetingListPresenter. Every get() builds a new presenter.
 */
public final class MeetingListPresenter_Factory implements Factory<MeetingListPresenter> {

  private final MembersInjector<MeetingListPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public MeetingListPresenter_Factory(
      MembersInjector<MeetingListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    // These asserts are skipped unless assertions are enabled, so null arguments may pass through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MeetingListPresenter get() {
    return createInstance();
  }

  public MeetingListPresenter createInstance() {
    // The constructor runs before member injection, so it cannot rely on injected fields.
    MeetingListPresenter instance = new MeetingListPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MeetingListPresenter> create(
      MembersInjector<MeetingListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new MeetingListPresenter_Factory(membersInjector, provider);
  }
}
