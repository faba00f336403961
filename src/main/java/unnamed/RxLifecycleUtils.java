package unnamed;

import android.support.annotation.NonNull;

import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class RxLifecycleUtils {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscribes on the io scheduler and delivers results on the Android main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> LifecycleTransformer<T> bindActivityLifecycle(BaseView view, @NonNull ActivityEvent event) {
        // Only a BaseSimpleActivity gets a real lifecycle binding. Anything else falls back to a
        // binding over a new BehaviorSubject that nothing here emits to.
        if (view instanceof BaseSimpleActivity) {
            return ((BaseSimpleActivity) view).bindUntilEvent(event);
        }

        // The mismatch is flagged by toast in debug builds only.
        if (AppConfig.DEBUG) {
            ToastUtils.showToast("view isn't activity or fragment");
        }
        return RxLifecycle.bindUntilEvent(BehaviorSubject.create(), event);
    }

    public static <T> LifecycleTransformer<T> bindFragmentLifecycle(BaseView view, @NonNull FragmentEvent event) {
        // Only a BaseFragment gets a real binding; other views take the same fallback as above.
        if (view instanceof BaseFragment) {
            return ((BaseFragment) view).bindUntilEvent(event);
        }

        if (AppConfig.DEBUG) {
            ToastUtils.showToast("view isn't activity or fragment");
        }
        return RxLifecycle.bindUntilEvent(BehaviorSubject.create(), event);
    }
}
