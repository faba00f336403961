/*
 * Feeds the operation entries of a dynamic form config to a BaseAdapter-driven widget, showing
 * each entry's operation text in a tag layout. The listener field is package-visible with no
 * setter here, and getView attaches a click handler only if it is non-null when the view is built,
 * so it has to be assigned before views are created for taps to be reported.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DynamicFormConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicOperationAdapter extends BaseAdapter {
    private List<DynamicFormConfigEntity.SubjectList.OperationList> operations;
    private Context context;
    OnDynamicOperationClickListener listener;

    @Override
    public Object getItem(int i) {
        return getOperation(i);
    }

    public DynamicOperationAdapter(List<DynamicFormConfigEntity.SubjectList.OperationList> operations, Context context) {
        this.operations = operations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return operations == null ? 0 : operations.size();
    }

    public DynamicFormConfigEntity.SubjectList.OperationList getOperation(int position) {
        return operations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the entries' own id values, not positions.
        return operations.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call; the passed-in view is not reused.
        View v = ResourceUtils.inflate(R.layout.item_deal_customer_flow_tag);
        TextView title = (TextView) ResourceUtils.findView(v, R.id.tv_title);
        title.setText(getOperation(position).operation);

        if (listener != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this view was built for.
                    listener.onDynamicOperationClick(position);
                }
            });
        }

        return v;
    }

    /**
     * Returns a new ArrayList with the same entries in the same order; an empty source gives an
     * empty list. The entries themselves are shared with the source.
     */
    public List<DynamicFormConfigEntity.SubjectList.OperationList> copyList(List<DynamicFormConfigEntity.SubjectList.OperationList> src) {
        if (CollectionUtils.isEmpty(src)) {
            return new ArrayList<>();
        }

        List<DynamicFormConfigEntity.SubjectList.OperationList> result = new ArrayList<>();

        for (DynamicFormConfigEntity.SubjectList.OperationList tag : src) {
            result.add(tag);
        }

        return result;
    }

    public interface OnDynamicOperationClickListener {
        void onDynamicOperationClick(int pos);
    }
}
