/*
 * Turns raw scroll positions into two header events for the customer details screen. The owner
 * hands over the header image and, optionally, the title bar and a callback; until the image is
 * set, scrolling reports nothing. On every scroll change the collapse point is worked out again
 * from the current heights and compared with the remembered collapsed flag. The callback hears
 * only when that flag flips, and separately when the content comes back to scrollY 0.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Scroll view of the customer details page: a header image at the top, with a title bar floating
 * over it. Once the content has scrolled far enough that the title bar covers the rest of the
 * header image, the header counts as collapsed; the callback is told each time that changes.
 */
public class CustomerDtlContentScrollView extends NestedScrollView {

    private View titleBar;
    private ImageView topImageView;
    private OnScrollingCallback scrollingCallback;

    /**
     * Starts expanded, so the first callback is a collapse.
     */
    private boolean collapsed = false;

    public CustomerDtlContentScrollView(Context context) {
        super(context);
    }

    public CustomerDtlContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerDtlContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleBar(View titleBar) {
        this.titleBar = titleBar;
    }

    public void setTopImageView(ImageView topImageView) {
        this.topImageView = topImageView;
    }

    public void setOnScrollingCallback(OnScrollingCallback scrollingCallback) {
        this.scrollingCallback = scrollingCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without the image there is no collapse point, so the flag keeps its value and neither
        // callback fires.
        if (topImageView == null) {
            return;
        }
        // With a 600 px image under a 150 px title bar, the header collapses at scrollY 450.
        int titleBarHeight = titleBar == null ? 0 : titleBar.getHeight();
        // Clamped at 0, so when the image is no taller than the title bar every position, the top
        // included, counts as collapsed. Heights are read live, so before layout both are 0.
        int collapseOffset = Math.max(0, topImageView.getHeight() - titleBarHeight);
        boolean nowCollapsed = t >= collapseOffset;
        if (nowCollapsed != collapsed) {
            collapsed = nowCollapsed;
            if (scrollingCallback != null) {
                scrollingCallback.onHeaderCollapsed(collapsed);
            }
        }
        // Back at the very top: the whole header image is shown again.
        if (t == 0 && oldt != 0 && scrollingCallback != null) {
            // Fires once per return to the top, because oldt must be nonzero, and after any flip
            // above has already been reported; collapsed is passed as it stands, which is true
            // when the collapse offset is 0.
            scrollingCallback.onHeaderExpanded(collapsed);
        }
    }

    public interface OnScrollingCallback {
        /**
         * The header image is fully shown again; collapsed is the current state, false here.
         */
        void onHeaderExpanded(boolean collapsed);

        /**
         * collapsed is true when the title bar now covers the header, false when it no longer does.
         */
        void onHeaderCollapsed(boolean collapsed);
    }
}
