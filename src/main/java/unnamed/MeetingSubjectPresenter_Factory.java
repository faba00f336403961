/*
 * Dagger factory for MeetingSubjectPresenter. get() constructs the presenter with an
 * ApiClientHolder from serviceProvider and then passes it through membersInjector before returning
 * it, so each call yields a fully injected new instance; create() wraps both dependencies.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new presenter on each get().
 */
public final class MeetingSubjectPresenter_Factory implements Factory<MeetingSubjectPresenter> {
  private final MembersInjector<MeetingSubjectPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public MeetingSubjectPresenter_Factory(
      MembersInjector<MeetingSubjectPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These checks run only with assertions enabled; without them a null is stored here and the
    // error appears at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public MeetingSubjectPresenter get() {
    MeetingSubjectPresenter instance = new MeetingSubjectPresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MeetingSubjectPresenter> create(
      MembersInjector<MeetingSubjectPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new MeetingSubjectPresenter_Factory(membersInjector, serviceProvider);
  }
}
