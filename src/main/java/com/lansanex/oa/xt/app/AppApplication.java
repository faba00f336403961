/*
 * Process-wide Application that sets up the app's libraries once at startup: configuration,
 * logging, the LitePal database, crash reporting and upgrades, Baidu maps, FFmpeg, an activity
 * lifecycle tracker, an RxJava fallback error handler, the IM manager, the HTTP client, the group
 * cache and the X5 web core. onCreate runs these in a fixed order after storing a static instance
 * that other code reaches through getInstance. The memory callbacks empty the image cache's
 * memory.
 */
package com.lansanex.oa.xt.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lansanex.oa.xt.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.exceptions.UndeliverableException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.AppConstants;
import unnamed.ActivityLifecycleTracker;
import unnamed.AppComponent;
import unnamed.DaggerAppComponent;
import unnamed.AppModule;
import unnamed.IoUtils;
import unnamed.DebugTools;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.GroupCache;
import unnamed.ImChatManager;
import unnamed.ImageCache;
import unnamed.HttpClient;
import unnamed.HttpConfig;
import unnamed.RxErrorHandler;
import io.reactivex.functions.Consumer;

public class AppApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null from attachBaseContext or any earlier
     * code.
     */
    private static AppApplication instance;
    private List<Activity> activities = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initBugly, which passes getInstance() to Bugly.init and Beta.init.
        instance = this;
        AppConfig.init(this, isDebug());
        Logger.setDebug(isDebug());
        ToastUtils.init(true);
        LitePal.initialize(this);
        initBugly();
        initBaiduMap();
        // isDebug returns false, so DebugTools is not initialized and the libraries here get false
        // as their debug flag.
        if (isDebug()) {

            DebugTools.getInstance().init();
        }
        RxFFmpegInvoke.getInstance().setDebug(isDebug());
        disableHiddenApiWarning();

        // Replaces any tracker that getActivityTracker created earlier; only this one is
        // registered, so it gets callbacks for activities created from now on.
        activityTracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(activityTracker);

        initRxErrorHandler();
        initServices();
        initHttpClient();
        GroupCache.init();
        GroupCache.init();
        initX5();
        initOther();
    }

    private ActivityLifecycleTracker activityTracker;

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };


        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initOther() {
    }

    private void initHttpClient() {
        HttpConfig.Builder builder = new HttpConfig.Builder()
                .readTimeout(1500)
                .connectTimeout(1500);
        HttpConfig.Config httpConfig = new HttpConfig.Config(builder);

        HttpClient.create(this).config(httpConfig).build();
    }

    private void initServices() {
        ImChatManager.getInstance().init2(this);
    }

    private void initRxErrorHandler() {
        // Unwraps UndeliverableException to its cause, drops I/O and interrupt errors, sends
        // NullPointerException, IllegalArgumentException and IllegalStateException to the thread's
        // uncaught-exception handler so they surface as crashes, and only logs anything else.
        RxErrorHandler.setErrorConsumer(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) throws Exception {
                if (e instanceof UndeliverableException) {
                    // The cause may be null; then no instanceof check matches and the final null
                    // check skips logging.
                    e = e.getCause();
                }
                // Dropped silently, e.g. a network failure whose subscriber has already been
                // disposed.
                if ((e instanceof IOException)) {
                    return;
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e != null)
                    Logger.d("Undeliverable exception received, not sure what to do：" + e.toString());
            }
        });
    }

    public ActivityLifecycleTracker getActivityTracker() {
        if (activityTracker == null) {
            activityTracker = new ActivityLifecycleTracker();
        }

        return activityTracker;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return false;
    }

    private void initBaiduMap() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this);

        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Crash upload is limited to one process, and Beta's automatic init, upgrade check,
     * notification and Wi-Fi download are switched off, all set before Bugly.init and Beta.init
     * run.
     */
    private void initBugly() {

        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // E.g. a process named exactly like the package uploads, while one named with a suffix
        // such as :remote does not; an unreadable name also allows upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        Beta.autoInit = false;
        Beta.autoCheckUpgrade = false;
        Beta.enableNotification = false;
        Beta.largeIconId = R.mipmap.ic_logo;
        Beta.smallIconId = R.mipmap.ic_logo;
        Beta.autoDownloadOnWifi = false;

        Bugly.init(AppApplication.getInstance(), AppConstants.appId, isDebug());
        Beta.init(AppApplication.getInstance(), isDebug());

    }

    /**
     * Two independent reflective steps, each in its own try so one failing leaves the other to
     * run: the first makes a PackageParser$Package constructor accessible, the second sets the
     * mHiddenApiWarningShown flag on the current ActivityThread to true. Failures are only
     * printed.
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> defaultConstructor = clazz.getDeclaredConstructor(String.class);
            defaultConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageCache.getInstance(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears the image memory cache at every trim level, including those sent when the app is
        // only in the background.
        ImageCache.getInstance(this).clearMemory();
    }

    /**
     * Returns the name of the process with the given id.
     *
     * @param pid process id
     * @return process name
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));

            String line = in.readLine();
            // cmdline ends its arguments with NUL characters, which trim removes because it strips
            // everything up to U+0020, e.g. com.app followed by NULs becomes com.app; an empty
            // line stays empty, and a read error or empty file leaves null.
            processName = !TextUtils.isEmpty(line) ? line.trim() : line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            IoUtils.close(in);
        }
        return processName;
    }

    /**
     * @return App Component
     */
    public AppComponent getAppComponent() {
        // Builds a new component on every call, so component-scoped objects are not shared between
        // callers that each call this.
        return DaggerAppComponent.builder()
                .setAppModule(new AppModule(instance))
                .build();
    }
}
