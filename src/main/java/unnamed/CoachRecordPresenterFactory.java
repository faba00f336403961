/*
 * Builds CoachRecordPresenter instances for Dagger. Each get() call constructs a new presenter
 * with the ApiClientHolder taken from the provider, and then lets the members injector fill the
 * presenter's injectable members. The instance has to exist before injectMembers can work on it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CoachRecordPresenterFactory implements Factory {
  private final MembersInjector<CoachRecordPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataServiceProvider;

  public CoachRecordPresenterFactory(
      MembersInjector<CoachRecordPresenter> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails when it is first used.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public static Factory<CoachRecordPresenter> create(
      MembersInjector<CoachRecordPresenter> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    return new CoachRecordPresenterFactory(membersInjector, dataServiceProvider);
  }

  public CoachRecordPresenter createPresenter() {
    CoachRecordPresenter presenter = new CoachRecordPresenter(dataServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
