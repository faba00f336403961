/*
 * Root @Singleton Dagger component built from AppModule; it hands the application object and the
 * ApiClientHolder to dependent components such as ActivityComponent.
 */
package unnamed;

import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.di.scope.ContextLife;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * 获取应用程序
     */
    @ContextLife("Application")
    AppApplication getApplication();

    /**
     * 获取所有业务Controller提供接口
     */
    ApiClientHolder getUserComponent();
}
