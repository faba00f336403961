/*
 * Dagger factory that constructs a new MeetingDetailsListPresenter whenever get() is called: the
 * constructor receives the provider's ApiClientHolder, then the members injector fills in the
 * rest.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingDetailsListPresenterFactory implements Factory <MeetingDetailsListPresenter> {
	private final MembersInjector<MeetingDetailsListPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * Returns createInstance() directly, so every request gets a distinct presenter.
	 */
	@Override
	public MeetingDetailsListPresenter get() 
	{
		return createInstance();
	}
	public MeetingDetailsListPresenterFactory(
		MembersInjector<MeetingDetailsListPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Null checks done with Java asserts, which run only with assertions enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public MeetingDetailsListPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists, so they can overwrite what the constructor set.
		MeetingDetailsListPresenter instance = new MeetingDetailsListPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static creator that returns a factory holding both dependencies; it does not build a
		 * presenter itself.
		 */
		public static Factory<MeetingDetailsListPresenter> create(
		MembersInjector<MeetingDetailsListPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new MeetingDetailsListPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
