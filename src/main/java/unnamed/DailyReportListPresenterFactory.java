/*
 * Dagger factory for DailyReportListPresenter. It passes the provided ApiClientHolder to the
 * constructor, lets the members injector fill in the remaining members, and returns the result.
 * Each get() call builds a new presenter.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DailyReportListPresenterFactory implements Factory<DailyReportListPresenter> {
  private final MembersInjector<DailyReportListPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public DailyReportListPresenterFactory(
      MembersInjector<DailyReportListPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // Null checks that take effect only with assertions enabled; without them a null provider
    // fails later, when create() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public DailyReportListPresenter get() {
    return create();
  }

  public static Factory<DailyReportListPresenter> create(
      MembersInjector<DailyReportListPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new DailyReportListPresenterFactory(membersInjector, apiManagerProvider);
  }

  public DailyReportListPresenter create() {
    DailyReportListPresenter instance = new DailyReportListPresenter(apiManagerProvider.get());
    // Member injection runs after construction, so injected members are set on an object that is
    // already fully built.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
