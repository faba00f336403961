/*
 * Dagger factory producing DailyReportPresenter instances. It gets the API holder from its
 * provider, calls the constructor, applies the members injector and returns the presenter,
 * building a new one for each get().
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DailyReportPresenterFactory implements Factory<DailyReportPresenter> {
  private final MembersInjector<DailyReportPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public DailyReportPresenterFactory(
      MembersInjector<DailyReportPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // Only checked when assertions are enabled, so a null argument is otherwise stored without
    // complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public DailyReportPresenter get() {
    return create();
  }

  public static Factory<DailyReportPresenter> create(
      MembersInjector<DailyReportPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new DailyReportPresenterFactory(membersInjector, apiManagerProvider);
  }

  public DailyReportPresenter create() {
    DailyReportPresenter instance = new DailyReportPresenter(apiManagerProvider.get());
    // Members are injected only after the constructor has run.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
