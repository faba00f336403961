/*
 * Shows the project list of one dealer, or a no-permission panel, from data passed in the
 * fragment's arguments rather than loaded here. onCreateView reads the dealer detail and service
 * status from the arguments. initContent looks up the three layouts, and afterInit then uses them,
 * so initContent has to run first. When access is allowed, addProjectViews fills projectLayout
 * with one inflated row per project, and bindProjectItem copies that project's text fields into
 * the row. The evaluation-contract callbacks are empty.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;

public class AgentProjectFragment extends BaseMvpFragment<LearningEvaluationPresenter> implements DealerLearningContract.DealerInfoView{



    private LinearLayout noPermissionLayout;
    private LinearLayout contentLayout;

    private LinearLayout projectLayout;

    /**
     * Taken from the "dealerDetail" argument; its projectList supplies the rows.
     */
    DealerDetailsEntity dealerDetail;
    /**
     * Taken from the "mServiceStatus" argument. Bundle.getInt gives 0 when the key is missing, and
     * 0 means the no-permission panel is shown.
     */
    int serviceStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, so this fragment has to be created with an arguments
        // bundle.
        dealerDetail = (DealerDetailsEntity) getArguments().getSerializable("dealerDetail");
        serviceStatus = getArguments().getInt("mServiceStatus");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        noPermissionLayout = findView(R.id.linNoPermission);
        contentLayout = findView(R.id.linContent);
        projectLayout = findView(R.id.ll_agent_project_layout);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Only a status of exactly 0 hides the content. Any other value, including negative
        // numbers, shows the projects.
        if (serviceStatus == 0) {
            noPermissionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            addProjectViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agent_project;
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    /**
     * Nothing is shown for evaluations here. The method exists only to satisfy the view contract.
     */
    @Override
    public void showEvaluation(LearningEvaluationBean dataBean) {}

    @Override
    public void onSubmitSuccess() {}

    /**
     * 添加代理项目列表
     */
    public void addProjectViews() {
        // Clearing first means that calling this again rebuilds the list instead of adding
        // duplicate rows.
        projectLayout.removeAllViews();
        // When projectList is empty, the layout stays cleared and no rows are added.
        if(!CollectionUtils.isEmpty(dealerDetail.projectList)){
            for(DealerDetailsEntity.ProjectVo projectVo:dealerDetail.projectList){
                // A new row is inflated for each project, so each row gets its own set of
                // TextViews.
                View parent = ResourceUtils.inflate(R.layout.item_dealer_details_agent_project);
                bindProjectItem(parent, projectVo);
                projectLayout.addView(parent);
            }
        }
    }
    /**
     * 绑定单个代理项目
     */
    private void bindProjectItem(View parent, DealerDetailsEntity.ProjectVo projectVo){
        // The nine TextViews are looked up inside this row's view, not the fragment's, so ids
        // repeated across rows do not clash.
        TextView tvProject = parent.findViewById(R.id.tv_dealer_info_customer_item_name);
        TextView tvAgencyLevel = parent.findViewById(R.id.tv_dealer_info_customer_agency_level);
        TextView tvJoinTime = parent.findViewById(R.id.tv_dealer_info_customer_join_time);
        TextView tvSuperiorAgency = parent.findViewById(R.id.tv_dealer_info_customer_superior_agency);
        TextView tvWtTeacher = parent.findViewById(R.id.tv_dealer_info_customer_wt_teacher);
        TextView tvMonitor = parent.findViewById(R.id.tv_dealer_info_customer_monitor);
        TextView tvProjectPm = parent.findViewById(R.id.tv_dealer_info_customer_one_pm);
        TextView tvHtTeacher = parent.findViewById(R.id.tv_dealer_info_customer_ht_teacher);
        TextView tvSecProjectUser = parent.findViewById(R.id.tv_dealer_info_customer_two_pm);

        tvProject.setText(projectVo.projectName);
        tvAgencyLevel.setText(projectVo.levelName);
        tvJoinTime.setText(projectVo.joinTime);
        tvSuperiorAgency.setText(projectVo.superMember);
        tvWtTeacher.setText(projectVo.stUser);
        tvMonitor.setText(projectVo.user);
        tvProjectPm.setText(projectVo.projectUser);
        tvHtTeacher.setText(projectVo.etUser);
        tvSecProjectUser.setText(projectVo.secProjectUser);
    }

}
