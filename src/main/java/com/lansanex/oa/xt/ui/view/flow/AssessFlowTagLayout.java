/*
 * Adds nothing to FlowTagLayout beyond three constructors, each passed through unchanged.
 * Wrapping, adapter reloads and tap selection are all inherited, and under the default checked
 * mode of none the layout attaches no click listener to any tag.
 */
package com.lansanex.oa.xt.ui.view.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flow layout for assessment answers. The adapter's tag views handle their own taps and draw
 * their own selected state, so this layout only lays them out and rebuilds them when the adapter's
 * data changes; it never selects a tag itself.
 */
public class AssessFlowTagLayout extends FlowTagLayout {

    public AssessFlowTagLayout(Context context) {
        super(context);
    }

    public AssessFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssessFlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
