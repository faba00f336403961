/*
 * Builds RecommendPresenter instances for dependency injection. createInstance gets an
 * ApiClientHolder from its provider, constructs the presenter with it, and then runs the members
 * injector on the new instance. get delegates to createInstance, and the static create builds the
 * factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new RecommendPresenter on every get() or createInstance() call; nothing is cached.
 */
public final class RecommendPresenterFactory implements Factory<RecommendPresenter> {
  private final MembersInjector<RecommendPresenter> membersInjector;
  private final Provider<ApiClientHolder> apiProviderProvider;

  public RecommendPresenterFactory(MembersInjector<RecommendPresenter> recommendPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {  
    // Both null checks are asserts, so they only take effect when assertions are enabled.
    assert recommendPresenterMembersInjector != null;
    this.membersInjector = recommendPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public RecommendPresenter get() {
    return createInstance();
  }

  public RecommendPresenter createInstance() {
    RecommendPresenter instance = new RecommendPresenter(apiProviderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RecommendPresenter> create(MembersInjector<RecommendPresenter> recommendPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {   
    return new RecommendPresenterFactory(recommendPresenterMembersInjector, apiProviderProvider);
  }
}
