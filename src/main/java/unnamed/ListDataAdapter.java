/*
 * Exposes a list through the Adapter interface by index, count and position, reading from the
 * wrapped list directly.
 */
package unnamed;

import java.util.List;

public class ListDataAdapter<T> implements Adapter {

    private List<T> items;

    public ListDataAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }
        // An out-of-range index returns an empty string instead of throwing.
        return "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
