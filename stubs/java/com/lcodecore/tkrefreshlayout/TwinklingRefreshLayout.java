/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a FrameLayout around the
 * list. startRefresh() (or pulling the list down past the header height while it is at its top)
 * shows the header and calls onRefresh; startLoadMore() (or pulling up at the end) shows the
 * bottom view and calls onLoadMore; finishRefreshing()/finishLoadmore() hide them again. Setters
 * are kept; only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final float PULL_DISTANCE_DP = 60;

    private RefreshListenerAdapter listener;
    private View headerView;
    private View bottomView;
    private float bottomHeight = PULL_DISTANCE_DP;
    /**
     * This flag is stored but never read, so the list never bounces past its ends here, unlike the
     * library, where over-scroll is on by default.
     */
    private boolean enableOverScroll = true;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    /**
     * Stored but never read, so nothing loads by itself when the list reaches its end, unlike the
     * library, which calls onLoadMore on its own when this is on.
     */
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeView(this.headerView);
        }
        this.headerView = headerView;
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(PULL_DISTANCE_DP),
                Gravity.TOP));
    }

    public void setBottomView(View bottomView) {
        if (this.bottomView != null) {
            removeView(this.bottomView);
        }
        this.bottomView = bottomView;
        bottomView.setVisibility(loadingMore ? VISIBLE : GONE);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(bottomHeight),
                Gravity.BOTTOM));
    }

    /**
     * Height of the bottom view in dp.
     */
    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
        if (bottomView != null) {
            bottomView.getLayoutParams().height = dp(bottomHeight);
            bottomView.requestLayout();
        }
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
            headerView.bringToFront();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
            bottomView.bringToFront();
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                View content = contentView();
                if (dy > touchSlop && enableRefresh && !refreshing
                        && (content == null || !content.canScrollVertically(-1))) {
                    pulling = true;
                } else if (dy < -touchSlop && enableLoadmore && !loadingMore
                        && (content == null || !content.canScrollVertically(1))) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    /**
     * During a pull the list stays where it is and no header follows the finger; only the release
     * distance counts. The library moves the content with the finger and animates the header back
     * when the refresh finishes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            float dy = event.getY() - downY;
            if (dy >= dp(PULL_DISTANCE_DP) && enableRefresh) {
                startRefresh();
            } else if (-dy >= dp(bottomHeight) && enableLoadmore) {
                startLoadMore();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }

    /**
     * The first child that is neither the header nor the bottom view.
     */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
