package unnamed;

import javax.inject.Provider;

/**
 * Creates a new presenter on each get(); b() returns the same result.
 */
public final class MeetingSubjectPresenter_Factory implements awh {
  private final awe<MeetingSubjectPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  @Override
  public Object b() {
    return get();
  }

  public MeetingSubjectPresenter_Factory(
      awe<MeetingSubjectPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null argument fails later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public MeetingSubjectPresenter get() {
    MeetingSubjectPresenter instance = new MeetingSubjectPresenter(serviceProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<MeetingSubjectPresenter> create(
      awe<MeetingSubjectPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new MeetingSubjectPresenter_Factory(membersInjector, serviceProvider);
  }
}
