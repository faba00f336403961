/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the refresh header, a
 * spinning progress indicator in the first of the colours given; only the members the app calls.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends FrameLayout {

    private final ProgressBar progressBar;
    private int[] colors = new int[0];

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        if (colors.length > 0) {
            // Only the first colour is used; the library's spinner cycles through all the colours
            // given.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }
}
