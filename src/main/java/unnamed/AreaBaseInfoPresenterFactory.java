/*
 * Builds an AreaBaseInfoPresenter for Dagger. Each get call takes an ApiClientHolder from the
 * provider, passes it to the constructor, then runs member injection on the new instance before
 * returning it.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from the provided ApiClientHolder and then runs member
 * injection.
 */
public final class AreaBaseInfoPresenterFactory implements Factory<AreaBaseInfoPresenter> {
  private final MembersInjector<AreaBaseInfoPresenter> membersInjector;
  private final Provider<ApiClientHolder> dataManagerProvider;

  public AreaBaseInfoPresenterFactory(
      MembersInjector<AreaBaseInfoPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AreaBaseInfoPresenter get() {
    AreaBaseInfoPresenter presenter = new AreaBaseInfoPresenter(dataManagerProvider.get());
    // Member injection runs after construction, so anything it sets is not available inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AreaBaseInfoPresenter> create(
      MembersInjector<AreaBaseInfoPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new AreaBaseInfoPresenterFactory(membersInjector, dataManagerProvider);
  }
}
