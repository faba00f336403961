package unnamed;

import javax.inject.Provider;

/**
 * Creates a new PasswordPresenter on every b() or createInstance() call; nothing is cached.
 */
public final class PasswordPresenterFactory implements awh {
  private final awe<PasswordPresenter> membersInjector;
  private final Provider<ApiProvider> apiProviderProvider;

  public PasswordPresenterFactory(awe<PasswordPresenter> passwordPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {  
    // These null checks are assert statements and run only when assertions are enabled.
    assert passwordPresenterMembersInjector != null;
    this.membersInjector = passwordPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public Object b() {  
    return createInstance();
  }

  public PasswordPresenter createInstance() {
    // The presenter is built with apiProviderProvider.get() before membersInjector receives it.
    PasswordPresenter instance = new PasswordPresenter(apiProviderProvider.get());
    membersInjector.a(instance);
    return instance;
  }

  public static awh<PasswordPresenter> create(awe<PasswordPresenter> passwordPresenterMembersInjector, Provider<ApiProvider> apiProviderProvider) {   
    return new PasswordPresenterFactory(passwordPresenterMembersInjector, apiProviderProvider);
  }
}
