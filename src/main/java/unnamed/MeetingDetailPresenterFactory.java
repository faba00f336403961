/*
 * Dagger factory producing a new MeetingDetailPresenter per get() call: constructor injection of
 * the ApiClientHolder from its provider comes first, then member injection.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingDetailPresenterFactory implements Factory <MeetingDetailPresenter> {
	private final MembersInjector<MeetingDetailPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * No instance is kept, so each call yields a different presenter.
	 */
	@Override
	public MeetingDetailPresenter get() 
	{
		return createInstance();
	}
	public MeetingDetailPresenterFactory(
		MembersInjector<MeetingDetailPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// These checks are Java asserts and are skipped unless the JVM enables assertions.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public MeetingDetailPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		MeetingDetailPresenter instance = new MeetingDetailPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static factory method that stores both dependencies in a new factory; building waits
		 * until get().
		 */
		public static Factory<MeetingDetailPresenter> create(
		MembersInjector<MeetingDetailPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new MeetingDetailPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
