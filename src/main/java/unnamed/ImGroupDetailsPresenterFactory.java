/*
 * Dagger factory for ImGroupDetailsPresenter. It constructs the presenter with an ApiClientHolder
 * taken from its provider and then hands the object to the members injector. No instance is
 * cached, so each get() returns a new presenter.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ImGroupDetailsPresenterFactory implements Factory<ImGroupDetailsPresenter> {
  private final MembersInjector<ImGroupDetailsPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public ImGroupDetailsPresenterFactory(
      MembersInjector<ImGroupDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // These checks are asserts, so they do nothing unless the runtime has assertions turned on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ImGroupDetailsPresenter get() {
    return create();
  }

  public static Factory<ImGroupDetailsPresenter> create(
      MembersInjector<ImGroupDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new ImGroupDetailsPresenterFactory(membersInjector, apiManagerProvider);
  }

  public ImGroupDetailsPresenter create() {
    ImGroupDetailsPresenter instance =
        new ImGroupDetailsPresenter(apiManagerProvider.get());
    // The members injector runs after construction, when the instance already exists.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
