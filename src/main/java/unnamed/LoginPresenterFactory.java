/*
 * Builds LoginPresenter instances for dependency injection. createInstance takes an
 * ApiClientHolder from the provider, passes it to the constructor, and then lets the members
 * injector fill the injected members. get simply delegates to createInstance, and the static
 * create builds the factory itself.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new LoginPresenter on every get() or createInstance() call; no instance is kept.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<ApiClientHolder> apiProviderProvider;

  public LoginPresenterFactory(MembersInjector<LoginPresenter> loginPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {  
    // Both dependencies are checked only by assert, so the checks run only when assertions are
    // enabled.
    assert loginPresenterMembersInjector != null;
    this.membersInjector = loginPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public LoginPresenter get() {
    return createInstance();
  }

  public LoginPresenter createInstance() {
    LoginPresenter instance = new LoginPresenter(apiProviderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> loginPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {   
    return new LoginPresenterFactory(loginPresenterMembersInjector, apiProviderProvider);
  }
}
