/*
 * The presenter loads an evaluation by a primitive id and submits a free-form parameter map. The
 * view shows the LearningEvaluationBean and is told when a submit succeeds.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;
import java.util.Map;

/**
 * 经销商学习评估
 */
public interface DealerLearningContract {

    interface DealerInfoView extends BaseView {

        void onSubmitSuccess();

        void showEvaluation(LearningEvaluationBean dataBean);
    }

    interface Presenter extends BasePresenter<DealerInfoView> {

        void submit(Map<String, Object> params);

        void loadEvaluation(long id);
    }
}
