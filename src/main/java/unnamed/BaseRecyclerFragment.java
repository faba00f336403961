/*
 * Shows one paged list in a RecyclerView inside a pull-to-refresh layout, with a presenter
 * fetching the pages. afterInit shows the loading page and asks the presenter for page one, or
 * shows the network-error page when a network is required and absent. The presenter answers
 * through showItem for the first page, which stores pageData and hands it to bindData. bindData
 * creates the adapter by reflection on first use and wires the RecyclerView. Later pages arrive
 * through showList and are appended. Pull-down and pull-up gestures go back to the presenter's
 * loadFirstPage and loadNextPage, and the curPageNo and totalPageNo of pageData decide whether
 * load-more stays on.
 */
package unnamed;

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

//    T 是分页数据类。
//    A 是具体的Adapter类，通过反射创建实例。
//    P 是具体的Presenter类。

@SuppressWarnings({"unchecked", "unused", "WeakerAccess"})
public abstract class BaseRecyclerFragment<T extends BaseEntityPage,
        A extends BaseQuickAdapter,
        P extends PagedListContract.Presenter>
        extends BaseStatusFragment<P>
        implements PagedListContract.View2 {

    protected static final int firstPage = 1;

    // Null until bindData receives its first non-empty page and creates it, so every method that
    // touches it outside setup checks for null first.
    protected BaseQuickAdapter adapter;
    // The last page object passed to showItem or bindData. getPage returns it to the presenter,
    // showList reads its page counters, and the click checks look up positions in its datas list.
    protected T pageData;

    protected RecyclerView recyclerView;

    // Each is null until the first addTopView or addBottomView call inflates its ViewStub. The
    // null test is what stops a second inflation, since a ViewStub can only be inflated once.
    private FrameLayout topContainer, bottomContainer;

    protected TwinklingRefreshLayout refreshLayout;

    //查找控件并初始化刷新布局
    @Override
    protected void initContent() {
        // The super call sets up the status layout first. getContentLayoutId returns -1 here, so
        // refresh_layout and recycler_view must come from the layout given by getLayoutId.
        super.initContent();

        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recycler_view);

        initRefreshLayout();
    }

    // Runs once, from bindData, right after the adapter is created and attached. The header and
    // listeners therefore go onto an adapter that already exists.
    protected void setupRecyclerView(RecyclerView recyclerView) {
        View header = getHeaderView();
        if (header != null) {
            addHeaderView(header);
        }
        //设置布局管理器
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Only one decoration is added: the bottom divider for grids and the empty divider
        // otherwise.
        if (isGridLayout()) {
            recyclerView.addItemDecoration(new BottomDividerDecoration());
        } else {
            recyclerView.addItemDecoration(new EmptyDividerDecoration());
        }
        // 为true时关闭RecyclerView的过度滑动效果
        if (isOverScrollEnabled()) {
            // isOverScrollEnabled defaults to true, so overscroll is suppressed unless a subclass
            // returns false. Returning false leaves the RecyclerView's own default.
            this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        this.recyclerView.setVerticalScrollBarEnabled(isScrollBarEnabled());

        //条目及子控件的点击与长按监听器
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goes through onItemClicked, which validates the position before calling the
                // subclass hook.
                onItemClicked(position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long clicks skip that validation, and the hook's boolean is returned to the
                // adapter as the long-click result.
                return BaseRecyclerFragment.this.onItemLongClick2(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChildClicked(view, position);
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return onItemChildLongClick2(view, position);
            }
        });
        // onAdapterAttached 为空方法，提供给子类Override。
        onAdapterAttached(recyclerView, adapter);
    }

    //初始化(下拉刷新与上拉加载)
    protected void initRefreshLayout() {
        // Pull-down reloads page one through refreshData, and pull-up asks for the next page
        // through loadMoreData.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ResourceUtils.getColor(R.color.btn_default_color));

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new BottomLoadView(getContext()));
        refreshLayout.setBottomHeight(50);

        // Both hooks default to false, so pull-to-refresh and load-more stay off unless a subclass
        // enables them.
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        setLoadMoreEnabled(hasLoadMore());
    }

    // Switches manual and automatic load-more together, so that once it is off, scrolling to the
    // bottom cannot trigger loadNextPage either.
    private void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
        refreshLayout.setAutoLoadMore(enabled);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The loading page stays until the presenter answers. When a network is required but
        // absent, no request is made and showNetworkErrorPage shows the network-error page at once.
        showProgress();//显示“正在加载”

        // isNetworkRequired defaults to false, so by default the first request is made even when
        // offline.
        if (isNetworkRequired() && !NetworkUtils.isConnected()) {
            showNetworkErrorPage();//显示网络错误页面
        } else {
            ((PagedListContract.Presenter) presenter).loadFirstPage();
        }
    }

    // The first call inflates the top_container stub, and later calls add to the same FrameLayout,
    // where views stack. Throws NullPointerException if the layout has no such stub. The keyboard
    // is hidden before the view is added.
    protected void addTopView(View view) {
        if (topContainer == null) {
            ViewStub stub = findView(R.id.top_container);
            if (stub == null) {
                throw new NullPointerException("在布局文件中找不到ID为@+id/top_container的ViewStub");
            }
            topContainer = (FrameLayout) stub.inflate();
        }
        KeyboardUtils.hideKeyboard(view);
        topContainer.addView(view);
    }

    // Works like addTopView, using the bottom_container stub.
    protected void addBottomView(View view) {
        if (bottomContainer == null) {
            ViewStub stub = findView(R.id.bottom_container);
            if (stub == null) {
                throw new NullPointerException("在布局文件中找不到ID为@+id/bottom_container的ViewStub");
            }
            bottomContainer = (FrameLayout) stub.inflate();
        }
        KeyboardUtils.hideKeyboard(view);
        bottomContainer.addView(view);
    }

    // Needs a non-null adapter, so it only works after bindData has created one. setupRecyclerView
    // calls it at that point.
    protected void addHeaderView(View header) {
        adapter.addHeaderView(header);
    }
    //设置布局管理器
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Vertical linear by default. isGridLayout only picks the decoration, so a grid subclass
        // must override this method as well.
        return new LinearLayoutManager(getContext());
    }
    //通知列表数据已变化
    @Override
    public void hideRefresh() {
        // Only refreshes the adapter's rows and leaves refreshLayout alone. finishRefresh is what
        // stops the pull-down spinner.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (recyclerView != null) {
            // Stops the load-more animation and turns load-more off. It stays off until showItem
            // turns it back on after a first-page reload.
            refreshLayout.finishLoadmore();
            setLoadMoreEnabled(false);
        }
    }
    //点击“重试”时
    @Override
    protected void onNetworkRetry() {
        // Called from the status layout's network-error retry. It shows loading and requests page
        // one without checking connectivity again.
        showProgress();
        ((PagedListContract.Presenter) presenter).loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    @Override
    public void showItem(Object item) {
        // Stopping the spinner first means it ends in both branches. pageData is assigned before
        // the check, so a null answer also clears it.
        refreshLayout.finishRefreshing();
        pageData = (T) item;
        if (pageData == null || ListUtils.isEmpty(pageData.datas)) {
            // On a null or empty page, the adapter and the load-more state are left as they were.
            showEmptyPage();//空页面
        } else {
            // The list is bound before the content page is shown, so the page appears already
            // filled.
            bindData(pageData);
            showContentPage();
            // For example, with curPageNo 1, totalPageNo 3 and hasLoadMore true, load-more is on.
            // With 3 of 3 it turns off.
            setLoadMoreEnabled(hasLoadMore() && pageData.curPageNo < pageData.totalPageNo);
        }
    }

    /**
     * 加载第N页数据
     */
    @Override
    public void showList(List list) {
        // Appends the list and gates load-more on the stored pageData's counters, without
        // consulting hasLoadMore. With curPageNo 2 and totalPageNo 2, load-more turns off after
        // the append. A first page must already have set pageData.
        refreshLayout.finishLoadmore();
        setLoadMoreEnabled(pageData.curPageNo < pageData.totalPageNo);
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void finishRefresh() {
        // The null check lets this run safely before initContent has found the view.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (refreshLayout != null) {
            // Only stops the animation. Load-more stays enabled, so the user can pull again.
            refreshLayout.finishLoadmore();
        }
    }

    protected void bindData(T data) {
        if (data == null) {
            return;
        }

        // Keeps pageData pointing at whatever was last bound, since subclasses may call bindData
        // directly.
        if (!data.equals(pageData)) {
            pageData = data;
        }
        if (adapter == null) {
            try {
                //通过泛型参数A反射创建Adapter
                adapter = (BaseQuickAdapter) TypeUtils.getGenericClass(this, 1).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.setNewData(data.datas);
            recyclerView.setAdapter(adapter);
            // The order matters: the data is set, the adapter is attached, and only then are the
            // header, decorations and listeners installed. This branch runs only for the first
            // page bound.
            setupRecyclerView(recyclerView);
        } else {
            // Later binds replace the whole list rather than appending to it.
            adapter.setNewData(data.datas);
        }
    }

    // The answer comes back through showItem. Nothing happens while there is no presenter.
    public void refreshData() {
        if (presenter != null) {
            ((PagedListContract.Presenter) presenter).loadFirstPage();
        }
    }

    // The answer comes back through showList, showLoadMoreEnd or showLoadMoreError.
    public void loadMoreData() {
        if (presenter != null) {
            ((PagedListContract.Presenter) presenter).loadNextPage();
        }
    }

    @Override
    public BaseEntityPage getPage() {
        // Null until the presenter's first answer, or after an answer that was null.
        return pageData;
    }

    //点击时先判断空数据
    private void onItemClicked(int position) {
        // An out-of-range position makes get throw, and that is caught and given the same toast.
        // For example, with 3 items, position 5 shows the error toast.
        try {
            if ((pageData == null) || ListUtils.isEmpty(pageData.datas) || pageData.datas.get(position) == null) {
                ToastUtils.showToast(R.string.main_list_data_error);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.main_list_data_error);
            return;
        }
        onItemClick2(position);
    }

    //点击时先判断空数据
    private void onItemChildClicked(View view, int position) {
        try {
            if ((pageData == null) || ListUtils.isEmpty(pageData.datas) || pageData.datas.get(position) == null) {
                ToastUtils.showToast(R.string.main_list_data_error);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.main_list_data_error);
            return;
        }
        onItemChildClick2(view, position);
    }

    protected void onAdapterAttached(RecyclerView recyclerView, BaseQuickAdapter adapter) {
    }

    // The click hooks run only after the position has passed the data check.
    protected void onItemClick2(int position) {
    }

    // The long-click hooks get the raw position. Returning true consumes the event.
    protected boolean onItemLongClick2(int position) {
        return false;
    }

    protected void onItemChildClick2(View view, int position) {
    }

    protected boolean onItemChildLongClick2(View view, int position) {
        return false;
    }
    // 背景色，子类可以更换。
    @Override
    protected int getBackgroundColor() {
        return R.color.list_line_bg_color;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean hasLoadMore() {
        return false;
    }

    protected boolean isGridLayout() {
        return false;
    }

    @Override
    protected int getContentLayoutId(){
        // -1 means the status layout gets no separate content view.
        return -1;
    }

    protected boolean isOverScrollEnabled() {
        return true;
    }

    protected boolean isScrollBarEnabled() {
        return true;
    }

    protected View getHeaderView() {
        // Read once, in setupRecyclerView. Null means no header is added.
        return null;
    }
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Replaces BaseStatusFragment's layout. This one must contain status_layout,
        // refresh_layout and recycler_view, plus the optional top and bottom stubs.
        return R.layout.fragment_recycler_view;
    }
}
