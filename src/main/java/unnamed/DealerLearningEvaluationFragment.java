/*
 * Lets the user view and record a member's learning evaluation: four pass/fail checkboxes and a
 * free-text record, all placed in a RecyclerView header. The member id comes from the fragment
 * arguments; afterInit asks the Dagger-injected presenter to load, and the presenter answers
 * through showEvaluation. The host calls submit, which packs the form into a map for the
 * presenter, whose success comes back as onSubmitSuccess.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;
import com.lansanex.oa.xt.ui.adapter.AreaBaseInfoListAdapter;

import java.util.HashMap;
import java.util.Map;

public class DealerLearningEvaluationFragment extends BaseMvpFragment<LearningEvaluationPresenter>
                                             implements DealerLearningContract.DealerInfoView {

    /**
     * Argument keys. KEY_MEMBER_ID is the one onCreateView reads.
     */
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_CUSTOMER_TYPE = "key_customer_type";
    public static final String KEY_XT_ORDER_ID = "key_xt_order_id";
    public static final String KEY_MEETING_MT_APPLY_ID = "key_meeting_mt_apply_id";
    public static final String KEY_USER_TYPE = "key_user_type";
    public static final String KEY_SERVICE_STATUS = "key_service_status";
    private RecyclerView recyclerView;
    private CheckBox psychologyCheck; // 心理
    private CheckBox marketCheck; // 市场
    private CheckBox businessCheck; // 经营
    private CheckBox productCheck; // 产品
    private EditText learningRecord; // 学习记录
    /**
     * Null when the fragment has no arguments bundle, and 0 when the bundle lacks the key. It is
     * passed unchanged to loadEvaluation and submit.
     */
    private Long memberId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before delegating to super.onCreateView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberId = bundle.getLong(KEY_MEMBER_ID, 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dealer_learning_customs_clearance;
    }

    @Override
    protected void initContent() {
        super.initContent();
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // 内容区域
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets no items in this class; the whole form lives in the header view. That
        // is why the checkboxes and EditText are looked up on headerView instead of through
        // findView.
        AreaBaseInfoListAdapter mAreaBaseInfoListAdapter = new AreaBaseInfoListAdapter();
        View headerView = View.inflate(getActivity(), R.layout.fragment_head_dealer_learning_customs_clearance, null);
        mAreaBaseInfoListAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mAreaBaseInfoListAdapter);

        psychologyCheck = (CheckBox) headerView.findViewById(R.id.cbPsychologyGrade);
        marketCheck = (CheckBox) headerView.findViewById(R.id.cbMarketGrade);
        businessCheck = (CheckBox) headerView.findViewById(R.id.cbBusinessGrade);
        productCheck = (CheckBox) headerView.findViewById(R.id.cbProductGrade);

        // The listeners are attached before loading, so showEvaluation's setChecked calls also
        // update the labels. A loaded value equal to the current state fires no change, and the
        // layout's own text stays.
        bindGradeCheck(psychologyCheck);
        bindGradeCheck(marketCheck);
        bindGradeCheck(businessCheck);
        bindGradeCheck(productCheck);

        learningRecord = (EditText) headerView.findViewById(R.id.etLearningRecord);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Runs after initContent has created the form views that showEvaluation writes to.
        presenter.loadEvaluation(memberId);
    }

    /**
     * 复选框改变文字
     */
    private void bindGradeCheck(final CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label reads 已通关 (passed) when checked and 未通关 (not passed) when unchecked.
                if (isChecked) {
                    checkBox.setText("已通关");
                } else {
                    checkBox.setText("未通关");
                }
            }
        });
    }

    /**
     * 初始化注入依赖
     */
    @Override
    protected void initComponent() {
        // Injects the presenter that afterInit and submit use.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }


    /**
     * 提交
     */
    public void submit() {
        Map<String, Object> params = new HashMap<>();
        // Each grade is sent as 1 or 0. learningRecord is omitted entirely when the box is empty,
        // rather than sent as an empty string.
        params.put("xtMemberId", memberId);
        params.put("psychologyGrade", psychologyCheck.isChecked() ? 1 : 0);
        params.put("marketGrade", marketCheck.isChecked() ? 1 : 0);
        params.put("businessGrade", businessCheck.isChecked() ? 1 : 0);
        params.put("productGrade", productCheck.isChecked() ? 1 : 0);
        if (!TextUtils.isEmpty(learningRecord.getText())) {
            params.put("learningRecord", learningRecord.getText().toString());
        }
        presenter.submit(params);
    }

    // -- DealerInfoView
    @Override
    public void showEvaluation(LearningEvaluationBean model) {
        // Only a grade of exactly 1 checks a box. Any other value leaves it unchecked.
        psychologyCheck.setChecked(model.psychologyGrade == 1);
        marketCheck.setChecked(model.marketGrade == 1);
        businessCheck.setChecked(model.businessGrade == 1);
        productCheck.setChecked(model.productGrade == 1);
        learningRecord.setText(model.learningRecord);
    }

    @Override
    public void onSubmitSuccess() {
        // Only a toast is shown; the form is not reloaded after submitting.
        ToastUtils.showToast("提交成功");
    }
}
