/*
 * BaseAdapter over a list of tag strings, drawn as tag chips whose look depends on whether they
 * can be selected. Index lookups go through getTagAt, which returns an empty string instead of
 * failing. getTagsAt uses this to turn selected positions back into tag text. setTags swaps the
 * list and notifies observers so that the attached view redraws.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter extends BaseAdapter {

    private List<String> tags;
    /**
     * Chooses the chip background, and for non-selectable chips a fixed text color. It defaults to
     * true in the one-argument constructor.
     */
    private boolean selectable;

    public FlowTagAdapter(List<String> tags) {
        this(tags,true);
    }

    public FlowTagAdapter(List<String> tags, boolean selectable) {
        this.tags = tags;
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagAt(position);
    }

    public String getTagAt(int index) {
        // Any exception, such as a null list or an index out of range, is printed and turned into
        // an empty string.
        try {
            return tags.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View root = ResourceUtils.inflate(R.layout.item_flow_tag);
        TextView tvTitle = (TextView) ResourceUtils.findView(root, R.id.tv_title);
        // The padding is saved before the background is set and restored afterwards, because
        // setting a background drawable can replace the view's padding with the drawable's own
        // padding.
        int pb = tvTitle.getPaddingBottom();
        int pt = tvTitle.getPaddingTop();
        int pr = tvTitle.getPaddingRight();
        int pl = tvTitle.getPaddingLeft();
        tvTitle.setBackgroundResource(selectable ? R.drawable.btn_flow_tag_selector : R.drawable.btn_flow_tag_default_shape);
        if (!selectable) {
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.btn_default_color));
        }
        tvTitle.setPadding(pl,pt,pr,pb);
        tvTitle.setText(getTagAt(position));
        return root;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public List<String> getTags() {
        // When the list is null, a new empty list is returned and not stored, so changes to it
        // have no effect on the adapter.
        return tags == null ? new ArrayList<>() : tags;
    }

    /**
     * Indexes that are out of range come back as empty strings and are dropped. For example, with
     * tags ["a","b"] and indexes [0,5], the result is ["a"].
     */
    public List<String> getTagsAt(List<Integer> selectIndexs) {
        if (CollectionUtils.isEmpty(selectIndexs)) {
            return new ArrayList<>();
        }
        List<String> keywords = new ArrayList<>();
        for (Integer item : selectIndexs) {
            String key = getTagAt(item.intValue());
            if (!TextUtils.isEmpty(key)) {
                keywords.add(key);
            }
        }
        return keywords;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
