/*
 * Adds spacing around RecyclerView items by filling outRect in getItemOffsets, using one of three
 * schemes chosen by the layoutType given at construction. Linear layouts get spacing around every
 * item but only the first item gets a top. Grid and staggered layouts split one spacing value
 * across each row's columns, with or without outer edges. Grids built with separate horizontal and
 * vertical spacing use a third scheme that reads orientation and the last row. spanCount is not
 * set by any constructor; it is read from the layout manager on every offsets call.
 */
package com.lansanex.oa.xt.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * recyclerView 间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


    public static final int LAYOUT_LINEAR = 0;
    public static final int LAYOUT_GRID = 1;
    public static final int LAYOUT_STAGGERED = 2;

    /**
     * Marks int parameters that expect one of the LAYOUT_ constants; SOURCE retention means it is
     * dropped at compile time and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManager {
        int value() default LAYOUT_LINEAR;
    }

    /**
     * item 间距
     */
    private int spacing;

    /**
     * item 横向间距
     */
    private int horizontalSpacing;

    /**
     * item 纵向间距
     */
    private int verticalSpacing;

    /**
     * header 个数
     */
    private int headerCount;

    /**
     * 是否包括边缘 GridLayoutManager
     */
    private boolean includeEdge;

    /**
     * 布局类型
     */
    private int layoutType;

    /**
     * 网格布局的列数 span
     */
    private int spanCount;

    /**
     * Fills only the horizontal and vertical spacing, which getItemOffsets applies to a grid.
     * spacing stays 0 and includeEdge stays false, so linear offsets come out as zero.
     */
    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int headerCount, @LayoutManager int layoutType) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.headerCount = headerCount;
        this.layoutType = layoutType;
    }

    public SpaceItemDecoration(int spacing, boolean includeEdge, @LayoutManager int layoutType) {
        this(spacing, 0, includeEdge, layoutType);
    }

    public SpaceItemDecoration(int spacing, int headerCount, boolean includeEdge, @LayoutManager int layoutType) {
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.layoutType = layoutType;
    }

    public SpaceItemDecoration(int spacing, int headerCount, @LayoutManager int layoutType) {
        this(spacing, headerCount, true, layoutType);
    }

    public SpaceItemDecoration(int spacing, @LayoutManager int layoutType) {
        this(spacing, 0, true, layoutType);
    }

    /**
     * The cast truncates toward zero, e.g. 7.9f becomes 7.
     */
    public SpaceItemDecoration(float spacing, @LayoutManager int layoutType) {
        this((int) spacing, 0, true, layoutType);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (layoutType) {
            case LAYOUT_LINEAR:
                getLinearItemOffsets(outRect, view, parent, state);
                break;
            case LAYOUT_GRID:
                // The cast throws ClassCastException unless the RecyclerView uses a
                // GridLayoutManager; for LAYOUT_STAGGERED it must be a StaggeredGridLayoutManager.
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                if (horizontalSpacing != 0 || verticalSpacing != 0) {
                    // Only the constructor with separate horizontal and vertical spacing sets these.
                    getGridOrientationOffsets(outRect, view, parent, state);
                } else {
                    getGridItemOffsets(outRect, view, parent, state);
                }
                break;
            case LAYOUT_STAGGERED:
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                getGridItemOffsets(outRect, view, parent, state);
                break;
            default:
                break;
        }
    }

    /**
     * Only the child at layout position 0 gets a top inset, so neighbouring items are separated by
     * one bottom inset. With spacing 10, item 0 gets top 10 and bottom 10, and item 1 gets top 0,
     * leaving a gap of 10.
     */
    private void getLinearItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    private void getGridItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int tempPosition = parent.getChildAdapterPosition(view) - headerCount;
        // Skipped only for adapter position 0 when headers exist; with headerCount 0 every item is
        // processed.
        if (headerCount == 0 || tempPosition != -headerCount) {
            int pos = (tempPosition) % spanCount;
            if (includeEdge) {
                // Each column's left and right shares add up to spacing across a boundary. With
                // spacing 12 and spanCount 3, the columns get left/right 12/4, 8/8 and 4/12, so
                // every gap and both outer edges are 12.
                outRect.left = spacing - pos * spacing / spanCount;
                outRect.right = (pos + 1) * spacing / spanCount;
                // Only the first row gets a top inset; lower rows are spaced by the bottom of the
                // row above.
                if (tempPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Outer edges stay 0 here. For spacing 12 and 3 columns the pairs are 0/8, 4/4 and
                // 8/0, which still leaves 12 between columns, and top insets start from the second
                // row.
                outRect.left = pos * spacing / spanCount;
                outRect.right = spacing - (pos + 1) * spacing / spanCount;
                if (tempPosition >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    private void getGridOrientationOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Unlike getGridItemOffsets, this works on raw adapter positions. remain is the number of
        // items in an incomplete last row.
        int totalCount = layoutManager.getItemCount();
        int remain = totalCount % layoutManager.getSpanCount();
        int curPos = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Detects the last row. With 9 items and 3 columns, remain is 0 and positions 6 to 8
            // qualify; with 10 items, remain is 1 and only position 9 does.
            if (remain == 0 && curPos > totalCount - layoutManager.getSpanCount() - 1) {
                outRect.bottom = verticalSpacing;
            } else if (remain != 0 && curPos > totalCount - remain - 1) {
                outRect.bottom = verticalSpacing;
            }
            int itemPositionInGroup = (curPos + 1 - headerCount) % layoutManager.getSpanCount();
            outRect.top = verticalSpacing;
            // Each side takes half the horizontal spacing so two neighbours add up to it; integer
            // division makes 15 give 7 per side.
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        } else {
            if (remain == 0 && curPos > totalCount - layoutManager.getSpanCount() - 1) {
                outRect.right = horizontalSpacing;
            } else if (remain != 0 && curPos > totalCount - remain - 1) {
                outRect.right = horizontalSpacing;
            }
            // In horizontal orientation a column fills top to bottom, so every spanCount-th item
            // (2, 5, 8 for 3 spans) ends a column and gets the bottom inset.
            if ((curPos + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

}
