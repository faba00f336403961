/*
 * Dagger factory that returns a newly built IMGroupPresenter from every get(). It passes the
 * provider's ApiClientHolder to the constructor, then hands the object to the members injector.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMGroupPresenterFactory implements Factory <IMGroupPresenter> {
	private final MembersInjector<IMGroupPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * Delegates to createInstance, so repeated calls never share a presenter.
	 */
	@Override
	public IMGroupPresenter get() 
	{
		return createInstance();
	}
	public IMGroupPresenterFactory(
		MembersInjector<IMGroupPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Java asserts, checked only when assertions are turned on at runtime.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public IMGroupPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		IMGroupPresenter instance = new IMGroupPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static method that packages the injector and provider into a new factory without
		 * building a presenter.
		 */
		public static Factory<IMGroupPresenter> create(
		MembersInjector<IMGroupPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new IMGroupPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
