/*
 * Draws a divider drawable under visible RecyclerView rows and reserves matching bottom space for
 * every item except the adapter's last one. onDrawOver paints into the gaps, and getItemOffsets
 * creates them. Both use the drawable's intrinsic height, so the painted strip exactly fills each
 * reserved gap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansanex.oa.xt.R;

public class BottomDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider = ResourceUtils.getDrawable(R.drawable.recycler_view_default_divider);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so nothing is drawn under the last attached child, and
        // nothing at all is drawn with zero or one child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int paddingTop = child.getBottom() + params.bottomMargin;
            int paddingBottom = paddingTop + divider.getIntrinsicHeight();
            divider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount=state.getItemCount();
        int currentItem = parent.getChildAdapterPosition(view);
        // With itemCount 5, only position 4 gets no offset, so the final row sits flush with the
        // list bottom.
        if ((itemCount - 1) != currentItem) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
