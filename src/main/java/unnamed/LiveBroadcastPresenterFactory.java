/*
 * Dagger factory for LiveBroadcastPresenter. It takes an ApiClientHolder from the provider, builds
 * the presenter with it, and then performs member injection. Each get() call creates a fresh
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LiveBroadcastPresenterFactory implements Factory<LiveBroadcastPresenter> {
  private final MembersInjector<LiveBroadcastPresenter> membersInjector;

  private final Provider<ApiClientHolder> apiManagerProvider;

  public LiveBroadcastPresenterFactory(
      MembersInjector<LiveBroadcastPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    // These null checks apply only when assertions are enabled; otherwise a null reaches create()
    // and fails there.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public LiveBroadcastPresenter get() {
    return create();
  }

  public static Factory<LiveBroadcastPresenter> create(
      MembersInjector<LiveBroadcastPresenter> membersInjector,
      Provider<ApiClientHolder> apiManagerProvider) {
    return new LiveBroadcastPresenterFactory(membersInjector, apiManagerProvider);
  }

  public LiveBroadcastPresenter create() {
    LiveBroadcastPresenter instance = new LiveBroadcastPresenter(apiManagerProvider.get());
    // Injection into members happens after construction has finished.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
