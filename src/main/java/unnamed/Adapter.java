/*
 * Read-only contract a picker wheel uses to fetch items by index and to map a value back to its
 * index.
 */
package unnamed;

/**
 * Items of a picker wheel, read by position.
 */
public interface Adapter {

    Object getItem(int position);

    int getItemCount();

    /**
     * Position of value, or -1 when it is not an item.
     */
    int indexOf(Object value);
}
