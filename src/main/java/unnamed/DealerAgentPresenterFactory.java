/*
 * Produces a new DealerAgentPresenter on every get and takes a fresh value from
 * dataManagerProvider for each one. create is a static shortcut to the constructor.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the presenter from the provided ApiClientHolder and then injects its
 * members.
 */
public final class DealerAgentPresenterFactory implements Factory<DealerAgentPresenter> {
  private final MembersInjector<DealerAgentPresenter> membersInjector;
  /**
   * Both providers are kept for the factory's whole life and are read only inside get.
   */
  private final Provider<ApiClientHolder> dataManagerProvider;

  public DealerAgentPresenterFactory(
          MembersInjector<DealerAgentPresenter> membersInjector,
          Provider<ApiClientHolder> dataManagerProvider) {
    // Asserts only run when assertions are enabled, and otherwise nulls are stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DealerAgentPresenter get() {
    // get is called once per presenter, so whether presenters share one ApiClientHolder is decided
    // by the provider, not by this factory.
    DealerAgentPresenter presenter = new DealerAgentPresenter(dataManagerProvider.get());
    // Member injection follows construction, so injected fields are unset inside the constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Adds no checks of its own beyond the constructor's asserts.
   */
  public static Factory<DealerAgentPresenter> create(
          MembersInjector<DealerAgentPresenter> membersInjector,
          Provider<ApiClientHolder> dataManagerProvider) {
    return new DealerAgentPresenterFactory(membersInjector, dataManagerProvider);
  }
}
