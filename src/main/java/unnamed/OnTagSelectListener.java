/*
 * Callback receiving a FlowTagLayout and its list of selected Integer values.
 */
package unnamed;

import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {
    void onTagsSelected(FlowTagLayout parent, List<Integer> selecteds);
}
