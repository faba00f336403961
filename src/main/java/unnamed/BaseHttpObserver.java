/*
 * Base observer for responses wrapped in BaseHttpEntity. Items arrive as Object and go to
 * handleEntity, which calls onFinish. On success it builds a PageInfo from the entity's paging
 * fields and calls onPageSuccess, then onSuccess, with the same data. An expired login logs the
 * user out with a toast; any other failure becomes an ApiException with the entity's code and
 * message. Transport errors reach onFailure through onError, with the throwable as cause.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.BaseHttpEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Uses the raw Observer type, so onNext receives Object; T describes the data inside the entity,
 * not the emitted item.
 */
public abstract class BaseHttpObserver<T> implements DataCallback<T>, Observer {

    private Disposable subscription;

    @Override
    public void onNext(Object value) {
        BaseHttpEntity<T> entity = (BaseHttpEntity<T>) value;
        handleEntity(entity);
    }

    @Override
    public void onSubscribe(Disposable value) {
        subscription = value;
        onStart();
    }

    /**
     * Public, so a caller holding an entity can dispatch it without a stream.
     */
    public void handleEntity(BaseHttpEntity<T> entity) {
        onFinish();
        try{
            if(entity.isSuccess()) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.currentPage = entity.getCurPageNo();
                pageInfo.pageSize = entity.getRecordCountInOnePage();
                pageInfo.totalPages = entity.getTotalPageNo();
                pageInfo.totalRecords = entity.getTotalRecordCount();
                // Both callbacks fire on success, the paged one first; a subclass normally
                // overrides one of them.
                onPageSuccess(entity.getData(), pageInfo);
                onSuccess(entity.getData());
            }else if (entity.isLoginPastDue()) {
                UserManager.getInstance().logout();
                ToastUtils.show(R.string.login_past_due_hint);
            } else {
                ApiException apiException = new ApiException();
                apiException.code = entity.getCode();
                apiException.message = entity.getMessage();
                onFailure(apiException);
            }

        } catch (Throwable e) {
            // Exceptions from any branch, including those thrown by subclass callbacks, stop here
            // and are only printed; onError is not invoked.
            e.printStackTrace();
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
        if(exception != null) {
            exception.logError();
            if(NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(exception.getMessage());
            }
        }
    }

    protected void onStart() {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onPageSuccess(T data, PageInfo pageInfo) {
    }

    protected void onFinish() {
    }
}
