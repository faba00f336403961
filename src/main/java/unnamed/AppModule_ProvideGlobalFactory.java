package unnamed;

public final class AppModule_ProvideGlobalFactory implements awh {
  private final AppModule module;

  public AppModule_ProvideGlobalFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * The module builds a new ApiClientHolder on each call, so reuse depends on the scope wrapped
   * around this factory.
   */
  public ApiClientHolder get() {
    ApiClientHolder provided = module.provideAppEntity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static awh<ApiClientHolder> create(AppModule module) {
    return new AppModule_ProvideGlobalFactory(module);
  }
}
