/*
 * Base class for fragments that builds a shared shell layout with a title-bar slot and a content
 * slot. It runs the subclass setup hooks either when the view is created or on the first lazy
 * display, in the order initContent, initData, event-bus registration, afterInit. Every lifecycle
 * callback is republished as an RxLifecycle event stream. Subclasses supply the layout id and may
 * override the title bar, background, lazy flag and event-bus flag. The class also routes
 * permission results through PermissionUtils, reports page visibility to Umeng, and manages a
 * loading dialog and one upload progress HUD, each guarded against a missing or destroyed
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.LoadingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import pub.devrel.easypermissions.AppSettingsDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * fragment基类
 */
public abstract class BaseFragment extends SupportFragment implements LifecycleProvider<FragmentEvent>
        , PermissionUtils.PermissionCallbacks {

    /**
     * Passed to AppSettingsDialog in onPermissionsDenied and matched in onActivityResult, so
     * returning from system settings calls onSettingsReturned. It must not collide with other
     * request codes the fragment uses.
     */
    protected static final int REQUEST_CODE_SETTINGS = 125;//跳转到系统设置界面的requestCode

    /**
     * Set in the constructor from getClass(), so it holds the concrete subclass's simple name; it
     * serves as the log tag and as the Umeng page name.
     */
    protected String tag;
    protected ViewGroup rootView;
    protected LoadingDialog loadingDialog;
    /**
     * Non-null exactly while the HUD from showProgress is up; showProgress also uses it as the
     * "already shown" flag.
     */
    protected KProgressHUD progressHud;
    protected Unbinder unbinder;//fragment作用域的ButterKnife
    /**
     * Assigned in onCreate, so it is null in code that runs before onCreate.
     */
    public Activity activity;

    /**
     * Holds the latest lifecycle event. As a BehaviorSubject it replays that event to late
     * subscribers, which lets RxLifecycle decide where a new subscription should end.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public BaseFragment() {
        tag = getClass().getSimpleName();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation-side events are emitted after the super call, while teardown events in onPause,
        // onStop, onDestroyView, onDestroy and onDetach are emitted before it.
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        activity = getActivity();

        Logger.log(tag, "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root layout params are not resolved against a
        // container here.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_simple, null);

        // -1 is the getBackgroundRes sentinel meaning "keep the layout's own background".
        if (getBackgroundRes() != -1)
            rootView.setBackgroundResource(getBackgroundRes());

        FrameLayout flTitleBarContainer = (FrameLayout) rootView.findViewById(R.id.fl_title_bar_container);

        View titleBarView = getTitleBarView();
        if (titleBarView != null)
            flTitleBarContainer.addView(titleBarView);

        // This branch and the one in onLazyInitView test the same flag, so setup runs on only one
        // of the two paths. With the default isLazyLoad() of true, setup waits for onLazyInitView.
        if (!isLazyLoad()) {
            initContent();
            initData();
            if (needsEventBus()) {
                AppEventBusProvider.getBus().register(this);
            }
            afterInit();
        }

        Logger.log(tag, "onCreateView: ");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.log(tag, "onActivityCreated: ");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (isLazyLoad()) {
            initContent();

            initData();

            if (needsEventBus()) {
                AppEventBusProvider.getBus().register(this);
            }
            afterInit();
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Teardown events go out before super so subscriptions bound to them are disposed while
        // the fragment is still intact.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();

        Logger.log(tag, "onDestroy: ");
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();

        // unbinder is still null if initContent never ran, for example a lazy fragment that was
        // never shown.
        if (unbinder != null)
            unbinder.unbind();

        // needsEventBus must return the same value it returned at setup, because registration and
        // unregistration are each decided by it alone.
        if (needsEventBus()) {
            AppEventBusProvider.getBus().unregister(this);
        }

        Logger.log(tag, "onDestroyView: ");
    }

    /**
     * 根据id查找组件，是对rootView.findViewById()的封装。
     *
     * @param <T> View及其子类
     * @param id  组件id
     */
    protected <T extends View> T findView(int id) {

        if (rootView == null) {
            // Fallback for calls made before onCreateView: it inflates the same shell so lookups
            // still return views from the expected layout.
            rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_simple, null);

            if (getBackgroundRes() != -1)
                rootView.setBackgroundResource(getBackgroundRes());
        }

        return rootView.findViewById(id);
    }

    /**
     * 初始化内容视图
     */
    protected void initContent() {
        FrameLayout flContentContainer = findView(R.id.fl_content_container);

        // The subclass layout goes into the content slot before ButterKnife binds, so bindings
        // that target content views can resolve. Binding against rootView also covers the
        // title-bar slot.
        flContentContainer.addView(LayoutInflater.from(activity).inflate(getLayoutId(), null));

        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The framework result is forwarded to PermissionUtils, which reports back through
        // onPermissionsGranted or onPermissionsDenied on this fragment.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, BaseFragment.this);
    }

    /**
     * 请求权限结果，权限被授予
     *
     * @param requestCode 请求码
     * @param perms       请求的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.log(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    /**
     * 请求权限结果，权限被拒绝
     *
     * @param requestCode 请求码
     * @param perms       请求的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.log(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // The settings dialog opens only when PermissionUtils.hasPermanentlyDenied reports true
        // for these perms. Otherwise a denial is only logged.
        if (PermissionUtils.hasPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRequestCode(REQUEST_CODE_SETTINGS).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            onSettingsReturned();
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the event stream without letting callers cast it back and push events
        // into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends a subscription at the event opposite to the latest one. For example,
        // subscribing after RESUME ends at PAUSE, after START ends at STOP, and after CREATE_VIEW
        // ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * 是否延迟到onLazyInitView()中初始化
     */
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 获取背景资源，默认返回-1
     */
    protected int getBackgroundRes() {
        return -1;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // An activity implementing ResultListener is told each time this fragment becomes visible,
        // not only the first time.
        if (activity instanceof ResultListener) {
            ((ResultListener) activity).onResult(this);
        }
        // Paired with onPageEnd in onSupportInvisible under the same tag, so every instance of one
        // subclass reports the same page name.
        MobclickAgent.onPageStart(tag);
        onPageResume();
    }

    /**
     * 页面每次可见时回调（见onSupportVisible），子类在这里刷新状态栏等
     */
    public void onPageResume() {
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * 初始化布局资源
     */
    protected abstract int getLayoutId();

    /***
     * 获取titlebar的view视图，需要重写此方法
     */
    protected View getTitleBarView() {
        return null;
    }

    /**
     * 初始化数据及绑定数据，默认是空实现。分帧初始化执行顺序：initContent() -> initData() -> afterInit()。
     */
    protected void initData() {
    }

    /**
     * data绑定完成之后执行
     */
    protected void afterInit() {
    }

    /**
     * 当从系统设置界面返回时
     */
    protected void onSettingsReturned() {
    }

    /**
     * 是否需要注册EventBus
     */
    protected boolean needsEventBus() {
        return false;
    }

    /**
     * 页面是否拦截返回键
     */
    public boolean isHandleBackPressed() {
        return false;
    }

    public void showLoading(String message, boolean cancel) {

        // After detach getActivity() returns null, and a destroyed activity cannot host a dialog;
        // both cases return without changes.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // A dialog that is still showing is dismissed through hideLoading before the reference is
        // replaced, so the older dialog does not stay on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        }

        loadingDialog = LoadingDialog.builder(getActivity())
                .setCancelable(cancel)
                .setMessage(message)
                .build();
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    public void hideLoading() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showProgress() {

        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        // Only one HUD at a time: a second call while one exists returns without changes.
        if (progressHud != null) {
            return;
        }

        // The max is 100, so setProgress expects 0 to 100. Auto-dismiss and cancelling are off, so
        // hideProgress is the only way the HUD goes away.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel(getString(R.string.main_upload))
                .setMaxProgress(100).setDimAmount(0.5f)
                .setCancellable(false).setAutoDismiss(false).show();
    }

    public void hideProgress() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    public void setProgress(int progress) {

        // Without a visible HUD, progress updates are ignored.
        if (progressHud != null) {
            progressHud.setProgress(progress);
        }
    }

    public void setProgressLabel(String message) {

        if (progressHud != null) {
            progressHud.setLabel(message);
        }
    }
}
