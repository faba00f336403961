/*
 * Keeps its two layout ids in GroupedSectionParams and leaves the item count and the creating and
 * binding of header and item holders to subclasses.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One group of a ChatPictureAdapter: a header row followed by its items. The subclass makes and
 * fills the holders; the layouts come from the params.
 */
public abstract class GroupedSection {

    private final GroupedSectionParams params;

    public GroupedSection(GroupedSectionParams params) {
        this.params = params;
    }

    public int getItemLayout() {
        return params.itemLayout;
    }

    public int getHeaderLayout() {
        return params.headerLayout;
    }

    /**
     * Rows of the section, header included.
     */
    public int getSectionRowCount() {
        // The header always takes a row, so a section with no items still counts 1 row.
        return 1 + getItemCount();
    }

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder createItemHolder(View view);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createHeaderHolder(View view);

    public abstract void bindHeader(RecyclerView.ViewHolder holder);
}
