/*
 * Headers and inner items share one position range: positions below getHeaderCount() are headers,
 * and the rest go to the inner adapter. Each header gets its own view type, so it keeps its own
 * layout. addHeader must be called before the rows are shown, because the adapter sends no change
 * notice itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts header rows above its items. Each header is a layout plus a data
 * object; bindHeader fills it. Item positions of the inner adapter are shifted by getHeaderCount().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the header rows start here, far above the inner adapter's own types.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    private final RecyclerView.Adapter innerAdapter;
    // headerLayouts and headerDatas are parallel lists where index i belongs to header i, so they
    // must always grow together, as addHeader does.
    private final List<Integer> headerLayouts = new ArrayList<>();
    private final List<Object> headerDatas = new ArrayList<>();

    public HeaderAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    /**
     * Adds a header row below the ones already added.
     */
    public HeaderAdapter addHeader(int layoutId, Object data) {
        // Nothing notifies the RecyclerView here, so headers added after the adapter is attached
        // need a notify call from the caller.
        headerLayouts.add(layoutId);
        headerDatas.add(data);
        return this;
    }

    public int getHeaderCount() {
        return headerLayouts.size();
    }

    protected abstract void bindHeader(HeaderViewHolder holder, int headerPos, int layoutId, Object o);

    private boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // e.g. header 2 gets type 100002. Separate types keep RecyclerView from reusing one
            // header's holder for another header's layout.
            return TYPE_HEADER_BASE + position;
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type counts as a header only if its index is a current header; any other type goes to
        // the inner adapter.
        if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < getHeaderCount()) {
            int layoutId = headerLayouts.get(viewType - TYPE_HEADER_BASE);
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new HeaderViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The holder is a HeaderViewHolder because header positions only ever get header view
            // types.
            bindHeader((HeaderViewHolder) holder, position, headerLayouts.get(position), headerDatas.get(position));
            return;
        }
        // e.g. with 2 headers, row 5 binds inner item 3.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // Headers are always counted, so an empty inner adapter still shows every header row.
        return getHeaderCount() + innerAdapter.getItemCount();
    }
}
