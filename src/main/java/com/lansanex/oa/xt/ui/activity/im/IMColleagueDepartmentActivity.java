/*
 * Browses a department tree. The screen lists the current department's colleagues, puts its child
 * departments in a header row above them, and shows a horizontal breadcrumb of the departments
 * walked through. departmentStack is the shared state, and its last entry is the department on
 * screen. Tapping a child pushes that child; tapping a breadcrumb trims the stack back to that
 * entry; the back key pops one level. Each of these rebuilds the breadcrumb through refreshNavBar
 * and asks the presenter for that department's members. The presenter answers through
 * showDepartmentMembers, which fills the header, the colleague list and the title bar.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentInfoEntity;
import com.lansanex.oa.xt.data.entity.IMDepartmentMemberEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.adapter.IMDepartmentColleagueAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.DepartmentMemberPresenter;
import unnamed.EmptyDividerDecoration;
import unnamed.DepartmentMemberContract;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class IMColleagueDepartmentActivity extends
        StatusLayoutActivity<DepartmentMemberPresenter>
        implements DepartmentMemberContract.View2 {

    public static final String KEY_DEPARTMENT_ID = "key_department_id";
    public static final String KEY_DEPARTMENT_NAME = "key_department_name";
    /**
     * Optional extra. When it is present, its parentDepartmentList becomes the starting breadcrumb
     * path instead of the single launched department.
     */
    public static final String KEY_DEPARTMENT_INFO_ENTITY = "key_department_info_entity";

    protected HorizontalScrollView horizontalScrollView;
    protected LinearLayout navLayout;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout departmentContainer;
    private TitleBarAdvancedView titleBar;

    /**
     * Stays null when the launch extra is absent or 0, because onCreate copies only non-zero ids
     * into this field.
     */
    private Long departmentId;
    private String departmentName;
    private IMDepartmentInfoEntity departmentInfo;
    private View headerView;

    private IMDepartmentColleagueAdapter colleagueAdapter;

    /**
     * Breadcrumb path from the first department opened down to the current one. The last element
     * is the department whose members are loaded and displayed.
     */
    private List<IMDepartmentEntity> departmentStack = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //部门id
        long departmentId = getIntent().getLongExtra(IMColleagueDepartmentActivity.KEY_DEPARTMENT_ID, 0);
        // An id of 0 is treated as "no department id given".
        if (departmentId != 0) {
            this.departmentId = departmentId;
        }
        //部门名字
        departmentName = getIntent().getStringExtra(IMColleagueDepartmentActivity.KEY_DEPARTMENT_NAME);
        //部门详情
        departmentInfo = (IMDepartmentInfoEntity) getIntent().getSerializableExtra(
                IMColleagueDepartmentActivity.KEY_DEPARTMENT_INFO_ENTITY);
        // The extras are read before super.onCreate, so departmentName and the other fields are
        // already set for any setup the base class runs from there, such as building the title
        // bar.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_colleague_department;
    }

    @Override
    public View getTitleBarView() {
        titleBar = TitleBarAdvancedView.create(this)
                .setTitle(departmentName)
                .showBackIcon(true);
        return titleBar;
    }

    @Override
    public int getContentLayoutId() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);
        navLayout = findViewById(R.id.ll_department_nav_layout);
        // The header is inflated without a parent. setupColleagueList adds it to the adapter as
        // the first row, and departmentContainer inside it receives one view per child department.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_im_department_header, null);
        departmentContainer = headerView.findViewById(R.id.ll_department_container);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list and the refresh layout are set up before any load starts. showDepartmentMembers
        // writes to colleagueAdapter and headerView, so both must exist by then.
        setupColleagueList();
        setupRefresh();

        //加载部门列表
        loadDepartments();
        //加载人员信息
        presenter.loadDepartmentMembers(departmentId);
    }

    private void setupColleagueList() {
        colleagueAdapter = new IMDepartmentColleagueAdapter();
        colleagueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMColleagueEntity entity = colleagueAdapter.getItem(position);
                if (entity != null) {
                    Intent intent = new Intent(IMColleagueDepartmentActivity.this, IMColleagueDetailsActivity.class);
                    intent.putExtra(IMColleagueDetailsActivity.KEY_HX_USER_ID, entity.hxUserId);
                    startActivity(intent);
                }
            }
        });
        // The header goes in before the adapter is attached, so the child departments always sit
        // above the colleague rows.
        colleagueAdapter.addHeaderView(headerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(colleagueAdapter);
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
    }

    protected void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //刷新
                IMDepartmentEntity entity = departmentStack.get(departmentStack.size() - 1);
                presenter.loadDepartmentMember(entity.departmentId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ResourceUtils.getColor(R.color.blue));
        refreshLayout.setHeaderView(header);

        // Only pull-down refresh is enabled. Loading more and overscroll are switched off, which
        // is why onLoadMore is empty.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    //加载部门信息
    private void loadDepartments() {
        // With an info entity, the stack is filled from parentDepartmentList in list order, and
        // the last entry becomes current. For example, a list [A, B, C] gives the breadcrumb A > B
        // > C, with C's members loaded.
        if (departmentInfo != null) {
            // A null or empty parent list counts as bad data: the screen shows a toast and closes
            // instead of building a breadcrumb.
            if (CollectionUtils.isEmpty(departmentInfo.parentDepartmentList)) {
                ToastUtils.showToast(R.string.main_data_exception);
                finish();
                return;
            }
            for (IMDepartmentInfoEntity infoEntity : departmentInfo.parentDepartmentList) {
                IMDepartmentEntity departmentEntity = new IMDepartmentEntity();
                departmentEntity.departmentId = infoEntity.departmentId;
                departmentEntity.departmentName = infoEntity.departmentName;
                departmentStack.add(departmentEntity);
            }
        } else {
            // Without an info entity, the breadcrumb starts with only the launched department,
            // built from the id and name extras.
            IMDepartmentEntity departmentEntity = new IMDepartmentEntity();
            departmentEntity.departmentId = departmentId;
            departmentEntity.departmentName = departmentName;
            departmentStack.add(departmentEntity);
        }
        refreshNavBar();
    }

    //根据 departmentStack 刷新整个层级导航
    private void refreshNavBar() {
        //清空layout
        navLayout.removeAllViews();
        //填充部门内容
        for (int j = 0; j < departmentStack.size(); j++) {
            // Declared final so the click listener below can capture this exact stack entry and
            // navigate to it.
            final IMDepartmentEntity department = departmentStack.get(j);
            View view = LayoutInflater.from(this).inflate(R.layout.view_im_department_nav, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_department_name);
            ImageView ivArr = (ImageView) view.findViewById(R.id.iv_arr);
            //非末级用主题色，末级用正文色并隐藏箭头
            if (j != departmentStack.size() - 1) {
                tvName.setTextColor(ResourceUtils.getColor(R.color.primary_color));
            } else {
                tvName.setTextColor(ResourceUtils.getColor(R.color.common_content_text_color));
                ivArr.setVisibility(View.GONE);
            }
            tvName.setText(department.departmentName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(department);
                }
            });

            navLayout.addView(view);
        }
    }

    //导航到某个部门
    private void navigateTo(IMDepartmentEntity departmentEntity) {
        if (CollectionUtils.isEmpty(departmentStack)) return;

        int index = departmentStack.indexOf(departmentEntity);
        // Tapping the breadcrumb entry that is already current does nothing, so the department is
        // not reloaded.
        if (index == departmentStack.size() - 1) {
            //已经是当前部门详情,直接返回
            return;
        }

        // Takes everything after the tapped entry. For example, with stack [A, B, C, D] and B
        // tapped, index is 1, subList is [C, D], and removing it leaves [A, B]. B then becomes
        // current and is reloaded.
        List<IMDepartmentEntity> subList = departmentStack.subList(index + 1, departmentStack.size());
        if (CollectionUtils.isEmpty(subList)) return;
        departmentStack.removeAll(subList);
        IMDepartmentEntity entity = departmentStack.get(departmentStack.size() - 1);
        refreshNavBar();
        presenter.loadDepartmentMembers(entity.departmentId);
    }

    @Override
    public void showDepartmentMembers(IMDepartmentMemberEntity memberEntity) {
        // Switches the status layout to the content view before filling it.
        showContentPage();
        //子部门列表
        showSubDepartments(memberEntity.childDepartmentList);
        //Colleague list
        colleagueAdapter.setNewData(memberEntity.sysDepartmentUserModels);
        //title 更新
        titleBar.setTitle(memberEntity.departmentName);
    }

    /**
     * Rebuilds the header from scratch on every load. A null or empty child list hides the whole
     * header row.
     */
    private void showSubDepartments(List<IMDepartmentEntity> subDepartments) {
        //清空
        departmentContainer.removeAllViews();
        if (CollectionUtils.isEmpty(subDepartments)) {
            headerView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        for (final IMDepartmentEntity departmentEntity : subDepartments) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_im_department, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_department_name);
            tvName.setText(departmentEntity.departmentName);
            // Tapping a child pushes it onto the stack, so the breadcrumb grows by one. Then the
            // breadcrumb is redrawn and that child's members are requested.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //子部门添加到栈
                    departmentStack.add(departmentEntity);
                    //更新导航
                    refreshNavBar();
                    //开始查找数据
                    presenter.loadDepartmentMembers(departmentEntity.departmentId);
                }
            });

            departmentContainer.addView(view);

        }
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefreshing();
    }

    //返回键回到上一级部门
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When more than one level is on the stack, back pops the current department, reloads
            // its parent and consumes the key. At the first level, the base class handles back.
            if (departmentStack.size() > 1) {
                departmentStack.remove(departmentStack.size() - 1);
                IMDepartmentEntity entity = departmentStack.get(departmentStack.size() - 1);
                refreshNavBar();
                presenter.loadDepartmentMembers(entity.departmentId);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application-wide component and injects this
        // activity's dependencies.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
