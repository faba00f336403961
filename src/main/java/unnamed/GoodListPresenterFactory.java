/*
 * Builds a new GoodListPresenter on every get call: an ApiClientHolder from the provider goes into
 * the constructor, then the members injector runs on the instance. create is a static shortcut for
 * the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GoodListPresenterFactory implements Factory<GoodListPresenter> {
  private final MembersInjector<GoodListPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public GoodListPresenterFactory(
      MembersInjector<GoodListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is kept and
    // fails later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GoodListPresenter get() {
    return createPresenter();
  }

  public GoodListPresenter createPresenter() {
    GoodListPresenter presenter =
        new GoodListPresenter(dataManagerProvider.get());
    // Injection happens after construction, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<GoodListPresenter> create(
      MembersInjector<GoodListPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new GoodListPresenterFactory(membersInjector, dataManagerProvider);
  }
}
