package unnamed;

import javax.inject.Provider;

/**
 * Creates a new EverydayTargetPresenter on every b() or createInstance() call; no instance is
 * kept.
 */
public final class EverydayTargetPresenterFactory implements awh {
  private final awe<EverydayTargetPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public EverydayTargetPresenterFactory(awe<EverydayTargetPresenter> everydayTargetPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These are assert statements, so they run only when assertions are enabled.
    assert everydayTargetPresenterMembersInjector != null;
    this.membersInjector = everydayTargetPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public EverydayTargetPresenter createInstance() {
    // The instance is built with apiProviderProvider.get() before it is passed to membersInjector.
    EverydayTargetPresenter instance = new EverydayTargetPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<EverydayTargetPresenter> create(awe<EverydayTargetPresenter> everydayTargetPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new EverydayTargetPresenterFactory(everydayTargetPresenterMembersInjector, apiProviderProvider);
  }
}
