/*
 * getItemOffsets reserves space above each group's first row, onDraw paints the title into that
 * space, and onDrawOver paints the pinned title over the list. All three turn an adapter position
 * into a data position by subtracting headerCount and then read the tag from datas. datas must
 * therefore stay in the same order as the adapter's items. Sizes are converted from dp and sp
 * once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Puts a title bar with the index letter above the first item of each letter group, and keeps the
 * current group's title pinned at the top of the list. The letters are the items' index tags, which
 * the IndexBar sets when it sorts the same list. Header rows above the items get no title.
 */
public class GroupIndexDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BG_COLOR = Color.parseColor("#FFF5F5F5");
    private static final int TITLE_TEXT_COLOR = Color.parseColor("#FF999999");

    /**
     * The list is held by reference, so changes to its contents show up at the next layout and
     * draw.
     */
    private List<?> datas;
    /**
     * Header rows get negative data positions after this count is subtracted, and getTag rejects
     * those.
     */
    private int headerCount;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused to measure every title, so no Rect is allocated per draw.
     */
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int titleTextLeft;

    public GroupIndexDecoration(Context context, List<?> datas) {
        this.datas = datas;
        // A 30 dp title height and a 15 dp text indent, converted to pixels for this screen; e.g.
        // at density 2.0 the title is 60 px tall.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        titleTextLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * The decoration reads this list when drawing; a new list must be passed here. Items that are
     * not index beans get no title.
     */
    public GroupIndexDecoration setData(List<?> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Number of header rows above the first item.
     */
    public GroupIndexDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    private String getTag(int dataPosition) {
        // Out-of-range positions yield null, so callers never index past the list. This includes
        // NO_POSITION (-1) minus headerCount, which a view being removed can report.
        if (datas == null || dataPosition < 0 || dataPosition >= datas.size()) {
            return null;
        }
        Object item = datas.get(dataPosition);
        return item instanceof BaseIndexPinyinBean ? ((BaseIndexPinyinBean) item).getBaseIndexTag() : null;
    }

    /**
     * True for the first item of a group: the first item, or one whose tag differs from the item
     * before it.
     */
    private boolean isGroupFirst(int dataPosition) {
        String tag = getTag(dataPosition);
        if (tag == null) {
            return false;
        }
        // e.g. tags A, A, B: positions 0 and 2 start groups, and position 1 does not.
        return dataPosition == 0 || !tag.equals(getTag(dataPosition - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataPosition = parent.getChildAdapterPosition(view) - headerCount;
        if (isGroupFirst(dataPosition)) {
            // The top inset leaves a titleHeight gap above the row, and onDraw paints the title
            // into it.
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(child) - headerCount;
            if (isGroupFirst(dataPosition)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title's bottom is the child's top minus its top margin, so the title fills
                // exactly the gap from getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, getTag(dataPosition));
            }
        }
    }

    /**
     * The pinned title is pushed up by the next group's title as it arrives.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only LinearLayoutManager can report the first visible position, so other layout managers
        // get no pinned title.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int dataPosition = firstPosition - headerCount;
        String tag = getTag(dataPosition);
        if (tag == null) {
            return;
        }
        // The pinned title needs the first visible row's laid-out view to read its bottom edge.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(firstPosition);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        String nextTag = getTag(dataPosition + 1);
        // When the next row starts a new group and this row's bottom rises within titleHeight of
        // the top, the title moves up with it. e.g. titleHeight 60, padding 0, child bottom 40:
        // top becomes -20, and the title is drawn from -20 to 40.
        if (nextTag != null && !tag.equals(nextTag) && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        paint.setColor(TITLE_BG_COLOR);
        c.drawRect(left, top, right, bottom, paint);
        paint.setColor(TITLE_TEXT_COLOR);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline sits half the spare height above the bottom, which centres the measured
        // text; e.g. a 60 px title with 28 px text gives a baseline at bottom - 16.
        c.drawText(tag, left + titleTextLeft, bottom - (titleHeight - textBounds.height()) / 2f, paint);
    }
}
