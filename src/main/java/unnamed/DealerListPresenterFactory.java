/*
 * Dagger factory that builds a new DealerListPresenter on each get() call: it takes the
 * ApiClientHolder from its provider, then runs the members injector on the finished object.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealerListPresenterFactory implements Factory <DealerListPresenter> {
	private final MembersInjector<DealerListPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * Nothing is cached, so every call returns a separate presenter.
	 */
	@Override
	public DealerListPresenter get() 
	{
		return createInstance();
	}
	public DealerListPresenterFactory(
		MembersInjector<DealerListPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// These null checks only take effect when the JVM runs with assertions enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public DealerListPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		DealerListPresenter instance = new DealerListPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static entry point that wraps the two dependencies in a new factory; no presenter is
		 * built until get() is called.
		 */
		public static Factory<DealerListPresenter> create(
		MembersInjector<DealerListPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new DealerListPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
