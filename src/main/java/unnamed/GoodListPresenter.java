/*
 * Loads the goods matching a keyword and hands the list to showGoods. The loading string shows at
 * start, and showEmpty runs at finish and again after failure. The subscription ends when the
 * activity is destroyed.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class GoodListPresenter extends BasePresenterImpl<GoodsContract.View2>
        implements GoodsContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public GoodListPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadGoods(String keywords) {
        // The fixed values 1 and 10000 follow the keyword on every call; only keywords changes
        // between requests.
        dataManager.getCrmApi().getGoodsList(getKey(), keywords, 1, 10000)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<GoodEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(List<GoodEntity> goodList) {
                        view.showGoods(goodList);
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.showEmpty();
                    }

                });
    }

}
