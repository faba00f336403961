/*
 * Builds FollowUpSubmitPresenter for Dagger. get takes an ApiClientHolder from the provider,
 * constructs the presenter and runs the members injector before returning it, so each call yields
 * a new presenter.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FollowUpSubmitPresenterFactory implements Factory<FollowUpSubmitPresenter> {
  private final MembersInjector<FollowUpSubmitPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public FollowUpSubmitPresenterFactory(
      MembersInjector<FollowUpSubmitPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts only check when JVM assertions are on; a null provider otherwise fails inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FollowUpSubmitPresenter get() {
    FollowUpSubmitPresenter presenter = new FollowUpSubmitPresenter(serviceProvider.get());
    // Members are injected after the constructor finishes.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry that returns a new factory for the given arguments.
   */
  public static Factory<FollowUpSubmitPresenter> create(
      MembersInjector<FollowUpSubmitPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new FollowUpSubmitPresenterFactory(membersInjector, serviceProvider);
  }
}
