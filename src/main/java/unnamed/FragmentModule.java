/*
 * Module that hands out the Fragment given to its constructor as a FragmentScope binding; a null
 * fragment fails only when first requested.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.lansanex.oa.xt.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment aFragment) {
        this.fragment = aFragment;
    }

    @FragmentScope
    @Provides
    public Fragment provideFragment() {
        return this.fragment;
    }

}
