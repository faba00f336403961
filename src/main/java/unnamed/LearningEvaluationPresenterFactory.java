/*
 * Creates LearningEvaluationPresenter instances for injection: get() builds a fresh presenter
 * around the provider's ApiClientHolder and then runs the members injector on it, so no instance
 * is shared between calls.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LearningEvaluationPresenterFactory implements Factory<LearningEvaluationPresenter> {
  private final MembersInjector<LearningEvaluationPresenter> membersInjector;

  private final Provider<ApiClientHolder> provider;

  public LearningEvaluationPresenterFactory(
      MembersInjector<LearningEvaluationPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    // Checked only when assertions are enabled; a null here otherwise shows up as a
    // NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LearningEvaluationPresenter get() {
    LearningEvaluationPresenter presenter = new LearningEvaluationPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<LearningEvaluationPresenter> create(
      MembersInjector<LearningEvaluationPresenter> membersInjector,
      Provider<ApiClientHolder> provider) {
    return new LearningEvaluationPresenterFactory(membersInjector, provider);
  }
}
