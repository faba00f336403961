/*
 * Builds PasswordPresenter instances for dependency injection. createInstance gets an
 * ApiClientHolder from its provider, passes it to the constructor, and then runs the members
 * injector on the new instance. get delegates to createInstance, and the static create builds the
 * factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new PasswordPresenter on every get() or createInstance() call; nothing is cached.
 */
public final class PasswordPresenterFactory implements Factory<PasswordPresenter> {
  private final MembersInjector<PasswordPresenter> membersInjector;
  private final Provider<ApiClientHolder> apiProviderProvider;

  public PasswordPresenterFactory(MembersInjector<PasswordPresenter> passwordPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {  
    // These null checks are asserts, so they run only when assertions are enabled.
    assert passwordPresenterMembersInjector != null;
    this.membersInjector = passwordPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public PasswordPresenter get() {
    return createInstance();
  }

  public PasswordPresenter createInstance() {
    PasswordPresenter instance = new PasswordPresenter(apiProviderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PasswordPresenter> create(MembersInjector<PasswordPresenter> passwordPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {   
    return new PasswordPresenterFactory(passwordPresenterMembersInjector, apiProviderProvider);
  }
}
