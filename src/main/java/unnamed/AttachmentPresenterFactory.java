/*
 * Builds a new AttachmentPresenter on every get call: it takes an ApiClientHolder from the
 * provider, passes it to the constructor, then runs the members injector on the result. create is
 * a static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AttachmentPresenterFactory implements Factory<AttachmentPresenter> {
  private final MembersInjector<AttachmentPresenter> membersInjector;

  private final Provider<ApiClientHolder> dataManagerProvider;

  public AttachmentPresenterFactory(
      MembersInjector<AttachmentPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    // Java asserts run only when assertions are enabled, so in normal runs a null argument is
    // stored and fails later inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AttachmentPresenter get() {
    return createPresenter();
  }

  public AttachmentPresenter createPresenter() {
    AttachmentPresenter presenter =
        new AttachmentPresenter(dataManagerProvider.get());
    // Members are injected after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AttachmentPresenter> create(
      MembersInjector<AttachmentPresenter> membersInjector,
      Provider<ApiClientHolder> dataManagerProvider) {
    return new AttachmentPresenterFactory(membersInjector, dataManagerProvider);
  }
}
