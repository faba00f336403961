/*
 * Builds DepthInvestigationPresenter for Dagger. get pulls an ApiClientHolder from the provider,
 * constructs the presenter with it and runs the members injector before returning. Each get call
 * creates a new instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DepthInvestigationPresenterFactory implements Factory<DepthInvestigationPresenter> {
  private final MembersInjector<DepthInvestigationPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public DepthInvestigationPresenterFactory(
      MembersInjector<DepthInvestigationPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts act only with JVM assertions enabled; without them a null provider surfaces
    // later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DepthInvestigationPresenter get() {
    DepthInvestigationPresenter presenter = new DepthInvestigationPresenter(serviceProvider.get());
    // Member injection runs after construction, so injected members are unset inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry that returns a new factory over the two arguments.
   */
  public static Factory<DepthInvestigationPresenter> create(
      MembersInjector<DepthInvestigationPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new DepthInvestigationPresenterFactory(membersInjector, serviceProvider);
  }
}
