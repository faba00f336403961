/*
 * Observer for live-streaming responses. It casts each item to BaseLiveHttpEntity and calls
 * onSuccess when the entity reports success. Otherwise it wraps the status and message in an
 * ApiException for onFailure. It has no logout branch, and it always passes null paging.
 */
package unnamed;

import com.lansanex.oa.xt.api.LiveApi.BaseLiveHttpEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseLiveObserver<T> implements DataCallback<T>, Observer<T> {

    private Disposable subscription;

    @Override
    public void onSubscribe(Disposable value) {
        subscription = value;
        onStart();
    }

    @Override
    public void onNext(T t) {
        // onFinish runs before dispatch on both the success and failure paths.
        onFinish();
        // Each emitted item must be a BaseLiveHttpEntity or this cast throws.
        BaseLiveHttpEntity entity = (BaseLiveHttpEntity) t;
        if (entity.isSuccess()) {
            onSuccess(t);
        } else {
            ApiException apiException = new ApiException();
            // Live responses carry their result in status, converted to text here, e.g. status 0
            // becomes "0".
            apiException.code = entity.status+"";
            apiException.message = entity.getMsg();
            onFailure(apiException);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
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
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onFailure(ApiException exception) {
        if (exception != null) {
            exception.logError();
            // The message is shown only while a network is available; it is always logged.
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
