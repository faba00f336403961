/*
 * Factory over provideAppEntity, whatever this class is named: that method builds a new
 * ApiClientHolder each time, so an uncached get() returns a fresh holder. A null result throws
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;

public final class AppModule_ProvideGlobalFactory implements Factory<ApiClientHolder> {
  private final AppModule module;

  public AppModule_ProvideGlobalFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ApiClientHolder get() {
    ApiClientHolder provided = module.provideAppEntity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiClientHolder> create(AppModule module) {
    return new AppModule_ProvideGlobalFactory(module);
  }
}
