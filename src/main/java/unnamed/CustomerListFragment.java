/*
 * Shows the customer list narrowed by a set of filter tags, with an alphabetical index bar,
 * pull-to-refresh and a header row holding search and filter buttons, a project and count line and
 * removable filter chips. afterInit builds a default filter, the list and refresh views, then asks
 * the injected presenter to load; results arrive through the contract's view callbacks
 * onCustomerListLoaded, showEmptyPage, showServiceErrorPage and onRefreshComplete. filterContainer
 * is the shared state: chip removal, the filter screen's result, page resume and a refresh event
 * all reload or redraw from it. The empty and error pages repeat the header's controls on their
 * own views so search, filter and retry still work with no rows.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.data.event.IMRefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.activity.im.IMCombineSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerFilterConditionActivity;
import com.lansanex.oa.xt.ui.adapter.IMCustomerFilterTagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title 客户列表
 */
public class CustomerListFragment extends BaseStatusFragment<CustomerListPresenter2> implements CustomerListContract.View {

    /**
     * Only pull-down refresh is enabled; initRefresh switches load-more off.
     */
    protected TwinklingRefreshLayout refreshLayout;

    private RecyclerView    recyclerView;
    private IndexBar        indexBar;
    private GroupIndexDecoration decoration;
    private TextView                sideBarHint;
    private CustomerAdapter         customerAdapter;
    private List<IMCustomerEntity> customers;

    /**
     * Wraps customerAdapter and adds one header row above the customers, which shifts every
     * customer's adapter position by the header count.
     */
    private HeaderAdapter headerAdapter;
    /**
     * Captured when the header row is bound and null until then, which refreshFilterTags checks
     * for.
     */
    private RecyclerView        tagRecyclerView;
    /**
     * Replaced by each initFilterTags call, so it refers to the adapter of whichever tag list was
     * set up last.
     */
    private IMCustomerFilterTagAdapter filterTagAdapter;
    /**
     * Also captured at header binding; onCustomerListLoaded updates it only once it exists.
     */
    private TextView                   customerCountView;

    /**
     * Current filter: created in afterInit, replaced by the filter screen's result, passed to
     * every presenter load and reload, and read for the project tag name in the count line.
     */
    private IMCustomerFilterTagContainer filterContainer;

    @Override
    protected void initContent() {
        super.initContent();
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        indexBar = (IndexBar) findView(R.id.index_bar);
        sideBarHint = (TextView) findView(R.id.tv_side_bar_hint);
        refreshLayout = (TwinklingRefreshLayout) findView(R.id.refresh_layout);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Created first because refreshFilterTags and the later header binding read it.
        filterContainer = DisplayLabels.createDefaultFilterContainer();
        initList();
        initRefresh();
        refreshFilterTags();
        presenter.loadCustomers(filterContainer);
    }

    protected void initRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down reloads with the current filter; the spinner stays until
                // onRefreshComplete is called.
                presenter.reloadCustomers(filterContainer);
            }

            // Does nothing; load-more is switched off below.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        ProgressLayout headerView = new ProgressLayout(activity);
        headerView.setColorSchemeColors(ResourceUtils.getColor(R.color.blue));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefreshing();
    }

    private void initList() {
        customers = new ArrayList<>();
        customerAdapter = new CustomerAdapter(customers);
        customerAdapter.setOnItemClickListener(new CustomerAdapter.OnCustomerClickListener() {
            @Override
            public void onCustomerClick(int position) {
                openCustomerDetail(customerAdapter.getCustomer(position));
            }
        });
        // The anonymous subclass binds the single header through bindCustomerHeader, which ignores
        // the header position, layout id and payload.
        headerAdapter = new HeaderAdapter(customerAdapter) {
            @Override
            protected void bindHeader(HeaderViewHolder holder, int headerPos, int layoutId, Object o) {
                bindCustomerHeader(holder);
            }
        };
        // The empty string is the header's payload, which bindCustomerHeader does not use.
        headerAdapter.addHeader(R.layout.view_customer_page_header, "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(headerAdapter);
        // The decoration is given the header count so its group labels are offset past the page
        // header; the index bar gets the same count in showCustomers.
        recyclerView.addItemDecoration(decoration = new GroupIndexDecoration(activity, customers).setHeaderCount(headerAdapter.getHeaderCount()));
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager);
    }

    /**
     * Null or empty input becomes an immutable empty list, and one list object goes to the index
     * bar, customer adapter and decoration. The notify goes to headerAdapter because that is the
     * adapter attached to the RecyclerView.
     */
    private void showCustomers(List<IMCustomerEntity> customers) {
        this.customers = CollectionUtils.isEmpty(customers) ? Collections.<IMCustomerEntity>emptyList() : customers;
        indexBar.setmSourceDatas(this.customers)
                .setHeaderViewCount(headerAdapter.getHeaderCount())
                .invalidate();
        customerAdapter.setCustomers(this.customers);
        headerAdapter.notifyDataSetChanged();
        decoration.setData(this.customers);
        indexBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCustomerListLoaded(IMCustomerListEntity listEntity) {
        // A null entity or no records shows the empty page. Otherwise the count line, if the
        // header is already bound, gets the project tag name and the record count, so 12 records
        // fill the format's second argument with 12.
        if (listEntity == null
                || CollectionUtils.isEmpty(listEntity.records)) {
            showEmptyPage();
        } else {
            showContentPage();
            if (customerCountView != null) {
                customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_project_count_format), filterContainer.projectTag.tagName, listEntity.records.size()));
            }
            showCustomers(listEntity.records);
        }
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        indexBar.setVisibility(View.GONE);
        // Listeners are set each time the empty page is shown; search and filter mirror the header
        // buttons, and tapping the empty area retries with the current filter.
        statusLayout.getEmptyView().findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        statusLayout.getEmptyView().findViewById(R.id.btn_filter_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterCondition();
            }
        });
        statusLayout.getEmptyView().findViewById(R.id.rl_empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCustomers(filterContainer);
            }
        });
        TextView customerCountView = (TextView) statusLayout.getEmptyView().findViewById(R.id.tv_customer_project_count);
        // With no rows the count line shows 0 for the current project tag.
        customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_project_count_format), filterContainer.projectTag.tagName, 0));
        RecyclerView tagRecyclerView = (RecyclerView) statusLayout.getEmptyView().findViewById(R.id.tag_header_recycler_view);
        // Gives the empty page's own tag list a new adapter, which also becomes filterTagAdapter,
        // then fills it directly, since refreshFilterTags only updates the header's list.
        initFilterTags(tagRecyclerView);
        List<IMCustomerFilterTag> filterTags = filterContainer.getAllFilterTag();
        if (CollectionUtils.isEmpty(filterTags)) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setVisibility(View.VISIBLE);
            filterTagAdapter.setNewData(filterTags);
        }
    }

    @Override
    public void showServiceErrorPage() {
        // Same wiring as showEmptyPage, but on the service error view. Tapping the error area
        // retries with the current filter.
        super.showServiceErrorPage();
        indexBar.setVisibility(View.GONE);
        statusLayout.getServiceErrorView().findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        statusLayout.getServiceErrorView().findViewById(R.id.btn_filter_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterCondition();
            }
        });
        statusLayout.getServiceErrorView().findViewById(R.id.rl_error_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCustomers(filterContainer);
            }
        });
        TextView customerCountView = (TextView) statusLayout.getServiceErrorView().findViewById(R.id.tv_customer_project_count);
        // Same zero count and chip setup as the empty page, applied to the error view.
        customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_project_count_format), filterContainer.projectTag.tagName, 0));
        RecyclerView tagRecyclerView = (RecyclerView) statusLayout.getServiceErrorView().findViewById(R.id.tag_header_recycler_view);
        initFilterTags(tagRecyclerView);
        List<IMCustomerFilterTag> filterTags = filterContainer.getAllFilterTag();
        if (CollectionUtils.isEmpty(filterTags)) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setVisibility(View.VISIBLE);
            filterTagAdapter.setNewData(filterTags);
        }
    }

    /**
     * The detail screen receives the customer's memberId and hxUserId as extras.
     */
    private void openCustomerDetail(IMCustomerEntity customerEntity) {
        Intent intent = new Intent(activity, IMCustomerDetailsActivity.class);
        intent.putExtra("key_customer_id", customerEntity.memberId);
        intent.putExtra("key_hx_user_id", customerEntity.hxUserId);
        startActivity(intent);
    }

    private void bindCustomerHeader(HeaderViewHolder holder) {
        // Runs whenever the header row is bound, storing its tag list and count views in fields so
        // later loads and filter changes can update them.
        tagRecyclerView = (RecyclerView) holder.getView(R.id.tag_recycler_view);
        customerCountView = (TextView) holder.getView(R.id.tv_customer_count);
        customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_project_count_format), filterContainer.projectTag.tagName, customers != null ? customers.size() : 0));
        initFilterTags(tagRecyclerView);
        holder.setOnClickListener(R.id.btn_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        holder.setOnClickListener(R.id.btn_filter_condition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterCondition();
            }
        });
    }

    /**
     * Sets up a horizontal chip list; tapping a chip's child view drops that tag from
     * filterContainer, redraws the header chips and reloads with the narrower filter.
     */
    private void initFilterTags(RecyclerView tagRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        tagRecyclerView.addItemDecoration(new EmptyDividerDecoration());
        filterTagAdapter = new IMCustomerFilterTagAdapter();
        filterTagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IMCustomerFilterTag filterTag = filterTagAdapter.getItem(position);
                filterContainer.removeFilterTag(filterTag);
                refreshFilterTags();
                presenter.loadCustomers(filterContainer);
            }
        });
        tagRecyclerView.setAdapter(filterTagAdapter);
        refreshFilterTags();
    }

    /**
     * Only touches the header's tag list; before the header is bound both it and filterTagAdapter
     * are null, so the check skips everything. An empty filter hides the chip row.
     */
    private void refreshFilterTags() {
        List<IMCustomerFilterTag> filterTags = filterContainer.getAllFilterTag();
        if (tagRecyclerView != null) {
            if (CollectionUtils.isEmpty(filterTags)) {
                tagRecyclerView.setVisibility(View.GONE);
            } else {
                tagRecyclerView.setVisibility(View.VISIBLE);
                filterTagAdapter.setNewData(filterTags);
            }
        }
    }

    /**
     * Sends the current filter to the filter screen; its result comes back in onActivityResult
     * under request code 1100.
     */
    public void openFilterCondition() {
        Intent intent = new Intent(activity, IMCustomerFilterConditionActivity.class);
        intent.putExtra("key_customer_filter_tag_container", filterContainer);
        startActivityForResult(intent, 1100);
    }

    public void openSearch() {
        Intent intent = new Intent(activity, IMCombineSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data for request 1100 is applied whatever the resultCode. The
        // returned container replaces the current filter, and a list cached under
        // key_customer_list_entity is taken from DataCache and shown; with nothing cached only the
        // chips change here.
        if (requestCode == 1100 && data != null) {
            filterContainer = (IMCustomerFilterTagContainer) data.getSerializableExtra("key_customer_filter_tag_container");
            refreshFilterTags();
            IMCustomerListEntity listEntity = (IMCustomerListEntity) DataCache.getInstance().take("key_customer_list_entity");
            if (listEntity != null) {
                onCustomerListLoaded(listEntity);
            }
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (filterContainer != null) {
            presenter.reloadCustomers(filterContainer);
        }
    }

    /**
     * Refresh events are handled on the main thread and reload the same way as a resume;
     * needsEventBus returning true opts this fragment into them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshCustomerListEvent event) {
        if (filterContainer != null) {
            presenter.reloadCustomers(filterContainer);
        }
    }

    @Override
    protected void initComponent() {
        // Builds the fragment component from the application's component and injects this
        // fragment, which supplies the presenter.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_customer;
    }

    @Override
    protected int getContentLayoutId() {
        return -1;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }
}
