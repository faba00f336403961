/*
 * Flattens a list of sections into one RecyclerView list, where each section takes its header row
 * plus its item rows as counted by getSectionRowCount. Every position lookup walks the sections
 * from the start, summing row counts until the position falls inside one, so the cost grows with
 * the number of sections. Each section inflates and binds its own rows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists GroupedSections one after another, each as its header row and then its items.
 * getItemType tells the two apart: 0 for a header row, 1 for an item row.
 */
public class ChatPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Changed only through addSection and clear, which call notifyDataSetChanged because the
     * positions of all later rows shift.
     */
    private final List<GroupedSection> sections = new ArrayList<>();

    public void addSection(GroupedSection section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    public void clear() {
        sections.clear();
        notifyDataSetChanged();
    }

    /**
     * 0 for a section's header row, 1 for one of its items; -1 past the end.
     */
    public int getItemType(int position) {
        // Example: sections of 3 and 2 rows cover positions 0 to 2 and 3 to 4. Position 3 is the
        // second section's header, 4 is its item, and 5 gives -1.
        int start = 0;
        for (GroupedSection section : sections) {
            int end = start + section.getSectionRowCount();
            if (position >= start && position < end) {
                return position == start ? TYPE_HEADER : TYPE_ITEM;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (GroupedSection section : sections) {
            count += section.getSectionRowCount();
        }
        return count;
    }

    /**
     * View types carry the section index, so each section creates its own holders: section i has
     * 2 * i for its header and 2 * i + 1 for its items.
     */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + sections.get(i).getSectionRowCount();
            if (position < end) {
                // Example: with sections of 3 and 2 rows, position 0 gives 0, 2 gives 1, 3 gives 2
                // and 4 gives 3. In onCreateViewHolder, viewType / 2 and viewType % 2 turn these
                // back into a section and a row kind.
                return 2 * i + (position == start ? TYPE_HEADER : TYPE_ITEM);
            }
            start = end;
        }
        // Unlike getItemType, this throws, since RecyclerView asks only for positions below
        // getItemCount.
        throw new IndexOutOfBoundsException("position " + position + " is past the last section");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupedSection section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderLayout(), parent, false);
            return section.createHeaderHolder(view);
        }
        View view = inflater.inflate(section.getItemLayout(), parent, false);
        return section.createItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (GroupedSection section : sections) {
            int end = start + section.getSectionRowCount();
            if (position < end) {
                if (position == start) {
                    section.bindHeader(holder);
                } else {
                    // Item index within the section: the header takes the first row, so position
                    // start + 1 is item 0.
                    section.bindItem(holder, position - start - 1);
                }
                return;
            }
            start = end;
        }
    }
}
