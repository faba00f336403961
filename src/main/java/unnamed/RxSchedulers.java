package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.utils.global.NetworkUtils;

public class RxSchedulers {

    public static <T> bac<T, T> applySchedulers() {
        return  new bac<T, T>() {
            @Override
            public bab<T> a(azw<T> observable) {
                // Subscribing and unsubscribing use one scheduler, and results are delivered on
                // another.
                return observable.subscribeOn(bzc.b())
                        .unsubscribeOn(bzc.b())
                        .doOnSubscribe(new bbj() {
                            @Override
                            public void accept(Object disposable) throws Exception {
                                checkNetwork((bat) disposable);
                            }

                            public void checkNetwork(bat disposable) throws Exception {
                                //没有网络时提示
                                if(!NetworkUtils.isNetworkAvailable()) {
                                    ToastUtils.show(R.string.main_network_exception);
                                }
                            }
                        })
                        .observeOn(bap.a());
            }
        };
    }
}
