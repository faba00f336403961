/*
 * Gives a fragment a StatusLayout screen that switches among loading, content, empty,
 * network-error, service-error, no-permission and construction pages. initContent finds
 * status_layout and installs a custom view for each page whose layout hook returns something other
 * than -1, then applies the background. initData wires the network-error retry to onNetworkRetry.
 * After that, the page-switch methods and the message-text methods are the only way subclasses and
 * presenters change the screen. Every one of them dereferences statusLayout, so none may run
 * before initContent.
 */
package unnamed;

import android.view.LayoutInflater;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.StatusLayout;

public abstract class BaseStatusFragment<P extends BaseContract.MvpPresenterOps>  extends BaseMvpFragment<P> implements BaseContract.MvpViewOps{

    /**
     * Null until initContent finds it. Every page method relies on it.
     */
    protected StatusLayout statusLayout;

    //初始化FindView，设置加载中布局等操作
    @Override
    protected void initContent() {
        super.initContent();

        statusLayout = findView(R.id.status_layout);
        if (statusLayout == null) {
            // Fails fast when the layout lacks a StatusLayout with id status_layout.
            throw new NullPointerException("请确保XML布局有StatusLayout，并且StatusLayout的ID为status_layout");
        }

        // -1 is the "not overridden" value, and with it the matching setter is never called. Each
        // view is inflated with a null parent, so the layout_ attributes on its root are not
        // applied.
        if (getLoadingLayoutId() != -1) {
            statusLayout.setLoadingView(LayoutInflater.from(getContext())
                    .inflate(getLoadingLayoutId(), null));
        }

        if (getNetworkErrorLayoutId() != -1) {
            statusLayout.setNetworkErrorView(LayoutInflater.from(getContext())
                    .inflate(getNetworkErrorLayoutId(), null));
        }

        if (getServiceErrorLayoutId() != -1) {
            statusLayout.setServiceErrorView(LayoutInflater.from(getContext())
                    .inflate(getServiceErrorLayoutId(), null));
        }

        if (getEmptyLayoutId() != -1) {
            statusLayout.setEmptyView(LayoutInflater.from(getContext())
                    .inflate(getEmptyLayoutId(), null));
        }

        if (getContentLayoutId() != -1) {
            statusLayout.setContentView(LayoutInflater.from(getContext())
                    .inflate(getContentLayoutId(), null));
        }

        if (getNoPermissionLayoutId() != -1) {
            statusLayout.setNoPermissionView(LayoutInflater.from(getContext())
                    .inflate(getNoPermissionLayoutId(), null));
        }

        if (getConstructionLayoutId() != -1) {
            statusLayout.setConstructionView(LayoutInflater.from(getContext())
                    .inflate(getConstructionLayoutId(), null));
        }

        // The value is used as a resource id for setBackgroundResource. BaseRecyclerFragment
        // supplies a color resource here.
        if (getBackgroundColor() != -1) {
            statusLayout.setBackgroundResource(getBackgroundColor());
        }
    }

    //设置网络错误重试监听器
    @Override
    protected void initData() {
        super.initData();

        // Tapping retry on the network-error page calls onNetworkRetry. That is a no-op here, and
        // BaseRecyclerFragment overrides it to reload page one.
        statusLayout.setOnNetworkErrorRefreshListener(new StatusLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onNetworkRetry();
            }
        });
    }

    protected void setStatusListener(StatusLayout.PageItem pageItem) {
        // Shows the given page directly, whatever the method's name suggests.
        statusLayout.showPage(pageItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_layout;
    }

    /**
     * Returning -1 leaves the content page unset, as both subclasses in this code do.
     */
    protected abstract int getContentLayoutId();

    protected int getBackgroundColor() {
        return -1;
    }

    protected int getLoadingLayoutId() {
        return -1;
    }

    protected int getNetworkErrorLayoutId() {
        return -1;
    }

    protected int getServiceErrorLayoutId() {
        return -1;
    }

    protected int getEmptyLayoutId() {
        return -1;
    }

    protected int getNoPermissionLayoutId() {
        return -1;
    }

    protected int getConstructionLayoutId() {
        return -1;
    }

    protected void onNetworkRetry() {

    }

    /**
     * Each callback below switches to one page. showContentPage shows content, showEmptyPage shows
     * empty, showNetworkErrorPage shows network error, showServiceErrorPage shows service error,
     * showProgress shows loading, hideProgress shows no-permission, and showRetry shows
     * construction.
     */
    @Override
    public void showContentPage() {
        statusLayout.showContent();
    }

    @Override
    public void showEmptyPage() {
        statusLayout.showEmpty();
    }

    @Override
    public void showNetworkErrorPage() {
        statusLayout.showNetworkError();
    }

    @Override
    public void showServiceErrorPage() {
        statusLayout.showServiceError();
    }

    @Override
    public void showProgress() {
        statusLayout.showLoading();
    }

    @Override
    public void hideProgress() {
        statusLayout.showNoPermission();
    }

    @Override
    public void showRetry() {
        statusLayout.showConstruction();
    }

    /**
     * The five message methods set text without switching pages. showToast2 sets the empty text,
     * showWarning the network-error text, showError2 the service-error text, showInfo the
     * no-permission text and showSuccess the construction text.
     */
    @Override
    public void showToast2(String msg) {
        statusLayout.setEmptyLayoutText(msg);
    }

    @Override
    public void showWarning(String msg) {
        statusLayout.setNetworkErrorLayoutText(msg);
    }

    @Override
    public void showError2(String msg) {
        statusLayout.setServiceErrorLayoutText(msg);
    }

    @Override
    public void showInfo(String msg) {
        statusLayout.setNoPermissionLayoutText(msg);
    }

    @Override
    public void showSuccess(String msg) {
        statusLayout.setConstructionLayoutText(msg);
    }

}
