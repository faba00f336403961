package unnamed;

import javax.inject.Provider;

/**
 * Creates a new TodayTargetPresenter on every b() or createInstance() call; no instance is kept.
 */
public final class TodayTargetPresenterFactory implements awh {
  private final awe<TodayTargetPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public TodayTargetPresenterFactory(awe<TodayTargetPresenter> todayTargetPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These are assert statements, so they run only when assertions are enabled.
    assert todayTargetPresenterMembersInjector != null;
    this.membersInjector = todayTargetPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public TodayTargetPresenter createInstance() {
    // The presenter is fully constructed before membersInjector receives it.
    TodayTargetPresenter instance = new TodayTargetPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<TodayTargetPresenter> create(awe<TodayTargetPresenter> todayTargetPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new TodayTargetPresenterFactory(todayTargetPresenterMembersInjector, apiProviderProvider);
  }
}
