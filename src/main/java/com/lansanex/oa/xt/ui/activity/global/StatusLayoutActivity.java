/*
 * Base activity for screens that switch one StatusLayout among pages instead of swapping views
 * themselves. initContentView finds status_layout and replaces each page whose getter returns a
 * layout id other than -1. initViews connects the retry listener, and the show and set methods
 * then switch pages or set page texts for the presenter. Subclasses must return a content layout
 * id or -1, and can override the other getters and onNetworkErrorRefresh.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.ui.view.StatusLayout;

import unnamed.BaseContract;

/**
 * Activity whose page is a StatusLayout that switches among loading, content, empty, error,
 * no-permission and construction pages. The screen's own layout is the content page, given by
 * getContentLayoutId; each other page can be replaced through its layout-id getter.
 */
public abstract class StatusLayoutActivity<P extends BaseContract.MvpPresenterOps> extends BaseMvpActivity<P>
        implements BaseContract.MvpViewOps {

    /**
     * Set in initContentView. Every page and text method below goes through it, so none of them
     * can be called earlier.
     */
    protected StatusLayout statusLayout;

    /**
     * super builds the page from getLayoutId (with the title bar, when there is one); the status
     * pages are set up here, so a subclass can find its content views right after this call.
     */
    @Override
    protected void initContentView() {
        super.initContentView();

        // The layout from getLayoutId must hold a StatusLayout whose id is status_layout;
        // otherwise setup fails here.
        statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null) {
            throw new NullPointerException("请确保XML布局有StatusLayout，并且StatusLayout的ID为status_layout");
        }

        // -1 keeps StatusLayout's own page.
        if (getLoadingLayoutId() != -1) {
            statusLayout.setLoadingView(LayoutInflater.from(this).inflate(getLoadingLayoutId(), null));
        }
        if (getNetworkErrorLayoutId() != -1) {
            statusLayout.setNetworkErrorView(LayoutInflater.from(this).inflate(getNetworkErrorLayoutId(), null));
        }
        if (getServiceErrorLayoutId() != -1) {
            statusLayout.setServiceErrorView(LayoutInflater.from(this).inflate(getServiceErrorLayoutId(), null));
        }
        if (getEmptyLayoutId() != -1) {
            statusLayout.setEmptyView(LayoutInflater.from(this).inflate(getEmptyLayoutId(), null));
        }
        // A subclass whose layout already holds its content, such as RecyclerViewActivity, returns
        // -1 here, and no content page is set.
        if (getContentLayoutId() != -1) {
            statusLayout.setContentView(LayoutInflater.from(this).inflate(getContentLayoutId(), null));
        }
        if (getNoPermissionLayoutId() != -1) {
            statusLayout.setNoPermissionView(LayoutInflater.from(this).inflate(getNoPermissionLayoutId(), null));
        }
        if (getConstructionLayoutId() != -1) {
            statusLayout.setConstructionView(LayoutInflater.from(this).inflate(getConstructionLayoutId(), null));
        }
        // The same -1 rule applies to the background; RecyclerViewActivity, for one, returns
        // list_line_bg_color.
        if (getBackgroundResId() != -1) {
            statusLayout.setBackgroundResource(getBackgroundResId());
        }
    }

    /**
     * Wires the retry buttons of the error and empty pages to onNetworkErrorRefresh. BaseSimpleActivity
     * then hands the saved state to initData(Bundle); the no-argument initData runs after this.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The retry tap only calls onNetworkErrorRefresh; what gets reloaded is up to the
        // subclass, and the default does nothing.
        statusLayout.setOnNetworkErrorRefreshListener(new StatusLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onNetworkErrorRefresh();
            }
        });
    }

    /**
     * Reads the intent and starts the first load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * The default does nothing; RecyclerViewActivity overrides it to show loading and request the
     * first page again.
     */
    protected void onNetworkErrorRefresh() {
    }

    @Override
    protected int getLayoutId() {
        // This is the default page layout; a subclass with its own getLayoutId must still include
        // status_layout.
        return R.layout.fragment_status_layout;
    }

    /**
     * Return -1 when the layout from getLayoutId already holds the content.
     */
    protected abstract int getContentLayoutId();

    /**
     * A drawable or colour resource for the StatusLayout background; -1 keeps the layout's own.
     */
    protected int getBackgroundResId() {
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

    /**
     * Shows whichever page pageItem names, for callers that choose the page at run time.
     */
    protected void setStatusListener(StatusLayout.PageItem pageItem) {
        statusLayout.showPage(pageItem);
    }

    /**
     * Each callback switches to one page: showContentPage shows content, showEmptyPage empty,
     * showNetworkErrorPage network error, showServiceErrorPage service error, showProgress loading,
     * hideProgress content (the presenters call it once their data is shown) and showRetry
     * construction.
     */
    @Override
    public void showContentPage() {
        statusLayout.showContent();
    }

    /**
     * A presenter that showed the loading page (showProgress) ends with showContent: the content
     * page comes back too.
     */
    @Override
    public void showContent() {
        super.showContent();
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
        statusLayout.showContent();
    }

    @Override
    public void showRetry() {
        statusLayout.showConstruction();
    }

    /**
     * These change only a page's text, not the page shown.
     */
    @Override
    public void showToast2(String msg) {
        statusLayout.setEmptyLayoutText(msg);
    }

    /**
     * Has the same effect as showToast2, for callers outside the contract.
     */
    public void setEmptyText(String msg) {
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

    /**
     * Page and dialog switches named after what they show, for the contracts whose views ask for
     * them (summary, visit sign, follow-up submit).
     */
    public void showLoadingView() {
        statusLayout.showLoading();
    }

    public void showEmptyView() {
        statusLayout.showEmpty();
    }

    public void showContentView() {
        statusLayout.showContent();
    }

    public void showNetworkErrorView() {
        statusLayout.showNetworkError();
    }

    public void showErrorView() {
        statusLayout.showServiceError();
    }

    /**
     * Delegates to the inherited showLoading with the message; no page changes.
     */
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    public void dismissLoadingDialog() {
        showEmpty();
    }
}
