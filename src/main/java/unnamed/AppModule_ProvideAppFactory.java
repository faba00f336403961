/*
 * Factory that asks AppModule for the application on every get() and throws NullPointerException
 * if it is null. It adds no caching, so every call returns whatever the module's final field
 * holds.
 */
package unnamed;

import com.lansanex.oa.xt.app.AppApplication;
import dagger.internal.Factory;

public final class AppModule_ProvideAppFactory implements Factory<AppApplication> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public AppApplication get() {
    AppApplication provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppApplication> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
