/*
 * Dagger factory whose get() creates a new CombineSearchPresenter each time. It passes in the
 * provided ApiClientHolder and then applies member injection to the new object.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CombineSearchPresenterFactory implements Factory<CombineSearchPresenter> {
  private final MembersInjector<CombineSearchPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CombineSearchPresenterFactory(
      MembersInjector<CombineSearchPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Checked only when Java assertions are switched on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CombineSearchPresenter get() {
    CombineSearchPresenter instance =
        new CombineSearchPresenter(dataManagerProvider.get());
    // Member injection comes after construction because it works on the built instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CombineSearchPresenter> create(
      MembersInjector<CombineSearchPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CombineSearchPresenterFactory(membersInjector, dataManagerProvider);
  }
}
