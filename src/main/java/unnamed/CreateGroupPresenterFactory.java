/*
 * Dagger factory that makes a CreateGroupPresenter: get() builds it with an ApiClientHolder from
 * the provider, then runs the members injector on the new instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CreateGroupPresenterFactory implements Factory<CreateGroupPresenter> {
  private final MembersInjector<CreateGroupPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CreateGroupPresenterFactory(
      MembersInjector<CreateGroupPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CreateGroupPresenter get() {
    CreateGroupPresenter presenter = new CreateGroupPresenter(dataManagerProvider.get());
    // Member injection runs after construction, so injected members are set on the already built
    // presenter before it is returned.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CreateGroupPresenter> create(
      MembersInjector<CreateGroupPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CreateGroupPresenterFactory(membersInjector, dataManagerProvider);
  }
}
