/*
 * Shows plain string tags in a tag layout through a BaseAdapter, widening the tag box for longer
 * strings, and maps chosen positions back to strings via toTags. No click handling is attached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.lansanex.oa.xt.R;

import java.util.ArrayList;
import java.util.List;

public class StringTagAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    @Override
    public Object getItem(int i) {
        return getTag(i);
    }

    public StringTagAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getTag(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = ResourceUtils.inflate(R.layout.item_deal_customer_flow_tag);
        TextView title = (TextView) ResourceUtils.findView(v, R.id.tv_title);
        // Tags longer than 4 characters get a 30dp by 140dp box, converted to pixels with
        // DensityUtil; "abcde" (5 chars) is enlarged while "abcd" keeps the layout's size. The
        // params object is changed in place.
        if (getTag(i).length()>4){
            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(context,30);
            layoutParams.width = DensityUtil.dip2px(context,140);
        }
        title.setText(getTag(i));

        return v;
    }

    /**
     * Maps positions to strings in order, duplicates kept; an empty positions list gives an empty
     * list and an out-of-range position throws.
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

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }


}
