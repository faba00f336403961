/*
 * Builds MemberProjectPresenter instances for Dagger. Each get() call constructs a new presenter
 * with the provider's ApiClientHolder, and then runs the members injector on it. The instance has
 * to exist before injectMembers can work on it.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MemberProjectPresenterFactory implements Factory {
  private final MembersInjector<MemberProjectPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataServiceProvider;

  public MemberProjectPresenterFactory(
      MembersInjector<MemberProjectPresenter> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, on use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public static Factory<MemberProjectPresenter> create(
      MembersInjector<MemberProjectPresenter> membersInjector,
      Provider<ApiClientHolder> dataServiceProvider) {
    return new MemberProjectPresenterFactory(membersInjector, dataServiceProvider);
  }

  public MemberProjectPresenter createPresenter() {
    MemberProjectPresenter presenter = new MemberProjectPresenter(dataServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
