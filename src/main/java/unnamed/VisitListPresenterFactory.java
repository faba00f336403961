package unnamed;

import javax.inject.Provider;

/**
 * Creates a new VisitListPresenter on every b() or createInstance() call; nothing is cached.
 */
public final class VisitListPresenterFactory implements awh {
  private final awe<VisitListPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public VisitListPresenterFactory(awe<VisitListPresenter> visitListPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These null checks are assert statements and run only with assertions enabled.
    assert visitListPresenterMembersInjector != null;
    this.membersInjector = visitListPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public VisitListPresenter createInstance() {
    // The presenter is constructed before membersInjector sees it.
    VisitListPresenter instance = new VisitListPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<VisitListPresenter> create(awe<VisitListPresenter> visitListPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new VisitListPresenterFactory(visitListPresenterMembersInjector, apiProviderProvider);
  }
}
