/*
 * Builds all of its content in the constructor and never changes it afterwards. The row is
 * horizontal and centred, and holds a 20 dp square spinner followed, 8 dp to its right, by the
 * loading string drawn in the default button colour.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.ResourceUtils;

/**
 * Footer of a pull-up-to-load list: a small spinner and the loading text, shown by the refresh
 * layout while the next page loads.
 */
public class BottomLoadView extends LinearLayout {

    public BottomLoadView(Context context) {
        // Chains to the two-argument constructor, so a view built in code gets the same children
        // as one inflated from XML.
        this(context, null);
    }

    public BottomLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(context);
        int size = DensityUtil2.dp2px(20);
        addView(progressBar, new LayoutParams(size, size));

        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.main_loading);
        loadingText.setTextColor(ResourceUtils.getColor(R.color.btn_default_color));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtil2.dp2px(8);
        addView(loadingText, textParams);
    }
}
