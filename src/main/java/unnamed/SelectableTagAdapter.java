/*
 * Shows string tags in a tag layout through a BaseAdapter, marking as selected those whose
 * position appears in recomInfo.selectList. Only the four-argument constructor sets recomInfo and
 * the listener; with the two-argument one every tag is unselected and taps are not reported.
 * setTags replaces the list and asks the widget to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectableTagAdapter extends BaseAdapter {
    private List<String> tags;
    private Context context;
    private RecomInfoEntity recomInfo;

    @Override
    public Object getItem(int i) {
        return getTag(i);
    }

    public SelectableTagAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    /**
     * Package-visible and read while each view is built, so it must be set before views are
     * created.
     */
    OnTagClickListener listener;

    public SelectableTagAdapter(List<String> tags, Context context, RecomInfoEntity recomInfo, OnTagClickListener l) {
        this.tags = tags;
        this.context = context;
        this.recomInfo = recomInfo;
        this.listener = l;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    public String getTag(int position) {
        return tags.get(position);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = ResourceUtils.inflate(R.layout.item_deal_customer_flow_tag);
        TextView title = (TextView) ResourceUtils.findView(v, R.id.tv_title);
        title.setText(getTag(position));
        // selectList holds positions, and the int position is boxed for contains, so only Integer
        // entries match; a null recomInfo leaves every tag unselected.
        if (recomInfo != null && recomInfo.selectList.contains(position)) {
            title.setSelected(true);
        } else {
            title.setSelected(false);
        }

        if (listener != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position of the tapped tag; updating selectList is left to the
                    // listener.
                    listener.onTagClick(position);
                }
            });
        }
        return v;
    }

    /**
     * Maps positions to tag strings in the given order, keeping duplicates; an empty list gives an
     * empty result and an out-of-range position throws.
     */
    public List<String> toTags(List<Integer> positions) {
        if (CollectionUtils.isEmpty(positions)) {
            return new ArrayList<>();
        }

        List<String> result = new ArrayList<>();

        for (int p : positions) {
            result.add(getTag(p));
        }

        return result;
    }

    public void setTags(List<String> tags){
        this.tags = tags;
        // notifyDataSetChanged makes the widget rebuild its views from the new list.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnTagClickListener {
        void onTagClick(int pos);
    }
}
