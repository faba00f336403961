/*
 * Supplies TaskListPresenter instances to Dagger. Each get() constructs a presenter with the
 * provider's ApiClientHolder and then runs the members injector on it, in that order.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TaskListPresenter_Factory implements Factory<TaskListPresenter> {

  private final MembersInjector<TaskListPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public TaskListPresenter_Factory(
      MembersInjector<TaskListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TaskListPresenter get() {
    return createInstance();
  }

  public TaskListPresenter createInstance() {
    // The provider is asked again on every call, so each new presenter gets whatever
    // ApiClientHolder it supplies at that moment.
    TaskListPresenter instance = new TaskListPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TaskListPresenter> create(
      MembersInjector<TaskListPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new TaskListPresenter_Factory(membersInjector, provider);
  }
}
