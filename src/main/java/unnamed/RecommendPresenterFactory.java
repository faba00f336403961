package unnamed;

import javax.inject.Provider;

/**
 * Creates a new RecommendPresenter on every b() or createInstance() call; nothing is cached.
 */
public final class RecommendPresenterFactory implements awh {
  private final awe<RecommendPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public RecommendPresenterFactory(awe<RecommendPresenter> recommendPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These null checks are assert statements and run only when assertions are enabled.
    assert recommendPresenterMembersInjector != null;
    this.membersInjector = recommendPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public RecommendPresenter createInstance() {
    // The constructor receives apiProviderProvider.get() before membersInjector sees the instance.
    RecommendPresenter instance = new RecommendPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<RecommendPresenter> create(awe<RecommendPresenter> recommendPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new RecommendPresenterFactory(recommendPresenterMembersInjector, apiProviderProvider);
  }
}
