/*
 * Adapts an RxJava observer for earnings responses to DataCallback. onSubscribe keeps the
 * Disposable and calls onStart. Each onNext or onError calls onFinish first, then routes the
 * result to onSuccess or onFailure. A response with code 1700 logs the user out with a hint toast
 * when the user holds an earnings token; without one it is reported like any other failure.
 * Subclasses override the empty hooks they need.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.EarningsApi.BaseEarningsHttpEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseEarningsObserver<T> implements DataCallback<T>, Observer<T> {

    private Disposable subscription;

    @Override
    public void onSubscribe(Disposable value) {
        subscription = value;
        onStart();
    }

    @Override
    public void onNext(T t) {
        // onFinish runs before dispatch, so finishing hooks run whichever branch follows.
        onFinish();
        // The cast requires every emitted item to be a BaseEarningsHttpEntity; any other type
        // throws ClassCastException here.
        BaseEarningsHttpEntity entity = (BaseEarningsHttpEntity) t;
        if (entity.isSuccess()) {
            onSuccess(t);
        } else {
            if (entity.code == 1700) {
                // With an earnings token present, 1700 is handled as an expired login: the user is
                // logged out and onFailure is not called.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUser().earnToken)) {
                    UserManager.getInstance().logout();
                    ToastUtils.show(R.string.login_past_due_hint);
                } else {
                    ApiException apiException = new ApiException();
                    // The integer code is stored as text, e.g. 1700 becomes "1700".
                    apiException.code = entity.code+"";
                    apiException.message = entity.getMsg();
                    onFailure(apiException);
                }
            } else {
                ApiException apiException = new ApiException();
                apiException.code = entity.code+"";
                apiException.message = entity.getMsg();
                onFailure(apiException);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
        // Exceptions thrown by an onFailure override are caught and printed rather than
        // propagated.
        try {
            ApiException apiException = new ApiException();
            apiException.cause = e;
            onFailure(apiException);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // The null check covers completion arriving before onSubscribe stored a subscription.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onFailure(ApiException exception) {
        if (exception != null) {
            exception.logError();
            // Default handling logs every failure but toasts its message only while a network is
            // available; overrides lose this unless they call super.
            if (NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(exception.getMessage());
            }
        }
    }

    protected void onStart() {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onPageSuccess(T t, PageInfo pageInfo) {

    }

    protected void onFinish() {
    }
}
