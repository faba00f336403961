/*
 * Paints the empty divider drawable under each visible row but the last attached child, spanning
 * the width between the list's horizontal paddings.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansanex.oa.xt.R;

public class EmptyDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider = ResourceUtils.getDrawable(R.drawable.recycler_view_empty_divider);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The top edge starts below the child's bottom margin, where the reserved offset space
            // begins.
            int paddingTop = child.getBottom() + params.bottomMargin;
            int paddingBottom = paddingTop + divider.getIntrinsicHeight();
            divider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Unlike the drawing loop, every item here, the last one included, gets bottom space of
        // the drawable's height, so the final row keeps a gap with no divider painted in it.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
