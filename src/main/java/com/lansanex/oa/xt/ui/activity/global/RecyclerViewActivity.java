/*
 * Base screen for paged lists: subclasses name the page class, the adapter class and the
 * presenter, and override hooks for headers, dividers, refresh and clicks. initData asks the
 * presenter for the first page. showItem binds that page or shows the empty page, showList appends
 * later pages, and the pull gestures call back into the presenter. The adapter is created by
 * reflection on the first non-empty page, and setupRecyclerView then wires its layout, decoration
 * and click filtering once.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntityPage;
import com.lansanex.oa.xt.ui.view.BottomLoadView;
import com.lansanex.oa.xt.utils.global.NetworkUtils;

import java.util.List;

import unnamed.BottomDividerDecoration;
import unnamed.EmptyDividerDecoration;
import unnamed.ListUtils;
import unnamed.PagedListContract;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.TypeUtils;

//    T 是分页数据类。
//    A 是具体的Adapter类，通过反射创建实例。
//    P 是具体的Presenter类。

/**
 * Paged list screen: a StatusLayout holding a pull-to-refresh RecyclerView. The presenter loads
 * pages; the first page comes back through showItem and later ones through showList.
 */
@SuppressWarnings({"unchecked", "unused", "WeakerAccess"})
public abstract class RecyclerViewActivity<T extends BaseEntityPage,
        A extends BaseQuickAdapter,
        P extends PagedListContract.Presenter>
        extends StatusLayoutActivity<P>
        implements PagedListContract.View2 {

    // adapter stays null until the first non-empty page reaches bindPage. page holds the last
    // first-page result and is what getPage returns.
    protected A adapter;
    protected T page;

    protected RecyclerView recyclerView;

    // addTopView and addBottomView create these lazily from their ViewStubs and keep them, because
    // an inflated stub leaves the layout and cannot be found again.
    private FrameLayout topContainer, bottomContainer;

    protected TwinklingRefreshLayout refreshLayout;

    @Override
    protected void initContentView() {
        super.initContentView();

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // Runs after the views are found, since it configures refreshLayout.
        initRefreshLayout();
    }

    /**
     * Shows the loading page (onStartLoading) and asks for the first page once everything is set
     * up. When a network is required but absent, no request is made and showNetworkErrorPage shows
     * the network-error page at once.
     */
    @Override
    protected void initData() {
        super.initData();
        onStartLoading();
        if (isNetworkRequired() && !NetworkUtils.isConnected()) {
            showNetworkErrorPage();
        } else {
            presenter.loadFirstPage();
        }
    }

    // By default this shows the loading page; a subclass can override it to keep the list visible
    // while the first page loads.
    protected void onStartLoading() {
        showProgress();
    }

    // Runs once, right after bindPage creates and attaches the adapter.
    protected void setupRecyclerView(RecyclerView recyclerView) {
        // The header is added before the layout manager and click listeners, and only if
        // createHeaderView returns a view; the default returns null.
        View header = createHeaderView();
        if (header != null) {
            adapter.addHeaderView(header);
        }
        recyclerView.setLayoutManager(createLayoutManager());
        if (useGridDivider()) {
            recyclerView.addItemDecoration(new BottomDividerDecoration());
        } else {
            recyclerView.addItemDecoration(new EmptyDividerDecoration());
        }
        if (isOverScrollEnabled()) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Both click listeners pass through hasItemAt, so the onItemClicked and onItemChildClicked
        // hooks only see positions that hold an item in page.datas.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (hasItemAt(position)) {
                    onItemClicked(position);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (hasItemAt(position)) {
                    onItemChildClicked(view, position);
                }
            }
        });
        // Runs last, so the hook sees the adapter with its header, layout manager and listeners
        // already set.
        onAdapterAttached(recyclerView, adapter);
    }

    // Both gestures go through the presenter: refresh reloads from the first page, and load-more
    // asks for the next page.
    protected void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                reloadList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        // Pull-down shows a ProgressLayout tinted btn_default_color, and load-more shows a
        // BottomLoadView of height 50.
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ResourceUtils.getColor(R.color.btn_default_color));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new BottomLoadView(this));
        refreshLayout.setBottomHeight(50);

        // Both gestures are off by default; a subclass turns them on by overriding
        // isRefreshEnabled or isLoadMoreEnabled.
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        setLoadMoreEnabled(isLoadMoreEnabled());
    }

    private void setLoadMoreEnabled(boolean enabled) {
        // Load-more and auto load-more always change together, so reaching the end of the list
        // starts the next page whenever load-more is on.
        refreshLayout.setEnableLoadmore(enabled);
        refreshLayout.setAutoLoadMore(enabled);
    }

    /**
     * Adds a view above the list, in the top_container stub, which is inflated on the first call.
     */
    protected void addTopView(View view) {
        if (topContainer == null) {
            ViewStub stub = findViewById(R.id.top_container);
            if (stub == null) {
                // The layout must hold a ViewStub with this id; without it, the call fails at
                // once.
                throw new NullPointerException("在布局文件中找不到ID为@+id/top_container的ViewStub");
            }
            topContainer = (FrameLayout) stub.inflate();
        }
        topContainer.addView(view);
    }

    /**
     * Adds a view below the list, in the bottom_container stub.
     */
    protected void addBottomView(View view) {
        if (bottomContainer == null) {
            ViewStub stub = findViewById(R.id.bottom_container);
            if (stub == null) {
                throw new NullPointerException("在布局文件中找不到ID为@+id/bottom_container的ViewStub");
            }
            bottomContainer = (FrameLayout) stub.inflate();
        }
        bottomContainer.addView(view);
    }

    // Needs the adapter, which exists only after the first non-empty page.
    protected void addFooterView(View footer) {
        adapter.addFooterView(footer);
    }

    // The default is a vertical list; override this for a grid or another layout.
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    // Makes the same request as the first load and is used by pull-to-refresh; showItem then
    // replaces the list with the new first page.
    public void reloadList() {
        presenter.loadFirstPage();
    }

    // This only redraws the list; the refresh animation is ended in showItem or finishRefresh.
    @Override
    public void hideRefresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        // Ends the load-more animation and turns load-more off, so no further page is requested
        // until showItem turns it back on.
        if (recyclerView != null) {
            refreshLayout.finishLoadmore();
            setLoadMoreEnabled(false);
        }
    }

    @Override
    protected void onNetworkErrorRefresh() {
        // Retry from an error page: shows loading again and restarts from the first page, without
        // the network check that initData makes.
        showProgress();
        presenter.loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    @Override
    public void showItem(Object item) {
        refreshLayout.finishRefreshing();
        page = (T) item;
        // A null page or an empty datas list shows the empty page; the adapter and the earlier
        // list are left as they were.
        if (page == null || ListUtils.isEmpty(page.datas)) {
            showEmptyPage();//空页面
        } else {
            // Binding comes before showContentPage, so the content page appears with the new
            // items. For the load-more check below, curPageNo 2 of totalPageNo 3 keeps it on, 3 of
            // 3 turns it off, and it stays off whenever isLoadMoreEnabled is false.
            bindPage(page);
            showContentPage();
            // Load-more stays on only while pages remain.
            setLoadMoreEnabled(isLoadMoreEnabled() && page.curPageNo < page.totalPageNo);
        }
    }

    /**
     * 加载第N页数据
     */
    @Override
    public void showList(List list) {
        refreshLayout.finishLoadmore();
        // The page counters are read from page, which this method does not change; the new items
        // are appended to what the adapter already holds.
        setLoadMoreEnabled(page.curPageNo < page.totalPageNo);
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    protected void bindPage(T data) {
        if (data == null) {
            return;
        }
        // When showItem passes page itself, equals is true and page stays as is; any other object
        // replaces it.
        if (!data.equals(page)) {
            page = data;
        }
        // Built once, by reflection on the type argument A, which needs a no-argument constructor.
        if (adapter == null) {
            try {
                // 1 picks the second type argument of <T, A, P>, which is A.
                adapter = (A) TypeUtils.getGenericClass(this, 1).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first bind sets the data, attaches the adapter and then runs setupRecyclerView;
            // later binds only swap in the new datas.
            adapter.setNewData(data.datas);
            recyclerView.setAdapter(adapter);
            setupRecyclerView(recyclerView);
        } else {
            adapter.setNewData(data.datas);
        }
    }

    @Override
    public T getPage() {
        return page;
    }

    // A click outside the loaded items shows the data-error toast instead of reaching the hooks.
    private boolean hasItemAt(int position) {
        try {
            // A position outside datas makes get throw an IndexOutOfBoundsException, which the
            // catch turns into the same toast; a null entry is refused too.
            if (page == null || ListUtils.isEmpty(page.datas) || page.datas.get(position) == null) {
                ToastUtils.showToast(R.string.main_list_data_error);
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.main_list_data_error);
            return false;
        }
        return true;
    }

    // Hook called once at the end of setupRecyclerView; the default does nothing.
    protected void onAdapterAttached(RecyclerView recyclerView, BaseQuickAdapter adapter) {
    }

    protected void onItemClicked(int position) {
    }

    protected void onItemChildClicked(View view, int position) {
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.list_line_bg_color;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean useGridDivider() {
        return false;
    }

    protected boolean isOverScrollEnabled() {
        return true;
    }

    protected View createHeaderView() {
        return null;
    }

    protected boolean isNetworkRequired() {
        return false;
    }

    // The list comes from fragment_recycler_view, so no separate content page is inflated.
    @Override
    protected int getContentLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold status_layout, refresh_layout, recycler_view and the top_container
        // and bottom_container stubs, which are looked up by id here and in StatusLayoutActivity.
        return R.layout.fragment_recycler_view;
    }
}
