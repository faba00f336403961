/*
 * Shows a colleague directory: one header row with search and department entries, followed by
 * colleagues grouped by index with a side IndexBar. afterInit builds the adapters and the refresh
 * layout before asking the presenter for colleagues, because the answer arrives through showPage
 * and uses them. showPageData stores pageEntity, and the own-department header click and
 * openDepartment read it later. The empty and service-error pages hide the index bar and offer
 * search and reload taps. initComponent builds the Dagger component and injects this fragment.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMColleaguePageEntity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDepartmentActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCombineSearchActivity;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class ColleagueListFragment
        extends BaseStatusFragment<ColleagueListPresenter>
        implements ColleagueListContract.View {

    protected TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private TextView sideBarHint;
    /**
     * Set each time the wrapper binds its header row, and null before that, which is why
     * showPageData checks it.
     */
    private View headerView;

    private ColleagueAdapter colleagueAdapter;
    private HeaderAdapter wrapperAdapter;
    private GroupIndexDecoration sectionDecoration;
    /**
     * Null until the first non-empty showPage. The own-department click and openDepartment read
     * it.
     */
    private IMColleaguePageEntity pageEntity;

    @Override
    protected void initContent() {
        // getContentLayoutId returns -1, so the views found below come from fragment_im_colleague.
        super.initContent();

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        indexBar = (IndexBar) findView(R.id.index_bar);
        sideBarHint = (TextView) findView(R.id.tv_side_bar_hint);
        refreshLayout = findView(R.id.refresh_layout);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The adapters and the refresh layout must exist before loadColleagues, whose answer uses
        // indexBar, wrapperAdapter and sectionDecoration.
        initAdapters();
        initRefresh();
        presenter.loadColleagues();
    }

    @Override
    protected int getContentLayoutId() {
        return -1;
    }

    private void initAdapters() {
        colleagueAdapter = new ColleagueAdapter(new ArrayList<IMColleagueEntity>());
        colleagueAdapter.setOnItemClickListener(new ColleagueAdapter.OnColleagueClickListener() {
            @Override
            public void onColleagueClick(int position) {
                openColleagueDetail(position);
            }
        });
        // The wrapper puts header rows ahead of colleagueAdapter's rows. Each time the header is
        // bound, setupHeaderView re-registers its listeners and replaces headerView.
        wrapperAdapter = new HeaderAdapter(colleagueAdapter) {
            @Override
            protected void bindHeader(HeaderViewHolder holder,
                                        int headerPos,
                                        int layoutId,
                                        Object o) {
                setupHeaderView(holder.itemView);
            }
        };
        // A single header is added, and its count is passed to the section decoration and the
        // index bar below.
        wrapperAdapter.addHeader(R.layout.view_colleague_page_header, "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        // Starts with an empty list. showPageData supplies the real colleagues through setData.
        sectionDecoration = new GroupIndexDecoration(activity, new ArrayList())
                .setHeaderCount(wrapperAdapter.getHeaderCount());
        recyclerView.addItemDecoration(sectionDecoration);
        recyclerView.addItemDecoration(new EmptyDividerDecoration());

        // The index bar gets the hint TextView and the same layout manager as the list.
        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);
    }

    private void openColleagueDetail(int position) {
        // The position is used directly as an index into getColleagues().
        IMColleagueEntity colleagueEntity = colleagueAdapter.getColleagues().get(position);
        Intent intent = new Intent(activity, IMColleagueDetailsActivity.class);
        intent.putExtra("key_hx_user_id", colleagueEntity.hxUserId);
        startActivity(intent);
    }

    private void openSearch() {
        startActivity(new Intent(activity, IMCombineSearchActivity.class));
    }

    /**
     * A null departmentId leaves out the id extra, and topDepartment true leaves out the info
     * entity. For example, the top header sends only the name, while the own-department entry
     * sends the id, the info entity and the name.
     */
    private void openDepartment(Long departmentId, String depName, boolean topDepartment) {
        Intent intent = new Intent(activity, IMColleagueDepartmentActivity.class);
        if (departmentId != null) {
            intent.putExtra("key_department_id", departmentId.longValue());
        }
        if (!topDepartment) {
            intent.putExtra("key_department_info_entity", pageEntity.departmentInfoEntity);
        }
        intent.putExtra("key_department_name", depName);
        startActivity(intent);
    }

    private void setupHeaderView(View view) {
        headerView = view;

        headerView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        headerView.findViewById(R.id.rl_colleague_organization_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDepartment(null, ResourceUtils.getString(R.string.im_department_top_name), true);
            }
        });
        headerView.findViewById(R.id.rl_colleague_organization_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDepartment(pageEntity.departmentInfoEntity.departmentId,
                        pageEntity.departmentInfoEntity.departmentName, false);
            }
        });
    }

    //把RecyclerView中的Item数据换成pageEntity中的数组数据，再做一些视图更新
    @Override
    public void showPage(IMColleaguePageEntity pageEntity) {
        // Emptiness depends on parentDepartmentList, not on the colleagues. For example, a page
        // with colleagues but an empty parentDepartmentList still shows the empty page.
        if (pageEntity == null
                || pageEntity.departmentInfoEntity == null
                || ListUtils.isEmpty(pageEntity.departmentInfoEntity.parentDepartmentList)) {
            showEmptyPage();
        } else {
            showContentPage();
            showPageData(pageEntity);
        }
    }

    private void showPageData(IMColleaguePageEntity pageEntity) {
        this.pageEntity = pageEntity;

        // The index bar is fed the same list as the adapter and redrawn, so its letters match the
        // rows.
        indexBar.setmSourceDatas(this.pageEntity.colleagueEntities)
                .setHeaderViewCount(wrapperAdapter.getHeaderCount())
                .invalidate();

        colleagueAdapter.setColleagues(this.pageEntity.colleagueEntities);
        // The wrapper is the adapter attached to the RecyclerView, so it is the one notified.
        wrapperAdapter.notifyDataSetChanged();

        sectionDecoration.setData(this.pageEntity.colleagueEntities);

        indexBar.setVisibility(View.VISIBLE);

        // Skipped when the header has not been bound yet. In that case the department name appears
        // on the next showPageData.
        if (headerView != null) {
            ((TextView) headerView.findViewById(R.id.tv_department_self))
                    .setText(pageEntity.departmentInfoEntity.departmentName);
        }
    }

    protected void initRefresh() {
        // Pull-down calls refreshColleagues. Load-more is switched off below, so onLoadMore is
        // left empty.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                ((ColleagueListPresenter) presenter).refreshColleagues();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        ProgressLayout headerView = new ProgressLayout(activity);
        headerView.setColorSchemeColors(
                ResourceUtils.getColor(R.color.blue));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setEnableOverScroll(false);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    @Override
    public void finishRefresh() {
        // Has no null check, so it must not run before initContent.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        // The index bar is hidden with the list. The empty view must contain btn_search and
        // rl_empty_layout, and the listeners are replaced each time this page is shown.
        indexBar.setVisibility(View.GONE);
        statusLayout.getEmptyView().findViewById(R.id.btn_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearch();
                    }
                });
        statusLayout.getEmptyView().findViewById(R.id.rl_empty_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ColleagueListPresenter) presenter).loadColleagues();
                    }
                });
    }

    @Override
    public void showServiceErrorPage() {
        super.showServiceErrorPage();

        // Same as showEmptyPage, but for the service-error page, whose layout must contain
        // btn_search and rl_error_layout.
        indexBar.setVisibility(View.GONE);
        statusLayout.getServiceErrorView().findViewById(R.id.btn_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearch();
                    }
                });
        // Tapping the error area reloads through loadColleagues rather than refreshColleagues.
        statusLayout.getServiceErrorView().findViewById(R.id.rl_error_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ColleagueListPresenter) presenter).loadColleagues();
                    }
                });
    }

    @Override
    protected void initComponent() {
        // Wires the application component and this fragment's module, then injects this fragment.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Replaces the status-layout default. This layout must hold status_layout, recycler_view,
        // index_bar, tv_side_bar_hint and refresh_layout.
        return R.layout.fragment_im_colleague;
    }
}
