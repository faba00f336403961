/*
 * A RelativeLayout that makes itself square with sides equal to the width the parent allows, then
 * lays out its children inside that square.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoBlockView extends RelativeLayout {
    public VideoBlockView(Context context) {
        this(context, null);
    }

    public VideoBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBlockView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass takes the width from the parent's spec; for example, EXACTLY 300 gives
        // 300. The default of 0 applies only when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // square: the measured width is used for both dimensions
        int childWidthSize = getMeasuredWidth();
        // Both dimensions are forced to EXACTLY this width, so the parent's height spec is
        // ignored. A width of 300 makes the children measure against 300x300.
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY));

    }
}
