package unnamed;

import javax.inject.Provider;

/**
 * Creates a new DealerCustomerPresenter on every b() or createInstance() call; no instance is
 * kept.
 */
public final class DealerCustomerPresenterFactory implements awh {
  private final awe<DealerCustomerPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public DealerCustomerPresenterFactory(awe<DealerCustomerPresenter> dealerCustomerPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These are assert statements, so they are skipped unless assertions are enabled.
    assert dealerCustomerPresenterMembersInjector != null;
    this.membersInjector = dealerCustomerPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public DealerCustomerPresenter createInstance() {
    // The instance is constructed first and only then passed to membersInjector.
    DealerCustomerPresenter instance = new DealerCustomerPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<DealerCustomerPresenter> create(awe<DealerCustomerPresenter> dealerCustomerPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new DealerCustomerPresenterFactory(dealerCustomerPresenterMembersInjector, apiProviderProvider);
  }
}
