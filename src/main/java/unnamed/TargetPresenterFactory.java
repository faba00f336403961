/*
 * Factory for TargetPresenter: get() creates a new presenter from the provider's ApiClientHolder,
 * applies the members injector and returns it, so each call yields a separate instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TargetPresenterFactory implements Factory<TargetPresenter> {
  private final MembersInjector<TargetPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public TargetPresenterFactory(
      MembersInjector<TargetPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    // The asserts guard only when assertions are enabled; without them a null dependency first
    // fails inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TargetPresenter get() {
    TargetPresenter presenter = new TargetPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TargetPresenter> create(
      MembersInjector<TargetPresenter> membersInjector, Provider<ApiClientHolder> provider) {
    return new TargetPresenterFactory(membersInjector, provider);
  }
}
