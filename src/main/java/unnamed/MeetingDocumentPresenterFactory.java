/*
 * Dagger factory that builds a new MeetingDocumentPresenter for each get(). The ApiClientHolder is
 * fetched from its provider for the constructor, and members are injected afterwards.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingDocumentPresenterFactory implements Factory <MeetingDocumentPresenter> {
	private final MembersInjector<MeetingDocumentPresenter> membersInjector;
	private final Provider<ApiClientHolder> apiManagerProvider;
	/**
	 * Every call goes through createInstance, so no presenter is shared between callers.
	 */
	@Override
	public MeetingDocumentPresenter get() 
	{
		return createInstance();
	}
	public MeetingDocumentPresenterFactory(
		MembersInjector<MeetingDocumentPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		// Asserted null checks; without assertions enabled, a null dependency passes through
		// unchecked.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}
	public MeetingDocumentPresenter createInstance() 
	{
		// The constructor gets its ApiClientHolder first; members are injected only after the object
		// exists.
		MeetingDocumentPresenter instance = new MeetingDocumentPresenter(apiManagerProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	
	}
		/**
		 * Static helper that wraps the two dependencies in a new factory; building happens only on
		 * get().
		 */
		public static Factory<MeetingDocumentPresenter> create(
		MembersInjector<MeetingDocumentPresenter> membersInjector, Provider<ApiClientHolder> apiManagerProvider)
	{
		return new MeetingDocumentPresenterFactory(membersInjector, apiManagerProvider);
	}
	
}
