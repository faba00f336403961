/*
 * Builds a new AuthCodePresenter on every get call: an ApiClientHolder is taken from the provider
 * and passed to the constructor, then the members injector fills the rest. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AuthCodePresenterFactory implements Factory<AuthCodePresenter> {
  private final MembersInjector<AuthCodePresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public AuthCodePresenterFactory(
      MembersInjector<AuthCodePresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // kept and fails later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AuthCodePresenter get() {
    return createPresenter();
  }

  public AuthCodePresenter createPresenter() {
    AuthCodePresenter presenter =
        new AuthCodePresenter(dataManagerProvider.get());
    // Injection happens after construction, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AuthCodePresenter> create(
      MembersInjector<AuthCodePresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new AuthCodePresenterFactory(membersInjector, dataManagerProvider);
  }
}
