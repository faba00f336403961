/*
 * Implementation of AppComponent. Its Builder requires an AppModule, and initialize wraps the
 * module's application and ApiClientHolder factories in DoubleCheck so each object is created once
 * and then reused.
 */
package unnamed;

import com.lansanex.oa.xt.app.AppApplication;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerAppComponent implements AppComponent {
  private Provider<AppApplication> applicationProvider;
  private Provider<ApiClientHolder> userComponentProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck calls the module factory on the first get() and returns that cached instance on
    // every later call, which is how @Singleton is honoured.
    this.applicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppFactory.create(builder.appModule));

    this.userComponentProvider =
        DoubleCheck.provider(
            AppModule_ProvideGlobalFactory.create(builder.appModule));
  }

  @Override
  public AppApplication getApplication() {
    return applicationProvider.get();
  }

  @Override
  public ApiClientHolder getUserComponent() {
    return userComponentProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Calling build() without setAppModule fails here at once instead of later inside the
      // factories.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
