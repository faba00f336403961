/*
 * Adapts an RxJava Observer into optional hooks for subclasses. onStart runs on subscribe, and
 * onFinish runs before each item or error, followed by onSuccess or handleError. The Disposable is
 * kept and disposed on completion, so an empty stream that only completes never calls onFinish.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverAdapter<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        onStart();
    }

    @Override
    public void onNext(T t) {
        onFinish();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
        handleError(new ErrorWrapper(e));
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected void onStart() {
    }

    protected void onSuccess(T t) {
    }

    protected void onFinish() {
    }

    /**
     * The default handler logs through ErrorWrapper; a subclass that overrides it without calling
     * super skips that logging.
     */
    protected void handleError(ErrorWrapper error) {
        if (error != null) {
            error.log();
        }
    }
}
