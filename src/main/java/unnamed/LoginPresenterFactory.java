package unnamed;

import javax.inject.Provider;

/**
 * Creates a new LoginPresenter on every b() or createInstance() call; no instance is kept.
 */
public final class LoginPresenterFactory implements awh {
  private final awe<LoginPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public LoginPresenterFactory(awe<LoginPresenter> loginPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These are assert statements, checked only when assertions are enabled.
    assert loginPresenterMembersInjector != null;
    this.membersInjector = loginPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public LoginPresenter createInstance() {
    // The presenter is constructed before it is passed to membersInjector.
    LoginPresenter instance = new LoginPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<LoginPresenter> create(awe<LoginPresenter> loginPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new LoginPresenterFactory(loginPresenterMembersInjector, apiProviderProvider);
  }
}
