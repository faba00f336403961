/*
 * Builds EverydayTargetPresenter for Dagger. get obtains an ApiClientHolder from the provider,
 * passes it to the constructor and applies the members injector before returning, creating a new
 * presenter per call.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EverydayTargetPresenterFactory implements Factory<EverydayTargetPresenter> {
  private final MembersInjector<EverydayTargetPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public EverydayTargetPresenterFactory(
      MembersInjector<EverydayTargetPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // Effective only when JVM assertions are enabled; otherwise a null provider fails later in
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EverydayTargetPresenter get() {
    EverydayTargetPresenter presenter = new EverydayTargetPresenter(serviceProvider.get());
    // Injection of members happens after the constructor has run.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry that creates a new factory from the two arguments.
   */
  public static Factory<EverydayTargetPresenter> create(
      MembersInjector<EverydayTargetPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new EverydayTargetPresenterFactory(membersInjector, serviceProvider);
  }
}
