/*
 * Supplies a transformer for network Observables. Subscription and disposal run on the IO
 * scheduler, and results are delivered on the Android main thread. A toast is shown when no
 * network is available at subscribe time.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return  new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Apply with compose(). The network check only warns; it does not dispose the
                // subscription, so the request still runs and any failure arrives through onError.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer() {
                            @Override
                            public void accept(Object disposable) throws Exception {
                                checkNetwork((Disposable) disposable);
                            }

                            public void checkNetwork(Disposable disposable) throws Exception {
                                //没有网络时提示
                                if(!NetworkUtils.isNetworkAvailable()) {
                                    ToastUtils.show(R.string.main_network_exception);
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
