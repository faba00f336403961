/*
 * Shows customer filter tags by tagName in a tag layout through a BaseAdapter, and maps positions
 * chosen by the caller back to tag objects via toFilterTags. No click handling is attached to the
 * views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;

import java.util.ArrayList;
import java.util.List;

public class FilterTagAdapter extends BaseAdapter {
    private List<IMCustomerFilterTag> filterTags;

    @Override
    public Object getItem(int i) {
        return getFilterTag(i);
    }

    public FilterTagAdapter(List<IMCustomerFilterTag> filterTags) {
        this.filterTags = filterTags;
    }

    @Override
    public int getCount() {
        return filterTags == null ? 0 : filterTags.size();
    }

    public IMCustomerFilterTag getFilterTag(int position) {
        return filterTags.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = ResourceUtils.inflate(R.layout.item_im_filter_condition_flow_tag);
        TextView title = (TextView) ResourceUtils.findView(v, R.id.tv_title);

        title.setText(getFilterTag(position).tagName);

        return v;
    }

    /**
     * Maps positions to tags in the given order, keeping duplicates: [2, 0] yields the tag at 2
     * then the tag at 0. An empty positions list yields an empty list; an out-of-range position
     * throws from List.get.
     */
    public List<IMCustomerFilterTag> toFilterTags(List<Integer> positions) {
        if (CollectionUtils.isEmpty(positions)) {
            return new ArrayList<>();
        }

        List<IMCustomerFilterTag> result = new ArrayList<>();

        for (int p : positions) {
            result.add(getFilterTag(p));
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }
}
