/*
 * Callback receiving the FlowTagLayout, the clicked tag view and its position.
 */
package unnamed;

import android.view.View;

import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
