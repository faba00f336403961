/*
 * Common base for the app's activities. onCreate builds the content view, optionally inside a
 * title-bar wrapper, binds ButterKnife, registers with the event bus and tints the status bar,
 * then calls the subclass hooks in a fixed order; onDestroy undoes those steps. Each lifecycle
 * callback pushes an ActivityEvent into a BehaviorSubject that backs the RxLifecycle bindings, and
 * resume and pause are also reported to analytics and to the IM manager. Permission results, the
 * back key, a loading dialog and an upload progress HUD are handled here for subclasses.
 */
package com.lansanex.oa.xt.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.easeui.EaseUI;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.LoadingDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.BaseFragment;
import unnamed.ImChatManager;
import unnamed.ResultListener;
import unnamed.AppEventBusProvider;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.StatusBarTinter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseSimpleActivity extends SupportActivity implements ResultListener,
        LifecycleProvider<ActivityEvent>,
        PermissionUtils.PermissionCallbacks {

    /**
     * Request code for the app-settings dialog; onActivityResult routes results with it to
     * onRequestCodeResult.
     */
    protected final static int requestCodeSettings = 125;
    /**
     * Evaluated per instance from the runtime class, so subclasses log under their own name.
     */
    public String tag = this.getClass().getSimpleName();

    public StatusBarTinter immersionBar;

    protected BaseFragment backHandler;
    protected Unbinder unbinder;
    protected ViewGroup rootView;

    /**
     * A BehaviorSubject replays the latest event, so a stream bound after CREATE still learns the
     * current state.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 注意，initContentView() 和 initData() 方法中不要执行耗时操作，这里进行界面构造和数据初始化
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Full-screen flags are set on the decor view before super.onCreate and before the content
        // view exists.
        setStatusBarTheme();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // Emitted after super.onCreate but before the hooks run, so streams bound in them with
        // bindToLifecycle end on DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        initContentView();
        // Must follow initContentView, since ButterKnife looks up the views it created; onDestroy
        // releases the binding.
        unbinder = ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            AppEventBusProvider.getBus().register(this);
        }
        if (isImmersionBarEnabled()) {
            immersionBar = StatusBarTinter.with(this);
            // getStatusBarColor supplies a color resource id, not a color value.
            immersionBar.setDarkFont(isStatusBarEnabled(), 0.5f)
                    .setStatusBarColor(getStatusBarColor())
                    .setFullScreen(isFullScreen())
                    .apply();
        }
        // savedInstanceState is null on a fresh start and non-null when the activity is recreated
        // from saved state.
        initViews(savedInstanceState);
        initData(savedInstanceState);
        // Listeners are set once the views and the data objects they use exist.
        initListener();
        initData();
    }

    protected void setStatusBarTheme() {
        if (isFullScreen()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    protected int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }

    /**
     * Without a title bar the page layout is the root; with one, activity_base_simple becomes the
     * root and its two FrameLayouts receive the title bar and the page layout, so rootView is the
     * wrapper in that case.
     */
    protected void initContentView() {
        View titleBarView = getTitleBarView();
        if (titleBarView == null) {
            // Inflated with a null parent, so layout_ attributes on the layout's root element are
            // ignored.
            rootView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(rootView);

        } else {
            rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base_simple, null);
            setContentView(rootView);

            FrameLayout titleBarContainerView = findViewById(R.id.fl_title_bar_container);
            FrameLayout contentContainerView = findViewById(R.id.fl_content_container);
            titleBarContainerView.addView(titleBarView);
            contentContainerView.addView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        }

        rootView.setFitsSystemWindows(isFitsSystemWindows());

        // -1 means no override, keeping whatever background the layout defines.
        if (getBackgroundRes() != -1) {
            rootView.setBackgroundResource(getBackgroundRes());
        }
    }

    protected int getBackgroundRes() {
        return -1;
    }

    protected View getContentView() {
        return rootView;
    }

    /**
     * 把fragment加到指定的容器中
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        // commit() throws IllegalStateException if called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    // 在上面的操作完成之后执行
    // 根据bundle初始化数据
    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    // 根据bundle初始化数据，在无参的initData()之前执行
    protected void initData(Bundle savedInstanceState) {
    }

    // 设置监听，在initData(Bundle)之后、无参的initData()之前执行
    protected void initListener() {
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Start-side events are emitted after super, stop-side ones before it, so bound streams
        // end before the framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.START);
        Logger.i(tag, "onStart: ");
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        // Removed from the IM manager's list on stop but added on resume, so a paused but still
        // visible activity stays listed.
        ImChatManager.getInstance().popActivity(this);
        super.onStop();
        Logger.i(tag, "onStop: ");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        EaseUI.getInstance().getNotifier().reset();
        // The IM kit's foreground pages: an incoming call opens its screen over them.
        ImChatManager.getInstance().pushActivity(this);
        // Paired with MobclickAgent.onPause so the analytics SDK can time the page.
        MobclickAgent.onResume(this);
        Logger.i(tag, "onResume: ");
    }

    @CallSuper
    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.i(tag, "onPause: ");
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // isEventBusEnabled must return the same value as in onCreate, or the bus is asked to
        // unregister an object it never registered.
        if (isEventBusEnabled()) {
            AppEventBusProvider.getBus().unregister(this);
        }
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        unbinder.unbind();
        // Null when isImmersionBarEnabled returned false in onCreate.
        if (immersionBar != null)
            immersionBar.release();
        Logger.i(tag, "onDestroy: ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils reports back through this activity's onPermissionsGranted and
        // onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.i(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.i(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(requestCodeSettings)
                    .build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the settings request code reach the hook, which is empty here.
        if (requestCode == requestCodeSettings) {
            onRequestCodeResult();
        }
    }

    protected void onRequestCodeResult() {

    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected View getTitleBarView() {
        return null;
    }

    /**
     * 布局id
     *
     * @return id
     */
    protected abstract int getLayoutId();

    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and emitting events themselves.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends each stream at the event that mirrors its binding time: bound after CREATE it ends
        // on DESTROY, after START on STOP, after RESUME on PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * fragment回调
     */
    @Override
    public void onResult(BaseFragment data) {
        // The latest fragment to report wins; handleBackKey asks it whether to consume the back
        // key.
        backHandler = data;
    }

    /**
     * fragment 回退
     */
    protected boolean handleBackKey(int keyCode, KeyEvent event) {
        // E.g. KEYCODE_BACK with backHandler null gives false, so onKeyDown falls through to the
        // default back handling.
        return keyCode == KeyEvent.KEYCODE_BACK && backHandler != null && backHandler.isHandleBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    protected LoadingDialog loadingDialog;

    public void showLoading(String message, boolean isCancelable) {
        if (isDestroyed()) return;
        // A showing dialog is dismissed and dropped first, so only the newest one stays
        // referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            showEmpty();
        }
        loadingDialog = LoadingDialog.builder(BaseSimpleActivity.this)
                .setCancelable(isCancelable)
                .setMessage(message)
                .build();
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    protected KProgressHUD progressHud;

    /**
     * Shows the message through the same non-cancelable loading dialog.
     */
    public void showError(String msg) {
        showLoading(msg, false);
    }

    public void showEmpty() {
        if (isDestroyed()) return;
        // Only a showing dialog is dismissed and cleared; a built but hidden one stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    public void hideLoading() {
        // Closes the loading dialog that showLoading opened, as the presenters expect.
        showEmpty();
    }

    public void showProgressDialog() {
        if (isDestroyed()) return;
        // Built only when none exists; setMaxProgress(100) makes showMessage values percentages,
        // and with auto-dismiss off the HUD stays at 100 until showContent.
        if (progressHud == null)
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                    .setLabel(getString(R.string.main_upload))
                    .setMaxProgress(100)
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .setAutoDismiss(false)
                    .show();
    }

    public void showContent() {
        if (isDestroyed()) return;
        // Clearing the reference lets the next showProgressDialog build a fresh HUD.
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }

    }

    public void showMessage(int pro) {
        if (progressHud != null) {
            // E.g. 50 fills half of the bar; ignored when no HUD is open.
            progressHud.setProgress(pro);
        }
    }

    public void showToast(String str) {
        // Changes the HUD label rather than showing a toast, and does nothing without a HUD.
        if (progressHud != null) {
            progressHud.setLabel(str);
        }
    }
}
