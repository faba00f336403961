/*
 * Shows one of several status pages (content, loading, empty, network error, service error, no
 * permission, construction) in a single FrameLayout by hiding the previous page with GONE and
 * showing the new one. Each built-in page is a PageItem in pageItems, keyed by its status
 * constant, and holds a layout resource from the styled attributes plus a view that is inflated
 * the first time the page is shown. showPage is the one switching path: attachPage adds the view
 * as a full-size child if needed, switchPage flips visibility, and curPageItem records the result.
 * One refresh listener serves the retry buttons.
 */
package com.lansanex.oa.xt.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

public class StatusLayout extends FrameLayout {

    /**
     * 内容
     */
    private static final int STATUS_CONTENT = 0;
    /**
     * 加载中
     */
    private static final int STATUS_LOADING = 1;
    /**
     * 网络错误
     */
    private static final int STATUS_NETWORK_ERROR = 2;
    /**
     * 空数据
     */
    private static final int STATUS_EMPTY = 3;
    /**
     * 服务器错误
     */
    private static final int STATUS_SERVICE_ERROR = 4;
    /**
     * 无权限
     */
    private static final int STATUS_NO_PERMISSION = 5;
    /**
     * 建设中
     */
    private static final int STATUS_CONSTRUCTION = 6;

    /**
     * Keys 0 to 6 are the built-in statuses. attachPage registers other PageItems under the
     * current size, so the first extra page gets key 7.
     */
    private SparseArray<PageItem> pageItems;

    /**
     * Null until the first show call. A StatusLayout inflated from XML reaches showContent in
     * onFinishInflate, but one built in code does not, since onFinishInflate runs only for XML
     * inflation.
     */
    private PageItem curPageItem;

    private OnRefreshListener refreshListener;

    public StatusLayout(Context context) {
        // Both shorter constructors pass R.attr.styleStatusLayout so a theme can supply the page
        // layouts, with R.style.StatusLayout_Style as the last fallback.
        this(context, null, R.attr.styleStatusLayout);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleStatusLayout);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.StatusLayout, defStyleAttr, R.style.StatusLayout_Style);
        if (typedArray != null) {
            try {
                // Each attribute is read by its position in R.styleable.StatusLayout and falls
                // back to a bundled default layout when neither the XML nor the theme sets it.
                int loadingResId = typedArray.getResourceId(3,
                        R.layout.layout_default_loading);
                int constructionResId = typedArray.getResourceId(0,
                        R.layout.layout_default_construction);
                int contentResId = typedArray.getResourceId(1,
                        R.layout.layout_default_content);
                int emptyResId = typedArray.getResourceId(2,
                        R.layout.layout_default_empty);
                int networkErrorResId = typedArray.getResourceId(4,
                        R.layout.layout_default_network_error);
                int noPermissionResId = typedArray.getResourceId(5,
                        R.layout.layout_default_no_permission);
                int serviceErrorResId = typedArray.getResourceId(6,
                        R.layout.layout_default_service_error);
                // pageItems is created only here, inside the null check, and every show, set and
                // get method looks pages up in it.
                pageItems = new SparseArray<>();
                // Views start as null so each page is inflated by attachPage the first time it is
                // shown.
                pageItems.put(STATUS_LOADING, new PageItem(STATUS_LOADING, null, loadingResId));
                pageItems.put(STATUS_CONSTRUCTION, new PageItem(STATUS_CONSTRUCTION, null, constructionResId));
                pageItems.put(STATUS_CONTENT, new PageItem(STATUS_CONTENT, null, contentResId));
                pageItems.put(STATUS_EMPTY, new PageItem(STATUS_EMPTY, null, emptyResId));
                pageItems.put(STATUS_NETWORK_ERROR, new PageItem(STATUS_NETWORK_ERROR, null, networkErrorResId));
                pageItems.put(STATUS_NO_PERMISSION, new PageItem(STATUS_NO_PERMISSION, null, noPermissionResId));
                pageItems.put(STATUS_SERVICE_ERROR, new PageItem(STATUS_SERVICE_ERROR, null, serviceErrorResId));
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        // With exactly one XML child, that child becomes the content page's view. With no
        // children, showContent inflates the content layout instead. More than one child throws.
        final int childCount = getChildCount();
        if (childCount == 1) {
            final View contentView = getChildAt(0);
            pageItems.get(STATUS_CONTENT).view = contentView;
        } else if (childCount > 1) {
            throw new IllegalStateException("StatusLayout Cannot contain two or more children view");
        }
        showContent();
    }

    /**
     * 添加到自定义布局中
     *
     * @return 如果未曾添加则返回true; 已经添加则直接返回false
     */
    private boolean attachPage(PageItem pageItem) {
        if (pageItem == null) {
            throw new NullPointerException("pageItem can't empty");
        }
        // An index of -1 marks a PageItem built through a public constructor and not yet
        // registered. It is stored under pageItems.size(), and its view is detached from any
        // previous parent so addView below does not fail.
        if (pageItem.index == -1) {
            pageItem.index = pageItems.size();
            pageItems.put(pageItem.index, pageItem);
            removeFromParent(pageItem.view);
        }
        if (pageItem.view == null) {
            // Inflated with a null root, so the layout's own root params are not applied; the view
            // is added with MATCH_PARENT params to fill the frame.
            pageItem.view = LayoutInflater.from(getContext()).inflate(pageItem.layoutResId, null);
            if (pageItem.view == null) {
                throw new NullPointerException("invalid pageItem.pageResId");
            }
            addView(pageItem.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        }

        // Returns true only when the view was just added here; a view that already has a parent is
        // left in place and false is returned.
        if (pageItem.view.getParent() == null) {
            addView(pageItem.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 切换显示页面
     */
    public boolean showPage(PageItem pageItem) {
        // Attaching first guarantees toPageItem.view is non-null for switchPage. curPageItem is
        // updated only after switchPage has used the old value to hide the previous page. The
        // returned flag is true only when the view was newly added, which callers use to wire
        // buttons once.
        boolean isFirstTime = attachPage(pageItem);
        switchPage(curPageItem, pageItem);
        curPageItem = pageItem;
        // Runs after the switch so the loading icon's animation is cleared whenever any other page
        // becomes visible.
        stopLoadingAnimation(pageItem);
        return isFirstTime;
    }

    private void stopLoadingAnimation(PageItem pageItem) {
        PageItem loadingPage = pageItems.get(STATUS_LOADING);
        // PageItem does not override equals, so these comparisons are by reference.
        if (loadingPage != null && !loadingPage.equals(pageItem) && loadingPage.view != null) {
            final View iconView = loadingPage.view.findViewById(R.id.iv_loading_icon);
            if (iconView != null) {
                iconView.clearAnimation();
            }
        }
    }

    public void showContent() {
        showPage(pageItems.get(STATUS_CONTENT));
    }

    public void showEmpty() {
        PageItem emptyPage = pageItems.get(STATUS_EMPTY);
        // The refresh button is wired only when the page view was just added, so repeated
        // showEmpty calls do not rebind it. The click reads refreshListener when tapped, so a
        // listener set later still takes effect.
        boolean firstShow = showPage(emptyPage);
        if (firstShow && emptyPage.view != null) {
            final View refreshBtn = emptyPage.view.findViewById(R.id.status_btn_refresh);
            if (refreshBtn != null) {
                refreshBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
        }
    }

    public void showNetworkError() {
        PageItem networkErrorPage = pageItems.get(STATUS_NETWORK_ERROR);
        // Same one-time button wiring as showEmpty, on the network error page.
        boolean firstShow = showPage(networkErrorPage);
        if (firstShow && networkErrorPage.view != null) {
            final View refreshBtn = networkErrorPage.view.findViewById(R.id.status_btn_refresh);
            if (refreshBtn != null) {
                refreshBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
        }
    }

    public void showServiceError() {
        PageItem serviceErrorPage = pageItems.get(STATUS_SERVICE_ERROR);
        boolean firstShow = showPage(serviceErrorPage);
        if (firstShow && serviceErrorPage.view != null) {
            final View refreshBtn = serviceErrorPage.view.findViewById(R.id.status_btn_refresh);
            if (refreshBtn != null) {
                refreshBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
        }
    }

    public void showLoading() {
        // A fresh animation is loaded and started on every call, after showPage, because the
        // stopLoadingAnimation call inside showPage skips the loading page when it is the one
        // shown.
        showPage(pageItems.get(STATUS_LOADING));
        PageItem loadingPage = pageItems.get(STATUS_LOADING);
        if (loadingPage.view != null) {
            final View iconView = loadingPage.view.findViewById(R.id.iv_loading_icon);
            if (iconView != null) {
                final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.status_layout_loading);
                iconView.startAnimation(animation);
            }
        }
    }

    public void showNoPermission() {
        showPage(pageItems.get(STATUS_NO_PERMISSION));
    }

    public void showConstruction() {
        showPage(pageItems.get(STATUS_CONSTRUCTION));
    }

    private void switchPage(PageItem fromPageItem, PageItem toPageItem) {
        // The old page is hidden only if it differs from the new one, so showing the current page
        // again leaves it visible.
        if (fromPageItem != null && !fromPageItem.equals(toPageItem) && fromPageItem.view != null) {
            fromPageItem.view.setVisibility(GONE);
        }

        toPageItem.view.setVisibility(VISIBLE);
    }

    private void replacePageView(PageItem pageItem, View newView) {
        if (newView == null) {
            throw new NullPointerException("view can't empty");
        }
        // The old view is removed from this layout and the new one from any parent it has. The new
        // view is added when the page is next shown, or immediately if it is the current page.
        if (pageItem.view != null && pageItem.view.getParent() != null) {
            removeFromParent(pageItem.view);
        }
        removeFromParent(newView);
        pageItem.view = newView;
        if (pageItem.equals(curPageItem)) {
            showPage(pageItem);
        }
    }

    public void setLoadingView(View view) {
        PageItem loadingPage = pageItems.get(STATUS_LOADING);
        replacePageView(loadingPage, view);
    }

    public void setNetworkErrorView(View view) {
        PageItem networkErrorPage = pageItems.get(STATUS_NETWORK_ERROR);
        replacePageView(networkErrorPage, view);
    }

    public void setServiceErrorView(View view) {
        PageItem serviceErrorPage = pageItems.get(STATUS_SERVICE_ERROR);
        replacePageView(serviceErrorPage, view);
    }

    public void setEmptyView(View view) {
        PageItem emptyPage = pageItems.get(STATUS_EMPTY);
        replacePageView(emptyPage, view);
    }

    public void setContentView(View view) {
        PageItem contentPage = pageItems.get(STATUS_CONTENT);
        replacePageView(contentPage, view);
    }

    public void setNoPermissionView(View view) {
        PageItem noPermissionPage = pageItems.get(STATUS_NO_PERMISSION);
        replacePageView(noPermissionPage, view);
    }

    public void setConstructionView(View view) {
        PageItem constructionPage = pageItems.get(STATUS_CONSTRUCTION);
        replacePageView(constructionPage, view);
    }

    public void setEmptyLayoutText(String content) {
        final View emptyView = pageItems.get(STATUS_EMPTY).view;
        // The text reaches only a view that already exists, that is, after the page has been shown
        // or set. Nothing is stored, so a call made before that has no effect.
        if (emptyView != null) {
            final TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_empty_msg);
            if (tvMessage != null) {
                tvMessage.setText(content);
            }
        }
    }

    public void setNetworkErrorLayoutText(String content) {
        final View emptyView = pageItems.get(STATUS_NETWORK_ERROR).view;
        if (emptyView != null) {
            final TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_network_error_msg);
            if (tvMessage != null) {
                tvMessage.setText(content);
            }
        }
    }

    public void setServiceErrorLayoutText(String content) {
        final View emptyView = pageItems.get(STATUS_SERVICE_ERROR).view;
        if (emptyView != null) {
            final TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_service_error_msg);
            if (tvMessage != null) {
                tvMessage.setText(content);
            }
        }
    }

    public void setNoPermissionLayoutText(String content) {
        final View emptyView = pageItems.get(STATUS_NO_PERMISSION).view;
        if (emptyView != null) {
            final TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_no_permission_msg);
            if (tvMessage != null) {
                tvMessage.setText(content);
            }
        }
    }

    public void setConstructionLayoutText(String content) {
        final View emptyView = pageItems.get(STATUS_CONSTRUCTION).view;
        if (emptyView != null) {
            final TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_construction_msg);
            if (tvMessage != null) {
                tvMessage.setText(content);
            }
        }
    }

    public View getLoadingView() {
        // Each of these getters returns null for a page that has been neither shown nor set.
        return pageItems.get(STATUS_LOADING).view;
    }

    public View getNetworkErrorView() {
        return pageItems.get(STATUS_NETWORK_ERROR).view;
    }

    public View getServiceErrorView() {
        return pageItems.get(STATUS_SERVICE_ERROR).view;
    }

    public View getEmptyView() {
        return pageItems.get(STATUS_EMPTY).view;
    }

    public View getContentView() {
        return pageItems.get(STATUS_CONTENT).view;
    }

    public View getNoPermissionView() {
        return pageItems.get(STATUS_NO_PERMISSION).view;
    }

    public View getConstructionView() {
        return pageItems.get(STATUS_CONSTRUCTION).view;
    }

    public PageItem getCurShowPage() {
        return curPageItem;
    }

    /**
     * 从 parent view 移除 view
     *
     * @param view 需要被移除的 view
     * @return true, 表示 view 被移除；false, 表示 view 没有被移除
     */
    private boolean removeFromParent(View view) {
        // Returns false for a null view or a parent that is not a ViewGroup, and in that case the
        // view stays attached.
        if (view == null) {
            return false;
        }
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup parentViewGroup = (ViewGroup) parent;
            parentViewGroup.removeView(view);
            return true;
        }
        return false;
    }

    /**
     * This one listener is shared by the refresh buttons of the empty, network error and service
     * error pages.
     */
    public void setOnNetworkErrorRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * index -1 means the page is not yet registered in pageItems; built-in pages use the private
     * constructor and get their status constant directly.
     */
    public static class PageItem {

        private int index = -1;

        private View view;

        private int layoutResId;

        /**
         * A page inflated from layoutResId the first time it is shown.
         */
        public PageItem(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        private PageItem(int index, View view, int layoutResId) {
            this.view = view;
            this.layoutResId = layoutResId;
            this.index = index;
        }

        /**
         * A page with a ready view; layoutResId stays 0 and is not used, because attachPage
         * inflates only when view is null.
         */
        public PageItem(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

}
