/*
 * Callback for a long click on a FlowTagLayout tag, returning a boolean.
 */
package unnamed;

import android.view.View;

import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

public interface OnTagLongClickListener {
    boolean onTagLongClick(FlowTagLayout parent, View view, int position);
}
