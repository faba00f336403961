/*
 * Builds VisitListPresenter instances for dependency injection. createInstance gets an
 * ApiClientHolder from its provider, constructs the presenter with it, and then runs the members
 * injector on the new instance. get delegates to createInstance, and the static create builds the
 * factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates a new VisitListPresenter on every get() or createInstance() call; nothing is cached.
 */
public final class VisitListPresenterFactory implements Factory<VisitListPresenter> {
  private final MembersInjector<VisitListPresenter> membersInjector;
  private final Provider<ApiClientHolder> apiProviderProvider;

  public VisitListPresenterFactory(MembersInjector<VisitListPresenter> visitListPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {  
    // Both null checks are asserts, so they only take effect when assertions are enabled.
    assert visitListPresenterMembersInjector != null;
    this.membersInjector = visitListPresenterMembersInjector;
    assert apiProviderProvider != null;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public VisitListPresenter get() {
    return createInstance();
  }

  public VisitListPresenter createInstance() {
    VisitListPresenter instance = new VisitListPresenter(apiProviderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VisitListPresenter> create(MembersInjector<VisitListPresenter> visitListPresenterMembersInjector, Provider<ApiClientHolder> apiProviderProvider) {   
    return new VisitListPresenterFactory(visitListPresenterMembersInjector, apiProviderProvider);
  }
}
