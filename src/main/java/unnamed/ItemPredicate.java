/*
 * Decides from an index alone whether that item should be selected.
 */
package unnamed;

public interface ItemPredicate {
    boolean shouldSelect(int index);
}
