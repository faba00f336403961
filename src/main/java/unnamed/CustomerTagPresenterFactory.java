/*
 * Builds a new CustomerTagPresenter on every get call: it takes an ApiClientHolder from the
 * provider, constructs the presenter with it, then runs the members injector. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CustomerTagPresenterFactory implements Factory<CustomerTagPresenter> {
  private final MembersInjector<CustomerTagPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public CustomerTagPresenterFactory(
      MembersInjector<CustomerTagPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Java asserts run only with assertions enabled, so in normal runs a null argument is stored
    // and fails later inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerTagPresenter get() {
    return createPresenter();
  }

  public CustomerTagPresenter createPresenter() {
    CustomerTagPresenter presenter =
        new CustomerTagPresenter(dataManagerProvider.get());
    // Members are injected after construction, so injected fields are unset while the constructor
    // runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CustomerTagPresenter> create(
      MembersInjector<CustomerTagPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new CustomerTagPresenterFactory(membersInjector, dataManagerProvider);
  }
}
