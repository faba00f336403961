/*
 * Hosts the fragment_new_dealer_info layout without binding data: it reads no arguments, finds no
 * views, injects a presenter it never calls, and leaves both contract callbacks empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;

public class DealerInfoFragment extends BaseMvpFragment<LearningEvaluationPresenter> implements DealerLearningContract.DealerInfoView {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();

    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected void initComponent() {
        // Injection uses the same Dagger fragment component as the other dealer fragments here,
        // wiring the presenter type the class is declared with.
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_dealer_info;
    }

    @Override
    public void showEvaluation(LearningEvaluationBean learningEvaluationBean) {

    }

    @Override
    public void onSubmitSuccess() {

    }
}
