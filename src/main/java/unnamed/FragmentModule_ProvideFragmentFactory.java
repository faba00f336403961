/*
 * Factory that returns the module's fragment on every get() and throws NullPointerException when
 * it is null. DaggerFragmentComponent wraps it in DoubleCheck, so it is fetched once per
 * component.
 */
package unnamed;

import android.support.v4.app.Fragment;
import dagger.internal.Factory;

public final class FragmentModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  public Fragment get() {
    Fragment provided = module.provideFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Fragment> create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentFactory(module);
  }
}
