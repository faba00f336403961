/*
 * Builds VisitRecordPresenter for Dagger. get pulls an ApiClientHolder from the provider,
 * constructs the presenter and applies the members injector before returning, giving a new
 * instance per call.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VisitRecordPresenterFactory implements Factory<VisitRecordPresenter> {
  private final MembersInjector<VisitRecordPresenter> membersInjector;

  private final Provider<ApiClientHolder> serviceProvider;

  public VisitRecordPresenterFactory(
      MembersInjector<VisitRecordPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider fails inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VisitRecordPresenter get() {
    VisitRecordPresenter presenter = new VisitRecordPresenter(serviceProvider.get());
    // Member injection happens after construction completes.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry that wraps both arguments in a new factory.
   */
  public static Factory<VisitRecordPresenter> create(
      MembersInjector<VisitRecordPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new VisitRecordPresenterFactory(membersInjector, serviceProvider);
  }
}
