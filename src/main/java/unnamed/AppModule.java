/*
 * Module that exposes the application passed to its constructor, tagged
 * ContextLife("Application"), plus a new ApiClientHolder. Both bindings are @Singleton, so a
 * component that caches them builds the holder once.
 */
package unnamed;

import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.di.scope.ContextLife;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final AppApplication application;

    public AppModule(AppApplication aApplicaion){
        this.application = aApplicaion;
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    AppApplication provideApplication(){
        return this.application;
    }

    @Provides
    @Singleton
    ApiClientHolder provideAppEntity(){
        return new ApiClientHolder();
    }
}
