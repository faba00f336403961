/*
 * Factory for MeetingListPresenter: every get() calls the constructor with a fresh provider.get()
 * result and then applies the members injector, returning a new presenter each time.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MeetingListPresenterFactory implements Factory<MeetingListPresenter> {
  private final MembersInjector<MeetingListPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public MeetingListPresenterFactory(
      MembersInjector<MeetingListPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    // The asserts run only with assertions enabled, so nulls otherwise surface as a
    // NullPointerException on get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MeetingListPresenter get() {
    MeetingListPresenter presenter = new MeetingListPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MeetingListPresenter> create(
      MembersInjector<MeetingListPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    return new MeetingListPresenterFactory(membersInjector, provider);
  }
}
