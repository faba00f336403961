/*
 * Base observer for IM responses wrapped in BaseIMHttpEntity. handleEntity calls onFinish, then
 * dispatches by result. On success it reads paging from the data payload itself rather than from
 * the wrapper, then calls onPageSuccess and onSuccess. An expired login logs the user out with a
 * toast. Other failures become an ApiException for onFailure, as do transport errors through
 * onError.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Raw Observer, so each item arrives as Object and is cast to the IM wrapper in onNext.
 */
public abstract class BaseImObserver<T> implements DataCallback<T>, Observer {

    private Disposable subscription;

    @Override
    public void onNext(Object value) {
        BaseIMHttpEntity<T> entity = (BaseIMHttpEntity<T>) value;
        handleEntity(entity);
    }

    @Override
    public void onSubscribe(Disposable value) {
        subscription = value;
        onStart();
    }

    /**
     * Public, so a caller can dispatch an entity it already holds.
     */
    public void handleEntity(BaseIMHttpEntity<T> entity) {
        onFinish();
        try{
            if(entity.isSuccess()) {
                PageInfo pageInfo = new PageInfo();
                T data = entity.getData();
                // Paging is copied only when the payload is an IMBaseEntity; for other payloads,
                // such as lists or strings, PageInfo keeps its defaults of page 1 and zero counts.
                if (data instanceof IMBaseEntity) {
                    IMBaseEntity baseEntity = (IMBaseEntity)data;
                    pageInfo.currentPage = baseEntity.current;
                    pageInfo.pageSize = baseEntity.size;
                    pageInfo.totalPages = baseEntity.pages;
                    pageInfo.totalRecords = baseEntity.total;
                }
                // onPageSuccess runs before onSuccess, and both receive the same data.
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
            // Exceptions from the callbacks above are printed here and never reach onError.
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
