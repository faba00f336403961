/*
 * Dagger factory for TeacherDetailsPresenter. It takes an ApiClientHolder from the provider for
 * the constructor and then runs the members injector. Each get() builds a separate presenter, and
 * nothing is cached.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TeacherDetailsPresenterFactory implements Factory<TeacherDetailsPresenter> {
  private final MembersInjector<TeacherDetailsPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public TeacherDetailsPresenterFactory(
      MembersInjector<TeacherDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // Null checks done by assert, which only take effect with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public TeacherDetailsPresenter get() {
    return create();
  }

  public static Factory<TeacherDetailsPresenter> create(
      MembersInjector<TeacherDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new TeacherDetailsPresenterFactory(membersInjector, apiManagerProvider);
  }

  public TeacherDetailsPresenter create() {
    TeacherDetailsPresenter instance = new TeacherDetailsPresenter(apiManagerProvider.get());
    // The members injector runs after the constructor has completed.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
