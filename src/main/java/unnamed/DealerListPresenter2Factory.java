/*
 * Dagger factory for DealerListPresenter2. get delegates to createInstance, which takes an
 * ApiClientHolder from apiManagerProvider for the constructor and then runs membersInjector on the
 * new object.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new presenter, since nothing here caches the instance.
 */
public final class DealerListPresenter2Factory implements Factory <DealerListPresenter2> {
	private final MembersInjector<DealerListPresenter2> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	@Override
	public DealerListPresenter2 get() 
	{
		// createInstance is public, so code outside Dagger gets the same construction and
		// injection order.
		return createInstance();
	}
	public DealerListPresenter2Factory(
		MembersInjector<DealerListPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Java asserts run only when assertions are enabled, so a null may otherwise get through
		// to the first get().
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public DealerListPresenter2 createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		DealerListPresenter2 instance = new DealerListPresenter2(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Only forwards to the constructor, so null checks rest on its asserts alone.
		 */
		public static Factory<DealerListPresenter2> create(
		MembersInjector<DealerListPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new DealerListPresenter2Factory(membersInjector, apiManagerProvider);
	}
	
}
