/*
 * Dagger factory for MyDailyPresenter. It builds the presenter with an ApiClientHolder from the
 * provider and then applies member injection. No caching is done, so every get() returns a new
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyDailyPresenterFactory implements Factory<MyDailyPresenter> {
  private final MembersInjector<MyDailyPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public MyDailyPresenterFactory(
      MembersInjector<MyDailyPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // Checked only with assertions on; otherwise the field may hold null.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public MyDailyPresenter get() {
    return create();
  }

  public static Factory<MyDailyPresenter> create(
      MembersInjector<MyDailyPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new MyDailyPresenterFactory(membersInjector, apiManagerProvider);
  }

  public MyDailyPresenter create() {
    MyDailyPresenter instance = new MyDailyPresenter(apiManagerProvider.get());
    // Members are injected after the constructor has run.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
