/*
 * Builds a new TeacherProfilePresenter on every get call: an ApiClientHolder from the provider
 * goes into the constructor, then the members injector runs on the instance. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TeacherProfilePresenterFactory implements Factory<TeacherProfilePresenter> {
  private final MembersInjector<TeacherProfilePresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public TeacherProfilePresenterFactory(
      MembersInjector<TeacherProfilePresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TeacherProfilePresenter get() {
    return createPresenter();
  }

  public TeacherProfilePresenter createPresenter() {
    TeacherProfilePresenter presenter =
        new TeacherProfilePresenter(dataManagerProvider.get());
    // Injection happens after construction, so injected fields are not yet available inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TeacherProfilePresenter> create(
      MembersInjector<TeacherProfilePresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new TeacherProfilePresenterFactory(membersInjector, dataManagerProvider);
  }
}
