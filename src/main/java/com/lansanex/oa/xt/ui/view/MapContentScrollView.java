/*
 * Implements a bottom panel that slides by scrolling its own content and takes nested vertical
 * scrolls from the child RecyclerView with id recycler_view. After the first layout it sets
 * maxOffset to its height minus 124 dp and collapses, leaving 124 dp of content showing.
 * currentOffset then tracks how far the panel is open, from 0 (collapsed) to maxOffset (fully
 * open), and scrollY stays equal to currentOffset - maxOffset. onNestedPreScroll, expandHalf and
 * collapse move scrollY and currentOffset together and report state changes through
 * OnScrollingCallback.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.util.DensityUtil;
import com.lansanex.oa.xt.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * MapContentScrollView
 * 已完成：
 * 1、嵌套滑动的支持
 * 2、三个视图状态的支持
 */
public class MapContentScrollView extends LinearLayout implements NestedScrollingChild2, NestedScrollingParent2 {

    /**
     * Open distance in px. It stays 0 until the runnable posted in onFinishInflate has run, so
     * expandHalf called before then moves nothing.
     */
    private int maxOffset = 0;
    private int currentOffset = 0;
    private RecyclerView recyclerView;

    private NestedScrollingChildHelper childHelper;
    private NestedScrollingParentHelper parentHelper;

    private OnScrollingCallback scrollingCallback;

    private void initHelpers() {
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        childHelper.setNestedScrollingEnabled(true);
    }

    public void setOnScrollingCallback(OnScrollingCallback scrollingCallback) {
        this.scrollingCallback = scrollingCallback;
    }

    public MapContentScrollView(Context context) {
        super(context);
        initHelpers();
    }

    public MapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public MapContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onNestedPreScroll queries this list on downward drags, so the layout must contain a view
        // with this id.
        recyclerView = findViewById(R.id.recycler_view);
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so getHeight() returns the laid-out height rather than 0; for example, a
                // height of 1000 px at density 2 gives 1000 - 248 = 752.
                maxOffset = getHeight() - DensityUtil.dip2px(getContext(), 124);
                // Set to the maximum first so that collapse scrolls by -maxOffset, pushing the
                // content down until only its top 124 dp show.
                currentOffset = maxOffset;
                collapse();
            }
        });
    }

    public void expandHalf() {
        if (scrollingCallback != null) scrollingCallback.onHalfExpanded();
        // Moves to the midpoint from wherever the panel is; collapsed with maxOffset 752, dy = 376
        // - 0 = 376. The callback fires before the move.
        int dy = (maxOffset / 2) - currentOffset;
        currentOffset = maxOffset / 2;
        scrollBy(0, dy);
    }

    public void collapse() {
        if (scrollingCallback != null) scrollingCallback.onCollapsed();
        // Scrolls back by the whole open distance, so scrollY returns to -maxOffset whatever the
        // current state.
        int dy = -currentOffset;
        currentOffset = 0;
        scrollBy(0, dy);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        //dy为负数时 是手指向下滑动 否则向上滑动
        if (dy < 0) {
            // A downward drag moves the panel only once the list is at its top and cannot scroll
            // up any further. Otherwise nothing is consumed and the list scrolls itself.
            if (!recyclerView.canScrollVertically(dy)) {
                // Clamps at the collapsed end: with currentOffset 30 and dy -50, only -30 is
                // consumed.
                if (currentOffset + dy < 0) {
                    dy = -currentOffset;
                    currentOffset = 0;//折叠
                    if (scrollingCallback != null) scrollingCallback.onCollapsed();
                } else {
                    currentOffset = currentOffset + dy;
                    if (scrollingCallback != null) scrollingCallback.onScrolled();
                }
                // Reporting the consumed amount makes the child scroll only by whatever is left
                // over.
                consumed[1] = dy;
                scrollBy(0, dy);
            }
        } else {
            // Upward drags are taken by the panel first until it is fully open, so the list only
            // starts scrolling once the panel is expanded.
            if (currentOffset + dy < maxOffset) {
                currentOffset = currentOffset + dy;
                if (scrollingCallback != null) scrollingCallback.onScrolled();
            } else {
                // Clamps at maxOffset: with currentOffset 700, maxOffset 752 and dy 80, 52 px are
                // consumed and 28 px are left for the list. When the panel is already open, dy
                // becomes 0 and onExpanded is reported again.
                dy = maxOffset - currentOffset;
                currentOffset = maxOffset;
                if (scrollingCallback != null) scrollingCallback.onExpanded();
            }
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll from a descendant that has a vertical component.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return super.getNestedScrollAxes();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return super.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return false;
    }

    @Override
    public void stopNestedScroll(int type) {

    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    /**
     * Receives panel state changes. onExpanded and onCollapsed fire when a drag reaches an end,
     * onHalfExpanded comes from expandHalf, and onScrolled fires for drag steps in between.
     */
    public interface OnScrollingCallback {

        void onExpanded();

        void onCollapsed();

        void onHalfExpanded();

        void onScrolled();
    }

}
