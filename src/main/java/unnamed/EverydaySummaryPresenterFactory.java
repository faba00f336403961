/*
 * Builds EverydaySummaryPresenter instances in the Dagger style, passing a provided
 * ApiClientHolder to the constructor and then running member injection on the new presenter.
 * create is the static entry point that wraps both providers, and get is called each time a
 * presenter is needed.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EverydaySummaryPresenterFactory implements Factory<EverydaySummaryPresenter> {
  /**
   * Fills the presenter's injected fields after construction, since the constructor only takes the
   * service.
   */
  private final MembersInjector<EverydaySummaryPresenter> membersInjector;

  /**
   * Asked once per get() call, so each presenter gets whatever holder the provider yields at that
   * time.
   */
  private final Provider<ApiClientHolder> serviceProvider;

  public EverydaySummaryPresenterFactory(
      MembersInjector<EverydaySummaryPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider only shows up
    // later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EverydaySummaryPresenter get() {
    // Each call builds a new presenter: constructor injection first, then member injection on that
    // instance.
    EverydaySummaryPresenter presenter = new EverydaySummaryPresenter(serviceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<EverydaySummaryPresenter> create(
      MembersInjector<EverydaySummaryPresenter> membersInjector,
      Provider<ApiClientHolder> serviceProvider) {
    return new EverydaySummaryPresenterFactory(membersInjector, serviceProvider);
  }
}
