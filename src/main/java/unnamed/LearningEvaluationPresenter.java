/*
 * Loads and saves a dealer learning evaluation for a fragment view. loadEvaluation fetches the
 * evaluation for an id and hands it to showEvaluation; submit posts a parameter map and calls
 * onSubmitSuccess when the server accepts it. Unlike the activity presenters, both requests are
 * bound to the fragment's DESTROY event. Each shows a loading indicator on start and hides it on
 * finish or after failure handling.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

import javax.inject.Inject;

/**
 * 类说明：经销商学习评估的P层实例
 */
public class LearningEvaluationPresenter extends BasePresenterImpl<DealerLearningContract.DealerInfoView>  implements DealerLearningContract.Presenter {

    /**
     * Injected once through the constructor and used by both requests.
     */
    private ApiClientHolder repository;

    @Inject
    public LearningEvaluationPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * 提交经销商学习评估
     */
    @Override
    public void submit(Map<String, Object> params) {
        // The params map is sent as given; its keys and values are not checked here.
        repository.getCrmApi()
                .saveLearningEvaluation(getKey(), params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The returned string is not used; success alone triggers onSubmitSuccess.
                        view.onSubmitSuccess();
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Base handling runs before hideLoading, as in the load request below.
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * 加载经销商学习评估的数据
     */
    @Override
    public void loadEvaluation(long id) {
        repository.getCrmApi()
                .getLearningEvaluation(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<LearningEvaluationBean>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(LearningEvaluationBean learningEvaluationBean) {
                        view.showEvaluation(learningEvaluationBean);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                    }
                });
    }
}
