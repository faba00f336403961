/*
 * Feeds the operation entries of a member project form to a BaseAdapter-driven widget, showing
 * each entry's valueTransfer text in a tag layout. The listener field is package-visible with no
 * setter here and is read as each view is built, so it has to be set before views are created for
 * taps to be reported.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberOperationAdapter extends BaseAdapter {
    private List<MemberProjectFormEntity.SubjectListBean.OperationListBean> operations;
    private Context context;
    OnOperationClickListener listener;

    @Override
    public Object getItem(int i) {
        return getOperation(i);
    }

    public MemberOperationAdapter(List<MemberProjectFormEntity.SubjectListBean.OperationListBean> operations, Context context) {
        this.operations = operations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return operations == null ? 0 : operations.size();
    }

    public MemberProjectFormEntity.SubjectListBean.OperationListBean getOperation(int position) {
        return operations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each entry's dynamicFieldValueTransferId rather than its position.
        return operations.get(position).dynamicFieldValueTransferId;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new view; the passed-in view is ignored.
        View v = ResourceUtils.inflate(R.layout.item_deal_customer_flow_tag);
        TextView title = (TextView) ResourceUtils.findView(v, R.id.tv_title);
        title.setText(getOperation(position).valueTransfer);

        if (listener != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this view was built for.
                    listener.onOperationClick(position);
                }
            });
        }

        return v;
    }

    /**
     * Returns a new ArrayList holding the same entries in order, or an empty list for an empty
     * source; entries are shared, not duplicated.
     */
    public List<MemberProjectFormEntity.SubjectListBean.OperationListBean> copyList(List<MemberProjectFormEntity.SubjectListBean.OperationListBean> src) {
        if (CollectionUtils.isEmpty(src)) {
            return new ArrayList<>();
        }

        List<MemberProjectFormEntity.SubjectListBean.OperationListBean> result = new ArrayList<>();

        for (MemberProjectFormEntity.SubjectListBean.OperationListBean tag : src) {
            result.add(tag);
        }

        return result;
    }

    public interface OnOperationClickListener {
        void onOperationClick(int pos);
    }
}
