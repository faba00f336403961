/*
 * Caches a header row's child views by id so repeated lookups during binding skip findViewById.
 * setOnClickListener uses getView and returns the holder, so several listeners can be set in one
 * chained expression.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one header row of a HeaderAdapter. Views found by id are cached.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the row and stores the result. An id that is not in
        // the row stores null, which reads back as a miss, so that id is searched again on every
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public HeaderViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
