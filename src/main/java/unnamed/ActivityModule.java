/*
 * Module that hands out the Activity given to its constructor, activity-scoped; the field is
 * protected and not final.
 */
package unnamed;

import android.app.Activity;

import com.lansanex.oa.xt.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    protected Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return this.activity;
    }
}
