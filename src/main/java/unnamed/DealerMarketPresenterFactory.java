/*
 * Dagger factory that creates a fresh DealerMarketPresenter on each get(): the ApiClientHolder
 * comes from its provider, and member injection runs once the object exists.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealerMarketPresenterFactory implements Factory <DealerMarketPresenter> {
	private final MembersInjector<DealerMarketPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * Each call builds a new presenter through createInstance; none is kept.
	 */
	@Override
	public DealerMarketPresenter get() 
	{
		return createInstance();
	}
	public DealerMarketPresenterFactory(
		MembersInjector<DealerMarketPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Both null checks are plain Java asserts, active only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public DealerMarketPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		DealerMarketPresenter instance = new DealerMarketPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static creation method that only stores the two dependencies in a new factory;
		 * presenters come later, from get().
		 */
		public static Factory<DealerMarketPresenter> create(
		MembersInjector<DealerMarketPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new DealerMarketPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
