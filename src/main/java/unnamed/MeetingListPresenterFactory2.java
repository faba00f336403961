/*
 * Dagger factory that makes a new MeetingListPresenter2 on each get(): the provider supplies the
 * ApiClientHolder for the constructor, then the members injector runs on the result.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingListPresenterFactory2 implements Factory <MeetingListPresenter2> {
	private final MembersInjector<MeetingListPresenter2> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * A new presenter per call, since createInstance always constructs one.
	 */
	@Override
	public MeetingListPresenter2 get() 
	{
		return createInstance();
	}
	public MeetingListPresenterFactory2(
		MembersInjector<MeetingListPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Java asserts guard both arguments, but only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public MeetingListPresenter2 createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		MeetingListPresenter2 instance = new MeetingListPresenter2(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static creation method that stores the injector and provider in a new factory without
		 * constructing a presenter.
		 */
		public static Factory<MeetingListPresenter2> create(
		MembersInjector<MeetingListPresenter2> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new MeetingListPresenterFactory2(membersInjector, apiManagerProvider);
	}
	
}
