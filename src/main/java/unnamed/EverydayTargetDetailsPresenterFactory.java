/*
 * Dagger factory for EverydayTargetDetailsPresenter. get builds a new presenter from the
 * ApiClientHolder the provider returns, injects its members and returns it. create is a static
 * shortcut for the constructor.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that constructs the presenter with the provided ApiClientHolder and then injects its
 * members.
 */
public final class EverydayTargetDetailsPresenterFactory implements Factory<EverydayTargetDetailsPresenter> {
  private final MembersInjector<EverydayTargetDetailsPresenter> membersInjector;
  private final Provider<ApiClientHolder> dataManagerProvider;

  public EverydayTargetDetailsPresenterFactory(
      MembersInjector<EverydayTargetDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Both asserts do nothing unless assertions are enabled, so a null argument is otherwise
    // accepted and fails only later, when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public EverydayTargetDetailsPresenter get() {
    // The provider is asked again on every get call.
    EverydayTargetDetailsPresenter presenter = new EverydayTargetDetailsPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<EverydayTargetDetailsPresenter> create(
      MembersInjector<EverydayTargetDetailsPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new EverydayTargetDetailsPresenterFactory(membersInjector, dataManagerProvider);
  }
}
