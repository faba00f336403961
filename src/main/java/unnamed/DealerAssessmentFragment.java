/*
 * Shows a dealer's assessment answers read-only from the Serializable dealerDetail argument, or a
 * no-permission panel when the mServiceStatus argument is 0. onCreateView copies both arguments
 * into fields before the base class builds the view. initContent then finds the widgets, and
 * afterInit picks the panel and fills the text, so afterInit depends on both earlier steps. The
 * presenter is injected through the Dagger fragment component, but the two contract callbacks do
 * nothing, so the screen changes only through its arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;

public class DealerAssessmentFragment extends BaseMvpFragment<LearningEvaluationPresenter> implements DealerLearningContract.DealerInfoView {
    DealerDetailsEntity dealerDetail;
    int serviceStatus;
    private LinearLayout noPermissionLayout, contentLayout;
    private TextView activelyView, marketView, skillView, notJoinView, toMarketView, isBonusView,
            surplusGoodsView, remarkView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before super.onCreateView so the fields are set by the time the base class's init
        // steps use them; a missing mServiceStatus reads as 0 and hides the content.
        dealerDetail = (DealerDetailsEntity) getArguments().getSerializable("dealerDetail");
        serviceStatus = getArguments().getInt("mServiceStatus",0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        noPermissionLayout = findView(R.id.linNoPermission);
        contentLayout = findView(R.id.linContent);
        activelyView = findView(R.id.tv_actively);
        marketView = findView(R.id.tv_market);
        skillView = findView(R.id.tv_skill);
        notJoinView = findView(R.id.tv_not_join);
        toMarketView = findView(R.id.tv_to_market);
        isBonusView = findView(R.id.tv_is_bonus);
        surplusGoodsView = findView(R.id.tv_surplus_goods);
        remarkView = findView(R.id.tv_remart);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        if(serviceStatus ==0){
            noPermissionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else {
            noPermissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // When serviceStatus is non-zero, dealerDetail must be present; a null assessmentVo
            // leaves every text view with its layout text. Coded answers go through DisplayLabels,
            // while notJoin and remark are shown as stored.
            if (dealerDetail.assessmentVo != null) {
                activelyView.setText(DisplayLabels.getAttitudeLabel(dealerDetail.assessmentVo.isActively));
                marketView.setText(DisplayLabels.getCustomerSourceLabel(dealerDetail.assessmentVo.isMarket));
                skillView.setText(DisplayLabels.getGradeLabel(dealerDetail.assessmentVo.isSkill));
                notJoinView.setText(dealerDetail.assessmentVo.notJoin);
                toMarketView.setText(DisplayLabels.getTimeAvailabilityLabel(dealerDetail.assessmentVo.isToMarket));
                isBonusView.setText(DisplayLabels.getAcceptanceLabel(dealerDetail.assessmentVo.isBonus));
                surplusGoodsView.setText(DisplayLabels.getOrderAmountRangeLabel(dealerDetail.assessmentVo.surplusGoods));
                remarkView.setText(dealerDetail.assessmentVo.remark);
            }
        }
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xt_apply_assessment;
    }

    /**
     * Neither contract callback changes the screen.
     */
    @Override
    public void showEvaluation(LearningEvaluationBean learningEvaluationBean) {

    }

    @Override
    public void onSubmitSuccess() {

    }
}
